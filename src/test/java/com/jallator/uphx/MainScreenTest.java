/*
 * Launches the app the way the launcher does and checks the H5 home page and the upgrade check
 * against the server's data. An installed version older than the one the server offers opens the
 * upgrade route with its extras. Version 4 opens nothing.
 */
package com.jallator.uphx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jallator.bbc.LyfWebActivity;
import com.ody.p2p.base.OdyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** The launcher of the manifest, as Android starts the app. */
    static Activity launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Read from the manifest, so the test follows whichever activity is declared as launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> cls = Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent startMainAndWaitForUpgrade() throws Exception {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        // Waits for any activity start, up to idleUntil's limit. peek leaves the intent queued for
        // the get that follows, which returns null if no start came.
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherLoadsTheH5Home() throws Exception {
        Activity activity = launch();
        assertEquals(BoLaiYaMainActivity.class, activity.getClass());
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the load call only; no page is fetched.
        assertEquals(OdyApplication.H5URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void olderVersionOpensUpgrade() throws Exception {
        Intent upgrade = startMainAndWaitForUpgrade();
        // These values come from the server's upgrade data. type is read as an int extra, with 0
        // as the default when it is missing.
        assertEquals("activity://uplevel", upgrade.getDataString());
        assertEquals("4", upgrade.getStringExtra("versionCode"));
        assertEquals("1.0.4", upgrade.getStringExtra("versionName"));
        assertEquals("/download/uphx-1.0.4.apk", upgrade.getStringExtra("obtainUrl"));
        assertEquals(1, upgrade.getIntExtra("type", 0));
    }

    @Test
    public void latestVersionOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the installed versionCode to 4, equal to the version the server offers, makes
        // the check open nothing. The test then waits the full timeout before getting null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 4;
        assertNull(startMainAndWaitForUpgrade());
    }
}
