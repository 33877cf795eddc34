package com.jaltetix.smartparking.attender;

import static org.junit.Assert.assertEquals;

import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.Utils.Api;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;

import java.io.IOException;

/**
 * Bookings made for Ravi (A1001) with the fields the app's check-in screens send, through the app's
 * own Api; each returns its invoice.
 */
public final class Bookings {

    private Bookings() {
    }

    /** The app's own Api, to read the server's state as the screens do. */
    public static Api api() {
        return RetrofitClient.getInstance().getApi();
    }

    /** A 2-hour booking on lot PL-001 paid from the wallet, as QuickRegisterActivity's Optional mode sends it. */
    public static String book(String vehicle, String typeToken, String slot) throws IOException {
        return book(vehicle, typeToken, slot, "DUR02", "Cash", "1");
    }

    /** The same booking for this duration, paid as given; "Card" with status "2" is the card terminal's decline. */
    public static String book(String vehicle, String typeToken, String slot, String duration, String payment, String status)
            throws IOException {
        return invoice(api().userWithoutImageregister("1", "Arun", vehicle, "9840012345", "", duration, typeToken, "PL-001",
                slot, "A1001", "L1", payment, "", "13.0850", "80.2101", "Ravi Kumar", status, "", "", "", "2").execute().body());
    }

    /** The booking RazorpayActivity starts before the gateway answers: its payment is in process. */
    public static String bookOnline(String vehicle, String typeToken, String slot) throws IOException {
        return invoice(api().userWithoutImageregisterOrder("1", "Arun", vehicle, "9840012345", "", "DUR02", typeToken, "PL-001",
                slot, "A1001", "L1", "NetBanking - Razorpay", "", "13.0850", "80.2101", "Ravi Kumar", "1", "", "", "", "2",
                "order_" + vehicle).execute().body());
    }

    /** A token (MLCP) check-in on lot PL-002, in this slot or one the server picks: paid at exit, so it stays open. */
    public static String token(String vehicle, String slot, String token) throws IOException {
        return invoice(api().userWithoutImageMlcpregister("1", "Mohan", vehicle, "9840024680", "", "", "VTM4W1", "PL-002", slot,
                "A1001", "L2", "Cash", "", "13.0418", "80.2341", "Ravi Kumar", "1", "", "", "", "1", token, "2").execute().body());
    }

    /** An unpaid check-in on lot PL-001 (QuickRegisterActivity's Unpaid button) with its reason. */
    public static String unpaid(String vehicle, String typeToken) throws IOException {
        return invoice(api().unPaidVehicleBooking("1", "Gopi", vehicle, "9840011111", "", typeToken, "PL-001", "A1001", "L1",
                "Cash", "13.0850", "80.2101", "Ravi Kumar", "1", "", "1", "13.0850", "80.2101",
                "Political / Press / Advocate").execute().body());
    }

    private static String invoice(RegisterModule reply) {
        assertEquals(reply.getMessage(), 1, (int) reply.getStatus());
        return reply.getData().get(0).getInvoice();
    }
}
