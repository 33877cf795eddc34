// The app's host here: Robolectric stands in for the Android device. This launcher does the host's
// part and no more: it starts the replacement server (stubs/server), points the app's settings at
// it and starts the app's launcher activity, then prints the texts the screen shows and saves a
// screenshot under target/. Given -Demail and -Dpassword it types them into the screen's two
// fields, presses its button and shows the screen that opens the same way.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import parkingserver.ParkingServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Retrofit hands replies to the main thread only on a VM that calls itself Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
        ParkingServer server = ParkingServer.start(0);
        server.settings().forEach(System::setProperty);
        System.out.println("Server: " + server.settings());

        Application app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screen, "start");

        String email = System.getProperty("email");
        if (email != null) {
            List<EditText> fields = views(screen.getWindow().getDecorView(), EditText.class);
            fields.get(0).setText(email);
            fields.get(1).setText(System.getProperty("password", ""));
            views(screen.getWindow().getDecorView(), Button.class).get(0).performClick();
            Intent next = null;
            for (int i = 0; i < 300 && next == null; i++) {
                settle(20);
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                show(screen, "start");
            } else {
                show(open(next), "signed-in");
            }
        }
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(3000);
        return activity;
    }

    /** Lets the screen's requests come back and run on the main thread. */
    private static void settle(long millis) {
        long end = System.nanoTime() + millis * 1_000_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.nanoTime() < end);
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("---- " + activity.getClass().getSimpleName() + " shows:");
        for (TextView text : views(root, TextView.class)) {
            if (!text.isShown()) continue;
            String shown = text.getText().toString().trim();
            if (shown.isEmpty() && text.getHint() != null) shown = "[" + text.getHint() + "]";
            if (!shown.isEmpty()) System.out.println("  " + shown.replace('\n', ' '));
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screenshot: " + file);
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
