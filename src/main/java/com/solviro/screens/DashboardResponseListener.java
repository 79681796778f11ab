/*
 * Renders the offers response for RetentionOffers. The JSON is handed to parseOffers as a string,
 * and parseOffers fills the static RetentionOffers.offers list that is checked next.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import com.solviro.ui.adapter.CompletedOffersAdapter;

class DashboardResponseListener implements Response.Listener<JSONObject> {
     final RetentionOffers owner;

    DashboardResponseListener(RetentionOffers owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject dashboardJson) {
        String response = dashboardJson.toString();
        owner.parseOffers(response);
        // An empty list, including one left empty by a parse failure, hides the spinner and shows
        // the message view instead of setting an adapter.
        if (RetentionOffers.offers.size() > 0) {
            RetentionOffers.adapter = new CompletedOffersAdapter(owner.activity, RetentionOffers.offers);
            owner.listView.setAdapter(RetentionOffers.adapter);
            owner.progressBar.setVisibility(View.GONE);
            owner.messageView.setVisibility(View.GONE);
        } else {
            owner.progressBar.setVisibility(View.GONE);
            owner.messageView.setVisibility(View.VISIBLE);
        }
    }
}
