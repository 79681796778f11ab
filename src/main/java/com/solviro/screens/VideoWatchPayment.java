/*
 * Reports that a video was watched by sending a GET whose query carries the user's email, the
 * video id, the device id, a remark and a subtype. The constructor builds the URL and sends it at
 * once. VideoWatchResponseListener then calls parseWatchResponse to read the status and total
 * balance, which are only printed.
 */
package com.solviro.screens;

import android.app.Activity;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONObject;

import com.solviro.offers.ProfileFragment;

public class VideoWatchPayment {
    private Activity activity;
    String requestUrl;
    JSONArray paymentRecords;
    String baseUrl, videoId, deviceId, status, totalBalance;

    public VideoWatchPayment(Activity activityParam, String urlParam, String videoIdParam, String deviceIdParam, String dreamPoint, String price) {
        activity = activityParam;
        videoId = videoIdParam;
        baseUrl = urlParam;
        deviceId = deviceIdParam;
        System.out.println("Video id" + videoId);
        // Spaces are removed before encoding, so "10 pts" is sent as "10pts".
        String dreamPointParam = dreamPoint.replace(" ", "");
        // The encoded email is appended directly to the base URL, and each later value is encoded
        // after its own parameter name. A null dreamPoint throws at replace above.
        requestUrl = baseUrl + Uri.encode(ProfileFragment.userEmail) + "&vid=" + Uri.encode(videoId) + "&did=" + Uri.encode(deviceId) + "&remark=" + Uri.encode(dreamPointParam) + "&subtp=" + Uri.encode(price);
        System.out.println("Video url" + requestUrl);
        sendWatchRequest();
    }

    private void sendWatchRequest() {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                requestUrl,
                null, new VideoWatchResponseListener(this), new VideoWatchErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    void parseWatchResponse(JSONObject videoWatchResponse) {
        try {
            paymentRecords = videoWatchResponse.getJSONArray("vpay");
            for (int i = 0; i < paymentRecords.length(); i++) {
                JSONObject json = paymentRecords.getJSONObject(i);
                // Each element overwrites both fields, so the last one wins. A missing key stops
                // the loop and keeps the values from earlier elements.
                status = json.getString("status");
                totalBalance = json.getString("total_balance");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
