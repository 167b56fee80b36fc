package io.lorrivio.wholesale_helper_universal.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

// Shell until the APK download issue.
public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    public class DownloadBinder extends Binder {
        public void start() { }
        public void removeNotify() { }
    }
}
