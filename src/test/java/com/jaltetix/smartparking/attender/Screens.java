package com.jaltetix.smartparking.attender;

import static com.jaltetix.smartparking.attender.TestServer.settle;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaltetix.smartparking.attender.Activity.DetailsActivity;
import com.jaltetix.smartparking.attender.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests do on the app's screens: open them as the app does, read their texts, rows, dialogs
 * and popups, and play the device (GPS fixes, no network, the media store).
 */
public final class Screens {

    private Screens() {
    }

    /** The main screen as sign-in opens it, once it has its replies. */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The screen this item of the main screen's menu opens, once it has its replies. */
    public static <T extends Activity> T fromMenu(int item, Class<T> screen) {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(item);
        return next(main, screen);
    }

    /** The main screen on this tab of its bottom navigation, once it has its replies. */
    public static MainActivity tab(int item) {
        MainActivity main = main();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        settle();
        return main;
    }

    /** The main screen on its Parking tab, once the grid counts this many slots. */
    public static MainActivity parkingTab(String slots) {
        MainActivity main = tab(R.id.navigation_parking);
        waitFor(() -> text(main, R.id.txt_parking_no_of_slots).equals(slots));
        return main;
    }

    /** The main screen's Bookings tab, and the vehicle's row tapped: its booking's screen. */
    public static DetailsActivity fromBookingsTab(String vehicle) {
        MainActivity main = tab(R.id.navigation_booking);
        row(main.findViewById(R.id.rv_user), vehicle).findViewById(R.id.user_card).performClick();
        return loaded(next(main, DetailsActivity.class));
    }

    /** A booking's screen as the booking lists open it, once it shows the booking (or why it cannot). */
    public static DetailsActivity details(String invoice) {
        return loaded(open(DetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("mActiivty", "User").putExtra("invoice", invoice)));
    }

    private static DetailsActivity loaded(DetailsActivity details) {
        waitFor(() -> details.findViewById(R.id.rel_show_fine_close_lay).isShown() || details.findViewById(R.id.txt_error_display).isShown());
        return details;
    }

    /** Close on a booking's screen with a GPS fix at this place, once the fee popup comes. */
    public static void closeWithFix(DetailsActivity details, double latitude, double longitude) {
        fix(latitude, longitude);
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        details.findViewById(R.id.txt_booking_close).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
    }

    /** The screen the given one started, built from the Intent it started it with, once it has its replies. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * As on a device, a screen's first frame (which makes its toolbar menu) comes before the server
     * answers it: the server, which answers under its own lock, is held meanwhile, as the paused
     * clock would otherwise run replies first.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T started;
        synchronized (TestServer.server) {
            started = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        settle();
        return started;
    }

    /** The list's rows as laid out on a tall screen. */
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

    /** The list's row at this position, once the list shows it. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> rows(list).size() > position);
        return rows(list).get(position);
    }

    /** The list's row that shows this text, once the list shows it. */
    public static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        waitFor(() -> (row[0] = rows(list).stream().filter(r -> shown(r).contains(text)).findFirst().orElse(null)) != null);
        return row[0];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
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
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = shown(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                out.append(out.length() > 0 ? " " : "").append(text);
            }
        }
        return out.toString();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Selects this position of the spinner and lets the screen settle. */
    public static void pick(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        settle();
    }

    /** What the dialog on show shows, "" when none is. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : shown(dialog.getWindow().getDecorView());
    }

    /** Clicks the button with this text in the dialog shown last. */
    public static void press(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("the dialog shows no " + label, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Confirm in the fee popup on show, then this choice in the "Payable Amount" dialog it opens;
     * returns the amount that dialog showed.
     */
    public static String pay(String choice) {
        popup().findViewById(R.id.btn_dig_confirm).performClick();
        String payable = dialogText();
        assertTrue(payable, payable.startsWith("Payable Amount "));
        press(choice);
        return payable.split(" ")[2];
    }

    /** Sets the date picker shown last to this day (month from 0) and presses its OK. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** What the popup window on show holds. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup on show", popup != null && popup.isShowing());
        return popup.getContentView();
    }

    /** A fix at this place, from GPS and network alike, to every listener of the device's location manager. */
    public static void fix(double latitude, double longitude) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device loses its network. */
    public static void noNetwork() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** A camera photo of a number plate, in large dark letters on a light ground, written as a JPEG. */
    public static void platePhoto(String path, String plate) throws IOException {
        Bitmap photo = Bitmap.createBitmap(1600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.BLACK);
        ink.setTextSize(160);
        ink.setTypeface(Typeface.DEFAULT_BOLD);
        new Canvas(photo).drawText(plate, 80, 260, ink);
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * The device's media store as far as a camera request needs it: an app below target 30 hands
     * the camera a file Uri, which the system scans into the store first.
     */
    public static void mediaStore() {
        ContentProvider media = new ContentProvider() {
            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }
}
