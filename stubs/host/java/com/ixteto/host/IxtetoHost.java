package com.ixteto.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteto.autelsky.proxy.DroneProxy;
import com.ixteto.drone.sim.SimDrone;
import com.ixteto.drone.sim.SimUsbAccessory;
import com.ixteto.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the app on this machine (stand-in for a phone): starts the app under Robolectric from
 * its manifest's launcher activity, then goes from screen to screen as a user would (the splash
 * moves on by itself; on each later screen the start button is pressed), prints what each screen
 * shows and saves a picture of it as target/host/NN-Name.png (Robolectric's native graphics, which
 * this machine has on x86-64 only; elsewhere no picture is saved). The server stand-in starts first
 * (its own process, data in target/stub-server), so that the app's HTTP calls reach it. The simulated
 * drone starts with the app and its remote controller is plugged in; home shows it connected, and
 * at the end the drone is stopped and the app shows it gone.
 * Run: mvn -B -q test-compile; mvn -B -q exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
 *        -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native -cp %classpath com.ixteto.host.IxtetoHost"
 */
public class IxtetoHost {

    public static void main(String[] args) throws Exception {
        boolean drawable = System.getProperty("os.arch", "").matches("amd64|x86_64");
        if (System.getProperty("robolectric.graphicsMode") == null) {
            System.setProperty("robolectric.graphicsMode", drawable ? "NATIVE" : "LEGACY");
        }
        StubServer.launch(new File("target/stub-server"));
        Result result = JUnitCore.runClasses(Walk.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("host: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w800dp-h400dp-land-mdpi")
    public static class Walk {
        private int mScreen = 0;

        @Test
        public void walk() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            SimDrone drone = new SimDrone().addStopListener(() -> SimUsbAccessory.detach(app)).start();
            SimUsbAccessory.attach(app);
            // Splash -> Home (-> what Home's start button opens)
            for (int step = 0; intent != null && step < 3; step++) {
                Activity activity = open(intent);
                if (step == 1) {
                    await("drone connected", true);
                }
                intent = nextStarted(app, step == 0 ? 3000 : 0);
                if (intent == null && step > 0) {
                    View start = activity.findViewById(activity.getResources().getIdentifier(
                            "start_camera_layout", "id", app.getPackageName()));
                    if (start == null) {
                        break;
                    }
                    System.out.println("host: press " + name(start));
                    start.performClick();
                    intent = nextStarted(app, 0);
                }
            }
            drone.stop();
            await("drone disconnected", false);
        }

        /** Waits up to a minute for the app to show the drone connected or not, and prints it. */
        private void await(String what, boolean connected) throws InterruptedException {
            for (int t = 0; t < 600 && DroneProxy.get().isConnect() != connected; t++) {
                settle(100);
            }
            System.out.println("host: " + (DroneProxy.get().isConnect() == connected ? what : "not " + what));
        }

        private Activity open(Intent intent) throws Exception {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle(500);
            String title = String.format("%02d-%s", ++mScreen, cls.getSimpleName());
            System.out.println("host: screen " + title);
            print(activity.getWindow().getDecorView(), "  ");
            picture(activity.getWindow().getDecorView(), title);
            return activity;
        }

        /**
         * The next activity the app started, waiting up to the given time for one to be started.
         */
        private Intent nextStarted(Application app, long waitMs) throws Exception {
            long end = System.currentTimeMillis() + waitMs;
            do {
                settle(100);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
            } while (System.currentTimeMillis() < end);
            return null;
        }

        /**
         * Lets background work (timers, asset loads) reach the main thread, then runs it there.
         */
        private void settle(long ms) throws InterruptedException {
            for (long t = 0; t < ms; t += 50) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        private static String name(View v) {
            String id = "";
            if (v.getId() != View.NO_ID) {
                try {
                    id = "#" + v.getResources().getResourceEntryName(v.getId());
                } catch (Exception ignored) {
                    // a view id with no resource name
                }
            }
            return v.getClass().getSimpleName() + id;
        }

        public static void print(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String line = null;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                line = name(v) + " \"" + ((TextView) v).getText() + "\"";
            } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
                line = name(v) + " (image)";
            } else if (v.getId() != View.NO_ID && !(v instanceof ViewGroup)) {
                line = name(v);
            }
            if (line != null) {
                System.out.println(indent + line + (v.isClickable() ? " [button]" : ""));
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    print(g.getChildAt(i), indent);
                }
            }
        }
    }

    /** Saves a picture of the view as target/host/title.png (or host.pictures), where graphics are native. */
    public static void picture(View root, String title) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))
                || root.getWidth() <= 0 || root.getHeight() <= 0) {
            System.out.println("  (no picture: this host draws with Robolectric's native graphics on x86-64 only)");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("host.pictures", "target/host"));
        dir.mkdirs();
        File file = new File(dir, title + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }
}
