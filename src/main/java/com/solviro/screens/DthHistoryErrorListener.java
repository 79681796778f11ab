package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the history request. It takes no action on a VolleyError.
 */
class DthHistoryErrorListener implements Response.ErrorListener {

    final DthHistoryTask task;

    DthHistoryErrorListener(DthHistoryTask asyncDthRechargeHistory) {
        task = asyncDthRechargeHistory;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
