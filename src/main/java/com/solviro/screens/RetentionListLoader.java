/*
 * Loads pending retention offers with a Volley GET that the constructor starts, and exposes them
 * through the static offers list and adapter. RetentionResponseListener passes the response to
 * parseOffers, then builds a PendingOffersAdapter and toggles the progress bar and empty view.
 * RetentionErrorListener only toggles the views.
 */
package com.solviro.screens;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONObject;

import com.solviro.model.Subscription;
import com.solviro.ui.adapter.PendingOffersAdapter;

public class RetentionListLoader {

    Activity activity;
    private String url;
    ProgressBar progressBar;
    TextView emptyView;
    JSONArray offersArray = null;
    /**
     * Static, so one list is shared by every loader; each constructor replaces it with a new empty
     * list.
     */
    public static ArrayList offers;
    private Subscription offer;
    ListView listView;
    public static PendingOffersAdapter adapter;


    public RetentionListLoader(Activity activity, String url, ListView listView,
                               ProgressBar progressBar, TextView emptyView) {

        this.activity = activity;
        this.url = url;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.listView = listView;
        // Created before the request is queued, so parseOffers always has a list to append to.
        offers = new ArrayList();
        sendRequest();
    }

    private void sendRequest() {
        progressBar.setVisibility(View.VISIBLE);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new RetentionResponseListener(RetentionListLoader.this), new RetentionErrorListener(RetentionListLoader.this));

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Appends one Subscription to offers for each entry of the retention_pending array. offers is
     * not cleared here, so repeated calls add to it. Keys map onto setters by position rather than
     * name: ap_id goes to setReference, ap_name to setCount, ap_img_url to setUnit, and so on, and
     * readers must follow this mapping. Every key is required. If the fifth entry lacks "tagline",
     * the first four remain.
     */
    void parseOffers(String jsonResp) {


        try {
            // Takes text, so the listener turns the JSONObject back into a string, which is parsed
            // again here.
            JSONObject jsonObject = new JSONObject(jsonResp);
            offersArray = jsonObject.getJSONArray("retention_pending");

            for (int i = 0; i < offersArray.length(); i++) {
                JSONObject c = offersArray.getJSONObject(i);


                offer = new Subscription();

                offer.setReference(c.getString("ap_id"));
                offer.setCount(c.getString("ap_name"));
                offer.setUnit(c.getString("ap_img_url"));
                offer.setMargin(c.getString("offer price"));
                offer.setCost(c.getString("description"));
                offer.setTier(c.getString("package name"));
                offer.setScore(c.getString("instruction"));
                offer.setLevel(c.getString("banner1"));
                offer.setPoints(c.getString("banner2"));
                offer.setStatus(c.getString("tagline"));
                offer.setLimit(c.getString("rtns_type"));
                offer.setMaxLimit(c.getString("rtns_value"));
                offer.setStartDate(c.getString("rnt_pendin"));
                offer.setEndDate(c.getString("rnt_succee"));

                offers.add(offer);

            }

            RequestQueue queue = MyApplication.getInstance().getRequestQueue();

            ImageLoader.ImageCache imageCache = new BitmapCacheHolder(this);

            new ImageLoader(queue, imageCache);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
