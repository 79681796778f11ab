/*
 * Volley error callback for the mobile-number submission. It toasts "Failed" and dismisses the
 * submitter's progress dialog, leaving status and the saved number unchanged.
 */
package com.solviro.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubmitErrorListener implements Response.ErrorListener {
    final MobileNumberSubmitter submitter;

    SubmitErrorListener(MobileNumberSubmitter mobilenumbersubmitter) {
        super();
        submitter = mobilenumbersubmitter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        Toast.makeText(submitter.activity, "Failed", Toast.LENGTH_SHORT).show();
        submitter.progressDialog.dismiss();
    }
}
