/*
 * The start of the app here: the stand-in server, then the application and the manifest's
 * MAIN/LAUNCHER activity under Robolectric (the host that stands in for Android). It prints which
 * activity shows and the URL its web view loaded. Run: see README.md.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static StubServer server;

    /** The server starts before the application, which reads its address from the settings. */
    @BeforeClass
    public static void server() throws Exception {
        // Port 0 lets the system choose a free port; the data path is relative to the working
        // directory.
        server = new StubServer(Paths.get("stubs/server/data.json"), 0);
        // Built from the port actually bound, read back after the server has started.
        System.setProperty("uphx.baseUrl", "http://127.0.0.1:" + server.port() + "/");
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity is declared MAIN/LAUNCHER, and the
        // next line then throws, failing the test.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        // Runs the tasks posted to the main looper, such as work the activity queued while
        // starting, before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(com.jallator.uphx.R.id.webView);
        System.out.println("Showing " + activity.getClass().getName());
        // getLastLoadedUrl gives the last URL passed to loadUrl, or null if none was.
        System.out.println("Its web view loaded " + (webView == null ? "nothing" : shadowOf(webView).getLastLoadedUrl()));
        server.stop();
    }
}
