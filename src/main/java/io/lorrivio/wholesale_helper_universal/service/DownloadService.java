/*
 * A bound service: onBind stores the apkUrl extra and returns a DownloadBinder, and the binder's
 * start runs download on a background thread. That thread streams the response into update.apk and
 * updates notification 1 whenever the whole percentage changes. The results go back to the main
 * thread through mainHandler. On success it shows the complete notification, launches the
 * installer on a FileProvider URI and broadcasts. On an IOException it shows the failed
 * notification and broadcasts as well. onCreate registers the channel first on Android O and
 * later.
 */
package io.lorrivio.wholesale_helper_universal.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import io.lorrivio.wholesale_helper_universal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK at the apkUrl extra into the app's external files folder, with a progress
 * notification, then opens it for installing. Complete or failed, it sends action.download, on
 * which DownLoadMangerModule unbinds and stops it.
 */
public class DownloadService extends Service {

    private static final String ACTION = "action.download";
    private static final String CHANNEL_ID = "download";
    private static final int NOTIFY_ID = 1;

    /**
     * download runs on the "apk-download" thread, so the finishing steps are posted to the main
     * looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NotificationManager notificationManager;
    /**
     * Set in onBind and read by download, so start must come after the bind.
     */
    private String apkUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; IMPORTANCE_LOW shows progress without
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        apkUrl = intent.getStringExtra("apkUrl");
        return new DownloadBinder();
    }

    public class DownloadBinder extends Binder {
        /** Starts the download on a thread of its own. */
        public void start() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }, "apk-download").start();
        }

        /**
         * Cancels the same id 1 that all the progress, complete and failed notifications use.
         */
        public void removeNotify() {
            notificationManager.cancel(NOTIFY_ID);
        }
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 becomes an IOException, so it takes the same failure path
            // as a network error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, which makes percent -1 below.
            long total = connection.getContentLengthLong();
            // The same file name is used every time, so a new download overwrites the last one.
            final File file = new File(getExternalFilesDir(null), "update.apk");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                // -2 is a value percent never takes (it is -1 or 0..100), so the first chunk
                // always posts a notification.
                int shown = -2;
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The arithmetic is in long, so done * 100 cannot overflow. For example,
                    // 819,200 of 2,000,000 bytes gives 40. Posting only on change keeps it to at
                    // most 101 updates, or one when the length is unknown.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != shown) {
                        shown = percent;
                        // A size the server does not give shows as a bar without an end.
                        notificationManager.notify(NOTIFY_ID, notification(R.string.download_progress, true)
                                .setProgress(100, Math.max(percent, 0), percent < 0).build());
                    }
                }
            }
            // file is final so this runnable can use it after the streams are closed.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notificationManager.notify(NOTIFY_ID, notification(R.string.download_complete, false)
                            .setProgress(100, 100, false).build());
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // The authority must match a provider declared as the package name plus
                    // ".fileprovider"; the read-grant flag lets the installer open the file.
                    install.setDataAndType(FileProvider.getUriForFile(DownloadService.this,
                            getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
                    // NEW_TASK is needed because the activity is started from a Service context.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                    // Sent after the installer is started, so the receiver can stop the service
                    // once the hand-off is done.
                    sendBroadcast(new Intent(ACTION));
                }
            });
        } catch (IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notificationManager.notify(NOTIFY_ID, notification(R.string.download_failed, false).build());
                    sendBroadcast(new Intent(ACTION));
                }
            });
        } finally {
            // Runs on both paths, and also when the connection opened but an error came before the
            // body was read.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** An ongoing notification can't be swiped away; a finished one goes when tapped. */
    private Notification.Builder notification(int titleId, boolean ongoing) {
        // The channel constructor exists only from O; older versions use the plain one, where
        // channels do not apply.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        return builder.setSmallIcon(ongoing ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(getString(titleId))
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setOnlyAlertOnce(true);
    }
}
