/*
 * Handles the country IP response. It first parses and stores the IP and country code, then starts
 * GCM registration through a new Login instance, using the fetcher's activity.
 */
package com.solviro.screens;

import com.android.volley.Response;

import org.jalvanor.solviro.Login;
import org.json.JSONObject;

class CountryIpResponseListener implements Response.Listener<JSONObject> {
     final CountryIpFetcher owner;

    CountryIpResponseListener(CountryIpFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject countryIpJson) {
        owner.parseCountryIp(countryIpJson);
        Login login = new Login();
        login.registerGcm(owner.activity);
    }
}
