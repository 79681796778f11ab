/*
 * Success callback for the country-preference request. It only logs the JSON body and changes no
 * state.
 */
package com.solviro.screens;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class CountryResponseListener implements Response.Listener<JSONObject> {
    final CountryPrefLoader loader;

    CountryResponseListener(CountryPrefLoader countryprefloader) {
        super();
        loader = countryprefloader;
    }


    @Override
    public void onResponse(JSONObject response) {
        Log.i("TAG testt RESR==", response.toString());
    }
}
