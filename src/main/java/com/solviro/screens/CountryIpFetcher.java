/*
 * Looks up the client's IP address and country code from AppHelper.realIpUrl and stores them.
 * Construction opens the countryPref preferences and immediately queues a GET on the shared Volley
 * queue. CountryIpResponseListener then calls parseCountryIp, which writes the values into the
 * static AppHelper.clientIp and AppHelper.countryCode fields and persists them under countryname
 * and countryip. Failures go to CountryIpErrorListener.
 */
package com.solviro.screens;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solviro.util.AppHelper;

public class CountryIpFetcher {

    private String ipAddress = "";
    JSONArray ipArray;
    Activity activity;
    private SharedPreferences prefs;


    public CountryIpFetcher(Activity activityParam) {
        activity = activityParam;
        prefs = activity.getSharedPreferences("countryPref", Context.MODE_PRIVATE);
        // The request is sent from the constructor, so prefs must be assigned first, because
        // parseCountryIp uses it from the response callback.
        fetchCountryIp();
    }

    private void fetchCountryIp() {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                AppHelper.realIpUrl,
                null, new CountryIpResponseListener(this), new CountryIpErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    void parseCountryIp(JSONObject ipJson) {
        try {
            // A missing "cip" array throws and is caught below, leaving AppHelper and the
            // preferences untouched. Each element overwrites the same static fields, so with
            // several entries the last one wins. A missing key keeps that field's previous value,
            // but the preferences are still written.
            ipArray = ipJson.getJSONArray("cip");
            for (int i = 0; i < ipArray.length(); i++) {
                JSONObject json = ipArray.getJSONObject(i);
                try {
                    AppHelper.clientIp = json.getString("ip");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    AppHelper.countryCode = json.getString("country_code");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                System.out.println("IP ADDREDD" + AppHelper.clientIp);
                SharedPreferences.Editor countryEditor = prefs.edit();
                countryEditor.putString("countryname",AppHelper.countryCode);
                countryEditor.putString("countryip",AppHelper.clientIp);
                // commit writes synchronously, once per array element.
                countryEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
