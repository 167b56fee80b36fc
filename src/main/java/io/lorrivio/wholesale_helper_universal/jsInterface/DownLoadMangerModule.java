/*
 * Downloads an APK through DownloadService: downLoadApk starts and binds the service with the URL,
 * the connection callback starts the work, and an action.download broadcast later unbinds and
 * stops it. The receiver, the stored intent and the binder are state shared between these steps,
 * so the broadcast only has an effect after downLoadApk has run.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.lorrivio.wholesale_helper_universal.service.DownloadService;

public class DownLoadMangerModule extends ReactContextBaseJavaModule {

    private final String ACTION="action.download";
    private Intent intent;
    private DownloadService.DownloadBinder binder;
    private Context context;

    public DownLoadMangerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context=reactContext;
        // Registered once per module instance, before any download starts, so the finishing
        // broadcast is caught whichever download sends it.
        initBroadCast();
    }


    private void initBroadCast() {
        DownLoadBroadCastReciver broadCastReciver =new DownLoadBroadCastReciver();
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction(ACTION);
        context.registerReceiver(broadCastReciver,intentFilter);
    }

    @ReactMethod
    private void downLoadApk(String apkUrl){
        intent= new Intent(context, DownloadService.class);
        intent.putExtra("apkUrl",apkUrl);
        context.startService(intent);
        // startService keeps the service running on its own while bindService hands this module
        // the binder; the receiver undoes both.
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }




    @Override
    public String getName() {
        return "DownLoadManger";
    }

    private class DownLoadBroadCastReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION)) {
                context.unbindService(conn);
                // Stops the service with the intent saved by the latest downLoadApk call.
                context.stopService(DownLoadMangerModule.this.intent);
            }
        }
    }
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder.removeNotify();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadService.DownloadBinder) service;
            binder.start();
        }
    };
}
