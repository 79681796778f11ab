/*
 * Volley error callback for the support request. It logs the message through VolleyLog, toasts an
 * error and dismisses the sender's progress dialog.
 */
package com.solviro.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SupportErrorListener implements Response.ErrorListener {
    final SupportRequestSender sender;

    SupportErrorListener(SupportRequestSender supportrequestsender) {
        super();
        sender = supportrequestsender;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {


        com.android.volley.VolleyLog.d("", "Error: " + volleyerror.getMessage());
        Toast.makeText(sender.activity, "Error.!", Toast.LENGTH_SHORT).show();
        sender.progressDialog.dismiss();

    }
}
