/*
 * Success callback for the earning history request: it logs the raw JSON, has the task parse it
 * into earningList and hides the progress bar. When entries exist it shows the list with an
 * EarnedHistoryAdapter; otherwise it hides the list and shows the empty view.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import com.solviro.ui.adapter.EarnedHistoryAdapter;

class EarningHistoryResponseListener implements Response.Listener<JSONObject> {
    final EarningHistoryTask task;

    EarningHistoryResponseListener(EarningHistoryTask earningHistoryTask) {
        task = earningHistoryTask;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {
        System.out.println("Alex earn_history_url JSON " + jsonobject.toString());
        task.parseResponse(jsonobject);
        task.progressBar.setVisibility(View.GONE);
        if (task.earningList.size() > 0) {
            task.listView.setVisibility(View.VISIBLE);
            task.emptyView.setVisibility(View.GONE);
            EarnedHistoryAdapter adapter = new EarnedHistoryAdapter(task.activity, task.earningList);
            task.listView.setAdapter(adapter);
        } else {
            task.listView.setVisibility(View.GONE);
            task.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
