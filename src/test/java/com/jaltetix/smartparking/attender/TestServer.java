package com.jaltetix.smartparking.attender;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltetix.smartparking.attender.FireBaseNotification.SharedPreToken;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.LoginModule;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.razorpay.OpinionatedSoln;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import parkingserver.ParkingServer;

/** Starts the replacement server for the tests, points the app's settings at it, waits for replies. */
public final class TestServer {

    private static ParkingServer server;

    private TestServer() {
    }

    /**
     * The running server, back at its seed. The app's settings are read once, so one server serves
     * all. The app's preference singletons keep the first context they get: each test's new
     * application gets new ones.
     */
    public static ParkingServer start() throws IOException {
        for (Class<?> singleton : new Class<?>[]{SharedPrefManager.class, RegistorSharedPreManager.class, SharedPreToken.class}) {
            try {
                java.lang.reflect.Field instance = singleton.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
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
        }
        return server;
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
}
