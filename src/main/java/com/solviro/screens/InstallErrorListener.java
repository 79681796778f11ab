/*
 * Reports a failed install-tracking request for RetentionInstallReporter. It logs the Volley error
 * message at debug level with an empty tag and shows a short "Error.!" toast in the owner's
 * context.
 */
package com.solviro.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InstallErrorListener implements Response.ErrorListener {
    final RetentionInstallReporter owner;

    InstallErrorListener(RetentionInstallReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        com.android.volley.VolleyLog.d("", "Error: " + error.getMessage());
        Toast.makeText(owner.context, "Error.!", Toast.LENGTH_SHORT).show();
    }
}
