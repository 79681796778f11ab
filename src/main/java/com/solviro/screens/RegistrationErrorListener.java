package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistrationErrorListener implements Response.ErrorListener {
     final RegistrationRequest owner;

    RegistrationErrorListener(RegistrationRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
