/*
 * Error callback for the earning history request; it changes nothing, so the progress bar set
 * visible in onPreExecute stays shown.
 */
package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EarningHistoryErrorListener implements Response.ErrorListener {


    final EarningHistoryTask task;

    EarningHistoryErrorListener(EarningHistoryTask earningHistoryTask) {
        task = earningHistoryTask;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
