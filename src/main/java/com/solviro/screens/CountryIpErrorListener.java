/*
 * Receives the failure callback of CountryIpFetcher's country IP request; it takes no action, so
 * AppHelper and the stored preferences keep their earlier values.
 */
package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CountryIpErrorListener implements Response.ErrorListener {
     final CountryIpFetcher owner;

    CountryIpErrorListener(CountryIpFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
