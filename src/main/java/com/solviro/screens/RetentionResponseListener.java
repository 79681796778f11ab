/*
 * Success callback for the retention list. It runs parseOffers on the response text. If the shared
 * static offers list has entries, it stores a new PendingOffersAdapter in the static field and
 * attaches it to the list. Otherwise it shows the empty view.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import com.solviro.ui.adapter.PendingOffersAdapter;

class RetentionResponseListener implements Response.Listener<JSONObject> {
    final RetentionListLoader loader;

    RetentionResponseListener(RetentionListLoader retentionlistloader) {
        super();
        loader = retentionlistloader;
    }

    @Override
    public void onResponse(JSONObject response) {

        loader.parseOffers(response.toString());
        // Reads the static list, so entries added by any loader since the last constructor also
        // count toward this size.
        if (RetentionListLoader.offers.size() > 0) {

            RetentionListLoader.adapter = new PendingOffersAdapter(loader.activity, RetentionListLoader.offers);
            loader.listView.setAdapter(RetentionListLoader.adapter);


            loader.progressBar.setVisibility(View.GONE);
            loader.emptyView.setVisibility(View.GONE);

        } else {
            loader.progressBar.setVisibility(View.GONE);
            loader.emptyView.setVisibility(View.VISIBLE);

        }


    }
}
