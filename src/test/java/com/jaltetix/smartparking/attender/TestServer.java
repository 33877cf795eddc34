package com.jaltetix.smartparking.attender;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.jaltetix.smartparking.attender.FireBaseNotification.SharedPreToken;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.LoginModule;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.razorpay.OpinionatedSoln;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import parkingserver.ParkingServer;
import retrofit2.Retrofit;

/** Starts the replacement server for the tests, points the app's settings at it, signs in, waits for replies. */
public final class TestServer {

    /** A server clock for tests that read dates and times: noon, 1 June 2024. */
    public static final Clock NOON = Clock.fixed(Instant.parse("2024-06-01T12:00:00Z"), ZoneOffset.UTC);

    static ParkingServer server;

    private TestServer() {
    }

    /**
     * The running server, back at its seed and on the real clock, and the device as the attender has
     * set it up: location, camera and storage permitted, location on. The app's settings are read
     * once, so one server serves all. The app's preference singletons and FileProvider's storage
     * roots keep the first context they get: each test's new application gets new ones.
     */
    public static ParkingServer start() throws IOException {
        try {
            for (Class<?> singleton : new Class<?>[]{SharedPrefManager.class, RegistorSharedPreManager.class, SharedPreToken.class}) {
                Field instance = singleton.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The payment gateway's SDK first checks its own version on mvnrepository.com (showing an
        // endless loader meanwhile); no test may call an outside host, so that check counts as done.
        OpinionatedSoln.INSTANCE.setAlertShownForStatus(true);
        if (server == null) {
            // Retrofit hands replies to the main thread only on a VM that calls itself Dalvik.
            System.setProperty("java.vm.name", "Dalvik");
            server = ParkingServer.start(0);
            server.settings().forEach(System::setProperty);
        } else {
            server.reset();
            server.setClock(Clock.systemDefaultZone());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return server;
    }

    /** A server clock at this time of today (its booking window is 00:00 to 24:00; the app reads the device's date). */
    public static Clock today(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        return Clock.fixed(LocalDate.now().atTime(hour, minute).atZone(zone).toInstant(), zone);
    }

    /** Signs in as the login screen does: the server's user is saved for every other screen. */
    public static void signIn(String email, String password) throws IOException {
        LoginModule login = RetrofitClient.getInstance().getApi().userlogin(email, password, "test").execute().body();
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(login.getData());
    }

    /** Runs the main looper until done holds: replies arrive on OkHttp's threads and post back to it. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the app has no request in flight and nothing left to run, as a user waits for the
     * screen to settle: a screen may send several requests, and a reply may send the next.
     */
    public static void settle() {
        Dispatcher calls;
        try {
            Field retrofit = RetrofitClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            calls = ((OkHttpClient) ((Retrofit) retrofit.get(RetrofitClient.getInstance())).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
