/*
 * The host's part, not a test: starts the app as a device would, under Robolectric. It brings up
 * the backend stand-in, launches the launcher activity that the manifest declares, starts the
 * activities and services that the app starts, and writes a PNG of each screen reached to
 * target/screens/. Run it with the README's start command.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final long QUIET_MILLIS = 5000;
    private static final long MAX_MILLIS = 60000;

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The device has its GPS on.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = startActivity(launch);
        Object shown = null;
        int count = 0;
        long start = System.currentTimeMillis();
        long lastChange = start;
        File screens = new File("target/screens");
        screens.mkdirs();
        while (System.currentTimeMillis() - lastChange < QUIET_MILLIS
                && System.currentTimeMillis() - start < MAX_MILLIS) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            Object screen = dialog != null && dialog.isShowing() ? dialog : current;
            if (screen != shown) {
                shown = screen;
                lastChange = System.currentTimeMillis();
                View root = screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView()
                        : current.getWindow().getDecorView();
                String name = screen instanceof Dialog ? current.getClass().getSimpleName() + "-dialog"
                        : current.getClass().getSimpleName();
                save(root, new File(screens, String.format("%02d-%s.png", ++count, name)));
                System.out.println("Screen reached: " + name);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                Activity started = startActivity(next);
                current = started != null ? started : current;
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                startService(next);
            }
        }
    }

    /** Starts an activity of the app's own; other apps' screens (settings, dialer) are not here. */
    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Builds a new instance for every intent and leaves the earlier activity resumed, unlike
        // Android, which pauses the one below and may reuse an instance under launch flags or
        // modes.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void startService(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() != null) {
            Class<? extends Service> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // Each start builds and creates a new service instance and passes start id 1, unlike
            // Android, which calls onCreate once for a running service and gives onStartCommand a
            // rising start id.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    private static void save(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
