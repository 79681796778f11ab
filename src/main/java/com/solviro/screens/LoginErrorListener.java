/*
 * Failure callback for the login request. It takes no action, so no toast or navigation follows a
 * failed request.
 */
package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
    final LoginRequest owner;

    LoginErrorListener(LoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
