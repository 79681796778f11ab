/*
 * Fetches shopping cashback offers with a Volley GET that the constructor starts, and keeps the
 * parsed list plus the views that the callbacks update. ShoppingResponseListener calls parseOffers
 * and gives the list and the grid the same adapter built from offers. ShoppingErrorListener only
 * hides the progress bar and shows the empty view.
 */
package com.solviro.screens;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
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

import com.solviro.model.Plan;

public class ShoppingOffersLoader {

    ProgressBar progressBar;
    ListView listView;
    TextView emptyView;
    private String url;
    Activity activity;
    JSONArray offersArray = null;
    ArrayList offers;
    private Plan offer;
    AppPrefs appPrefs;
    GridView gridView;

    public ShoppingOffersLoader(Activity activity, String url, ListView listView,
                                GridView grid, TextView emptyView, ProgressBar progressBar) {
        this.emptyView = emptyView;
        this.url = url;
        this.activity = activity;
        this.listView = listView;
        this.progressBar = progressBar;
        this.gridView = grid;
        appPrefs = new AppPrefs(this.activity);

        // Starts empty, so a body that fails before the array is found still leaves a non-null
        // list for the listener's size check.
        offers = new ArrayList();
        sendRequest();
        System.out.println("Shopping Url  " + url);
    }

    private void sendRequest() {
        // Both callbacks hide this bar again, whichever one runs.
        progressBar.setVisibility(View.VISIBLE);

       JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
               new ShoppingResponseListener(ShoppingOffersLoader.this), new ShoppingErrorListener(ShoppingOffersLoader.this));

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Replaces offers with the entries of the "shopoffer" array, but only after the array is
     * found, so a body without it keeps the previous list. Every key is required: if the fourth
     * entry lacks "instr", three offers are kept. Keys map onto Plan setters by position, not
     * name: "id" goes to setPlanPrice, "offer_title" to setPlanDuration, "offer_url" to
     * setPlanType, "offer_value" to setPlanStatus.
     */
    void parseOffers(JSONObject response) {


        try {

            offersArray = response.getJSONArray("shopoffer");
            offers = new ArrayList();
            int length=offersArray.length();
            System.out.println("lenght=="+length);
            for (int i = 0; i < length; i++) {
                JSONObject c = offersArray.getJSONObject(i);

                offer = new Plan();

                offer.setPlanPrice(c.getString("id"));
                offer.setPlanDuration(c.getString("offer_title"));
                offer.setLogoUrl(c.getString("logo_image"));
                offer.setPlanDescription(c.getString("short_desc"));
                offer.setPlanType(c.getString("offer_url"));
                offer.setShareUrl(c.getString("share_offer url"));
                offer.setLongDescription(c.getString("long_desc"));
                offer.setPlanStatus(c.getString("offer_value"));
                offer.setPlanOffer(c.getString("banner1"));
                offer.setPlanTag(c.getString("banner2"));
                offer.setInstructions(c.getString("instr"));


                offers.add(offer);
                System.out.println("lenght=="+offers.size());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
