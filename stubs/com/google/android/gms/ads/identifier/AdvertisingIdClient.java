// Stand-in for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient.
// The advertising id is made on this machine: a random UUID made on first use and kept in the
// app's SharedPreferences, so it stays the same for the install. No network call.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    private static final String PREFS_NAME = "advertising_id_client";
    private static final String KEY_ID = "advertising_id";

    public static final class Info {

        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    // Declares IOException like the real method, so callers keep their usual try/catch.
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return new Info(id);
    }
}
