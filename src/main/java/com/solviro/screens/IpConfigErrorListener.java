/*
 * Failure callback of LoginRequest's IP lookup. It takes no action, so the login request that
 * follows a successful lookup is not sent.
 */
package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IpConfigErrorListener implements Response.ErrorListener {
     final LoginRequest owner;

    IpConfigErrorListener(LoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
