/*
 * Shared test helper. open launches the activity for a route through the manifest, and idleUntil
 * pumps the main looper while network answers arrive. Both assume start has run first, since start
 * sets the base URL and proxy properties.
 */
package com.jallator.uphx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * The stand-in server, started once in-process on a free port; the app's settings and the JVM's
 * HTTP proxy (for AMap's web API) point at it. Call start() in @BeforeClass.
 */
public final class Backend {
    public static StubServer server;

    public static synchronized StubServer start() throws IOException {
        // The null check under synchronized lets repeat calls from several test classes reuse one
        // server and port.
        if (server == null) {
            server = new StubServer(Paths.get("stubs/server/data.json"), 0);
            System.setProperty("uphx.baseUrl", "http://127.0.0.1:" + server.port() + "/");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** The activity that answers a route such as activity://login, as the manifest declares it, created and resumed. */
    public static ActivityController<? extends Activity> open(String url, Bundle extras) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        Context app = RuntimeEnvironment.getApplication();
        // resolveActivity returns null when no intent filter matches the route, and this line then
        // throws NullPointerException.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Idles the main looper until the condition holds, for answers from the server. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about five seconds. On timeout it returns quietly, so
        // callers assert the condition again afterward.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs the work posted by the answer that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
