package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.Api;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Bookings made with the fields the app's check-in screens send, and the steps the checkout tests share. */
final class Bookings {

    private Bookings() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Api api() {
        return RetrofitClient.getInstance().getApi();
    }

    private static Data user() {
        return SharedPrefManager.getInstance(app()).getUser();
    }

    /** A token-lot (MLCP, PL-002) check-in, as QuickRegisterActivity's Optional mode sends it. */
    static String token(String vehicle, String slot, String tokenNumber) throws IOException {
        Data u = user();
        return api().userWithoutImageMlcpregister("1", "Mohan", vehicle, "9840024680", "", "", "VTM4W1", "PL-002", slot,
                u.getId(), "L2", "Cash", "", "13.0418", "80.2341", u.getFirstname() + " " + u.getLastname(), "1", "", "", "",
                "1", tokenNumber, "2").execute().body().getData().get(0).getInvoice();
    }

    /** An unpaid check-in (PL-001, 4-Wheeler), as QuickRegisterActivity's Unpaid button sends it. */
    static String unpaid(String vehicle) throws IOException {
        Data u = user();
        return api().unPaidVehicleBooking("1", "Arun", vehicle, "9840012345", "", "VT4W01", "PL-001", u.getId(), "L1", "Cash",
                "13.0850", "80.2101", u.getFirstname() + " " + u.getLastname(), "1", "", "1", "13.0850", "80.2101",
                "Customer not willing to pay").execute().body().getData().get(0).getInvoice();
    }

    /** A paid two-hour check-in from the wallet (PL-001, 4-Wheeler), as QuickRegisterActivity's Optional mode sends it. */
    static String paid(String vehicle, String slot) throws IOException {
        Data u = user();
        return api().userWithoutImageregister("1", "Arun Prakash", vehicle, "9840012345", "", "DUR02", "VT4W01", "PL-001", slot,
                u.getId(), "L1", "Cash", "", "13.0850", "80.2101", u.getFirstname() + " " + u.getLastname(), "1", "", "", "",
                "1").execute().body().getData().get(0).getInvoice();
    }

    /** Location on, both providers; the screens then get their fixes through fix(). */
    static void locationOn() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    static void fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Close on a loaded booking, with a GPS fix at the lot: the fee popup. */
    static void closeWithFix(DetailsActivity details, double latitude, double longitude) {
        waitFor(() -> details.findViewById(R.id.rel_show_fine_close_lay).isShown());
        fix(LocationManager.GPS_PROVIDER, latitude, longitude);
        PopupWindow before = popup();
        details.findViewById(R.id.txt_booking_close).performClick();
        waitFor(() -> popup() != before);
    }

    /** The main screen's bookings tab, and the vehicle's row tapped: its booking's details. */
    static DetailsActivity fromBookingsTab(String vehicle) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_booking).performClick();
        return details(tapRow(main, R.id.rv_user, R.id.user_card, vehicle));
    }

    /** The booking's details as the booking lists open them. */
    static DetailsActivity details(String invoice) {
        return details(new Intent(app(), DetailsActivity.class).putExtra("mActiivty", "User").putExtra("invoice", invoice));
    }

    static DetailsActivity details(Intent intent) {
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    /** Taps the card of the list row showing the text, once the list shows it; the screen started. */
    static Intent tapRow(Activity host, int list, int card, String text) {
        waitFor(() -> row(host.findViewById(list), text) != null);
        row(host.findViewById(list), text).findViewById(card).performClick();
        return next(host);
    }

    private static View row(RecyclerView rows, String text) {
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** All the texts under a view, one a line. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    /** The texts of the dialog on show, "" when none. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
