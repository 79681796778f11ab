package com.solviro.screens;

import android.util.Log;

import com.android.volley.Response;
import org.json.JSONObject;

/**
 * Stores the answer to a checkStatus POST and hides the offer at position unless it is entitled. A
 * "status" of "Yes", ignoring case, sets statusYes to true and any other value sets it to false; a
 * parse failure keeps the old value.
 */
class VersionStatusListener implements Response.Listener<String> {
    final OfferListLoader loader;
    final int position;
    VersionStatusListener(OfferListLoader offerlistloader, int position) {
       
        loader = offerlistloader;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        System.out.println("Status---for version value" + OfferListLoader.osMatches(loader, position));
        try {
            JSONObject jsonobject = new JSONObject(response.toString());
            if (jsonobject.getString("status").equalsIgnoreCase("Yes"))
                loader.statusYes = true;
            else
                loader.statusYes = false;
        } catch (Exception exception) {
            Log.e("exe=", exception.toString());
        }
        loader.hideUnlessEntitled(position, loader.statusYes);
    }
}
