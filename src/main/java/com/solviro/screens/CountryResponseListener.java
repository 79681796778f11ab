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
    public void onResponse(JSONObject lst) {
        Log.i("TAG testt RESR==", lst.toString());
    }
}
