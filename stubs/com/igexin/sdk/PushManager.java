// Stand-in for the push service's client: the id this install registered under, made once (a
// random UUID) and kept on the phone in the app's SharedPreferences.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String FILE_NAME = "push_client";
    private static final String CLIENT_ID = "clientId";

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String clientId = preferences.getString(CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(CLIENT_ID, clientId).commit();
        }
        return clientId;
    }
}
