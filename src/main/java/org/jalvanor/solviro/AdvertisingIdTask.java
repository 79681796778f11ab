package org.jalvanor.solviro;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.solviro.util.AppHelper;

/**
 * Reads the Google advertising id off the UI thread into AppHelper.gaid (sent as "&gaid=" with
 * app-offer clicks).
 */
class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    final Context context;

    AdvertisingIdTask(Context ctx) {
        context = ctx;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String id) {
        AppHelper.gaid = id;
    }
}
