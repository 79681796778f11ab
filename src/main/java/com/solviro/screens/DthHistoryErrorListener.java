package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the history request. It hides the progress bar and shows emptyView.
 */
class DthHistoryErrorListener implements Response.ErrorListener {

    final DthHistoryTask task;

    DthHistoryErrorListener(DthHistoryTask asyncDthRechargeHistory) {
        task = asyncDthRechargeHistory;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        task.emptyView.setVisibility(View.VISIBLE);
        task.progressBar.setVisibility(View.GONE);
    }
}
