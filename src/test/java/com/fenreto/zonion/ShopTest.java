package com.fenreto.zonion;

import android.Manifest;
import android.app.Application;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What every test shares: stubs/server on 127.0.0.1, the app pointed at it, and the device's part. */
public abstract class ShopTest {
    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.start();
        System.setProperty("zonion.api.host", server.apiHost());
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenreto.zonion.com.squareup.picasso");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, the way the app's answers arrive on a device. */
    protected static void idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }
}
