package com.jaltetix.smartparking.attender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/** Bookings made as the check-in screen makes them, and the views the job tests read. */
public final class ParkingJobs {

    /** A server clock for tests that read dates and times: noon, 1 June 2024. */
    public static final Clock NOON = Clock.fixed(Instant.parse("2024-06-01T12:00:00Z"), ZoneOffset.UTC);

    private ParkingJobs() {
    }

    /**
     * A 2-hour wallet booking on lot PL-001 for Ravi (A1001), with the fields QuickRegisterActivity's
     * Optional mode sends. Returns the invoice.
     */
    public static String book(String vehicle, String typeToken, String slot) throws IOException {
        return book(vehicle, typeToken, slot, "Cash", "1");
    }

    /** The same booking paid as given; "Card" with status "2" is the card terminal's decline. */
    public static String book(String vehicle, String typeToken, String slot, String payment, String status) throws IOException {
        return invoice(RetrofitClient.getInstance().getApi().userWithoutImageregister("1", "Arun", vehicle,
                "9840012345", "", "DUR02", typeToken, "PL-001", slot, "A1001", "L1", payment, "", "13.0850",
                "80.2101", "Ravi Kumar", status, "", "", "", "2").execute().body());
    }

    /** The booking RazorpayActivity starts before the gateway answers: its payment is in process. */
    public static String bookOnline(String vehicle, String typeToken, String slot) throws IOException {
        return invoice(RetrofitClient.getInstance().getApi().userWithoutImageregisterOrder("1", "Arun", vehicle,
                "9840012345", "", "DUR02", typeToken, "PL-001", slot, "A1001", "L1", "NetBanking - Razorpay", "",
                "13.0850", "80.2101", "Ravi Kumar", "1", "", "", "", "2", "order_" + vehicle).execute().body());
    }

    /** A token (MLCP) check-in on lot PL-002: paid at exit, so it stays open. */
    public static String bookToken(String vehicle, String token) throws IOException {
        return invoice(RetrofitClient.getInstance().getApi().userWithoutImageMlcpregister("1", "Mohan", vehicle,
                "9840024680", "", "", "VTM4W1", "PL-002", "", "A1001", "L2", "Cash", "", "13.0418", "80.2341",
                "Ravi Kumar", "1", "", "", "", "1", token, "2").execute().body());
    }

    /** An unpaid check-in (QuickRegisterActivity's Unpaid button) with its reason. */
    public static String bookUnpaid(String vehicle, String typeToken) throws IOException {
        return invoice(RetrofitClient.getInstance().getApi().unPaidVehicleBooking("1", "Gopi", vehicle,
                "9840011111", "", typeToken, "PL-001", "A1001", "L1", "Cash", "13.0850", "80.2101", "Ravi Kumar",
                "1", "", "1", "13.0850", "80.2101", "Political / Press / Advocate").execute().body());
    }

    private static String invoice(RegisterModule reply) {
        assertEquals(reply.getMessage(), 1, (int) reply.getStatus());
        return reply.getData().get(0).getInvoice();
    }

    /** The texts a view shows, in order, one space apart. */
    public static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace('\n', ' ').trim();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = shown(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    out.append(out.length() > 0 ? " " : "").append(text);
                }
            }
        }
        return out.toString();
    }

    /** The main screen on its Parking tab, once the grid counts this many slots. */
    public static MainActivity parkingTab(String slots) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_parking);
        TestServer.waitFor(() -> main.findViewById(R.id.txt_parking_no_of_slots) != null
                && ((TextView) main.findViewById(R.id.txt_parking_no_of_slots)).getText().toString().equals(slots));
        return main;
    }

    /** What the grid shows for this slot. */
    public static View cell(MainActivity main, String slot) {
        for (View cell : rows(main.findViewById(R.id.recycler))) {
            if (shown(cell).matches(".*\\b" + slot + "\\b.*")) {
                return cell;
            }
        }
        throw new AssertionError("no slot " + slot);
    }

    /** The list's rows as laid out on screen. */
    public static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Presses the button with this text in the latest dialog. */
    public static void press(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = find((ViewGroup) dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
    }

    private static Button find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            Button inside = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }
}
