/*
 * Receives the watch-payment reply, parses it into the owner's status and total balance, and
 * prints them with the request URL. Nothing is shown to the user or stored.
 */
package com.solviro.screens;

import com.android.volley.Response;

import org.json.JSONObject;

class VideoWatchResponseListener implements Response.Listener<JSONObject> {
     final VideoWatchPayment owner;

    VideoWatchResponseListener(VideoWatchPayment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject videoPayResponse) {
        System.out.println("urllll1" + owner.requestUrl);
        owner.parseWatchResponse(videoPayResponse);
        System.out.println("Status Video watched" + owner.status);
        System.out.println("Balance Video watched" + owner.totalBalance);
    }
}
