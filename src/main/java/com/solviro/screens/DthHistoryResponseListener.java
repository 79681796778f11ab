/*
 * Success callback for the DTH history request: it has the task parse the JSON into historyItems,
 * then either binds them to the list through a RechargeHistoryAdapter or shows the empty view,
 * hiding the progress bar in both cases.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import com.solviro.ui.adapter.RechargeHistoryAdapter;

class DthHistoryResponseListener implements Response.Listener<JSONObject> {
    final DthHistoryTask task;

    DthHistoryResponseListener(DthHistoryTask asyncDthRechargeHistory) {
        task = asyncDthRechargeHistory;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {
        task.parseResponse(jsonobject);
        if (task.historyItems.size() > 0) {
            task.listView.setAdapter(new RechargeHistoryAdapter(task.activity, task.historyItems));
            task.progressBar.setVisibility(View.GONE);
            task.emptyView.setVisibility(View.GONE);
        } else {
            // The list's visibility and adapter are left as they were.
            task.emptyView.setVisibility(View.VISIBLE);
            task.progressBar.setVisibility(View.GONE);
        }
    }
}
