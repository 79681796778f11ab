/*
 * Counts the body as success only when, trimmed and ignoring case, it equals "success": "
 * Success\n" passes, while "ok" shows an error toast. Both branches dismiss the progress dialog.
 */
package com.solviro.screens;

import android.widget.Toast;

import com.android.volley.Response;

class SupportResponseListener implements Response.Listener<String> {
    final SupportRequestSender sender;

    SupportResponseListener(SupportRequestSender supportrequestsender) {
        super();
        sender = supportrequestsender;
    }

    @Override
    public void onResponse(String response) {


        if (response.trim().equalsIgnoreCase("success")) {
            Toast.makeText(sender.activity, "Request Posted Successfully.!", Toast.LENGTH_SHORT).show();
            sender.progressDialog.dismiss();
        } else {
            Toast.makeText(sender.activity, "Error.!", Toast.LENGTH_SHORT).show();
            sender.progressDialog.dismiss();
        }

    }
}
