package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the recharge request. It takes no action on a VolleyError.
 */
class DthRechargeErrorListener implements Response.ErrorListener {

    final DthRechargeTask task;

    DthRechargeErrorListener(DthRechargeTask asyncdthRechargeTask) {
        task = asyncdthRechargeTask;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
