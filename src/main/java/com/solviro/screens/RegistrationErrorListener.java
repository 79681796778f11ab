/*
 * On a failed registration request, shows a short "Failed.!" toast and dismisses the progress
 * dialog that sendRegistration opened before queueing the request.
 */
package com.solviro.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistrationErrorListener implements Response.ErrorListener {
     final RegistrationRequest owner;

    RegistrationErrorListener(RegistrationRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(owner.activity, "Failed.!", Toast.LENGTH_SHORT).show();
        owner.progressDialog.dismiss();
    }
}
