package com.jallator.uphx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * The stand-in server, started once in-process on a free port; the app's settings and the JVM's
 * HTTP proxy (for AMap's web API) point at it. Call start() in @BeforeClass.
 */
final class Backend {
    static StubServer server;

    static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = new StubServer(Paths.get("stubs/server/data.json"), 0);
            System.setProperty("uphx.baseUrl", "http://127.0.0.1:" + server.port() + "/");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Idles the main looper until the condition holds, for answers from the server. */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
