package com.jallator.uphx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jallator.bbc.LyfWebActivity;
import com.ody.p2p.base.OdyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The launcher of the manifest, as Android starts the app. */
    static Activity launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> cls = Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherLoadsTheH5Home() throws Exception {
        Activity activity = launch();
        assertEquals(BoLaiYaMainActivity.class, activity.getClass());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(OdyApplication.H5URL, shadowOf(webView).getLastLoadedUrl());
    }
}
