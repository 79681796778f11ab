/*
 * Loads the video offers for the current user into a ListView. The constructor appends the encoded
 * ProfileFragment.userEmail to the given URL and queues the request at once, with the progress bar
 * shown. VideoListResponseListener calls parseVideos to fill the items list and then attaches a
 * VideoOfferAdapter, while VideoListErrorListener shows the empty view.
 */
package com.solviro.screens;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.jalvanor.solviro.AppPrefs;
import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONObject;

import com.solviro.model.PaymentDetails;
import com.solviro.offers.ProfileFragment;

public class VideoListLoader {

    Activity activity;
    ListView listView;
    ProgressBar progressBar;
    /**
     * Holds PaymentDetails objects used as video records. parseVideos appends to it, and the list
     * is assigned only in the constructor.
     */
    ArrayList items;
    TextView emptyView;
    private PaymentDetails videoItem;
    AppPrefs helper;
    JSONArray videos = null;
    private String url;

    public VideoListLoader(Activity activityParam, String urlParam, ListView videoListView, ProgressBar progressBarParam, TextView emptyTextView) {
        // userEmail is read once here, so a later change to it does not affect this loader.
        url = urlParam + Uri.encode(ProfileFragment.userEmail);
        activity = activityParam;
        listView = videoListView;
        emptyView = emptyTextView;
        progressBar = progressBarParam;
        helper = new AppPrefs(activity);
        items = new ArrayList();
        loadVideos();
    }

    private void loadVideos() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url,
                null, new VideoListResponseListener(this), new VideoListErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    void parseVideos(JSONObject videoJson) {
        try {
            videos = videoJson.getJSONArray("video");
            int size = videos.length();
            for (int i = 0; i < size; i++) {
                JSONObject json = videos.getJSONObject(i);
                // Each video field goes into a PaymentDetails setter whose name differs from its
                // key. id goes to card number, title to card holder, image to bank code, url to
                // cvv, price to UPI id, duration to wallet id, watchsts to mobile number, type to
                // OTP, channel to transaction id and video_id to refund id. Readers must use the
                // matching getters.
                videoItem = new PaymentDetails();
                videoItem.setCardNumber(json.getString("id"));
                videoItem.setCardHolder(json.getString("title"));
                videoItem.setBankCode(json.getString("image"));
                videoItem.setCvv(json.getString("url"));
                videoItem.setUpiId(json.getString("price"));
                videoItem.setWalletId(json.getString("duration"));
                videoItem.setMobileNumber(json.getString("watchsts"));
                videoItem.setOtp(json.getString("type"));
                videoItem.setTransactionId(json.getString("channel"));
                videoItem.setRefundId(json.getString("video_id"));
                items.add(videoItem);
            }
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
