package com.solviro.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the recharge request. It says the recharge failed and closes the progress
 * dialog.
 */
class DthRechargeErrorListener implements Response.ErrorListener {

    final DthRechargeTask task;

    DthRechargeErrorListener(DthRechargeTask asyncdthRechargeTask) {
        task = asyncdthRechargeTask;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        Toast.makeText(task.context, "Failed !.", Toast.LENGTH_SHORT).show();
        task.progressDialog.dismiss();
    }
}
