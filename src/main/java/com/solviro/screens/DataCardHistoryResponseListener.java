/*
 * Turns a data card recharge history response into list rows. parseHistory rebuilds the task's
 * items list, and a non-empty list then gets a fresh RechargeHistoryAdapter.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import com.solviro.ui.adapter.RechargeHistoryAdapter;

class DataCardHistoryResponseListener implements Response.Listener<JSONObject> {
   final DataCardHistoryTask owner;

    DataCardHistoryResponseListener(DataCardHistoryTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject rechargeHistoryJson) {
        owner.parseHistory(rechargeHistoryJson);
        // If parsing threw partway, items holds only the records read before the failure. With
        // none read, the empty view is shown instead.
        if (owner.items.size() > 0) {
            RechargeHistoryAdapter adapter = new RechargeHistoryAdapter(owner.activity, owner.items);
            owner.listView.setAdapter(adapter);
            owner.progressBar.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.GONE);
        } else {
            owner.progressBar.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
