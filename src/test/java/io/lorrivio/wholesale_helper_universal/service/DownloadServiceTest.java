/*
 * Robolectric tests for the DownLoadManger.downLoadApk call, which runs DownloadService against a
 * local HttpServer serving 200,000 seeded random bytes. A good download must land byte for byte in
 * update.apk under the external files dir, end with a full progress notification, and start
 * exactly one install intent through the FileProvider. A missing path must end in the failure
 * notification with nothing started. Every run must also stop and unbind the service, which
 * downLoadApk checks.
 */
package io.lorrivio.wholesale_helper_universal.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import io.lorrivio.wholesale_helper_universal.AppExample;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private final byte[] apk = new byte[200_000];
    private HttpServer server;
    private String base;
    private Application app;
    private AppExample.Host host;

    @Before
    public void setUp() throws Exception {
        // Seed 8 gives the same bytes on every run, so a failed comparison can be repeated.
        new Random(8).nextBytes(apk);
        // Port 0 lets the system pick a free loopback port, and base is built from the port it
        // got.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only /app.apk has a handler, so any other path gets the server's 404 answer.
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(apk);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        host = new AppExample.Host();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downLoadApkLandsTheFileOpensItAndStopsTheService() throws Exception {
        downLoadApk(base + "/app.apk");
        File file = new File(app.getExternalFilesDir(null), "update.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Notification shown = notification();
        // Title, progress and max are joined into one string so a mismatch shows all three;
        // 100/100 means the bar ended full.
        assertEquals("下载完成 100/100", shown.extras.getString(Notification.EXTRA_TITLE) + " "
                + shown.extras.getInt(Notification.EXTRA_PROGRESS) + "/" + shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(1, host.started.size());
        Intent install = host.started.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file is offered as a content Uri under the app's fileprovider authority, which is
        // why the read-permission flag is checked next.
        assertEquals("content://io.lorrivio.wholesale_helper_universal.fileprovider/apk/update.apk",
                install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // activity, such as a service.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aMissingFileEndsInTheFailureNotification() throws Exception {
        // This path has no handler, so the download gets a 404.
        downLoadApk(base + "/missing.apk");
        assertEquals("下载失败", notification().extras.getString(Notification.EXTRA_TITLE));
        assertTrue(host.started.isEmpty());
    }

    /** Runs the call, which the host ends once the service has stopped, and checks it was unbound. */
    private void downLoadApk(String url) throws Exception {
        String out = host.run("DownLoadManger.downLoadApk \"" + url + "\"");
        // The transcript must record that the service stopped, and it serves as the message if it
        // did not.
        assertTrue(out, out.contains("stopped: " + DownloadService.class.getName()));
        ShadowApplication shadowApp = shadowOf(app);
        // One connection unbound and none left bound show that the call bound the service once and
        // released it.
        assertEquals(1, shadowApp.getUnboundServiceConnections().size());
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
