/*
 * Shows the parsed balance: it hides the progress bar, sets the text and saves the value as
 * "Tbalance" in the owner's preferences.
 */
package com.solviro.screens;

import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

class TotalBalanceResponseListener implements Response.Listener<JSONObject> {
     final TotalBalanceFetcher owner;

    TotalBalanceResponseListener(TotalBalanceFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject balanceJson) {
        owner.parseBalance(balanceJson);
        owner.progressBar.setVisibility(View.GONE);
        // If parsing found nothing, balance is null, so the text view is given null and "Tbalance"
        // is stored as null.
        owner.balanceView.setText(owner.balance);
        SharedPreferences.Editor edit = owner.prefs.edit();
        edit.putString("Tbalance", owner.balance);
        edit.commit();
    }
}
