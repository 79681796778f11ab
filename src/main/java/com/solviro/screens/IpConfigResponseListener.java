/*
 * Chains LoginRequest's two requests. After the IP lookup succeeds, it stores the IP and country
 * code, then sends the login request that embeds that country code.
 */
package com.solviro.screens;

import com.android.volley.Response;

import org.json.JSONObject;

class IpConfigResponseListener implements Response.Listener<JSONObject> {
     final LoginRequest owner;

    IpConfigResponseListener(LoginRequest owner) {
        this.owner = owner;
    }


    @Override
    public void onResponse(JSONObject ipJson) {
        try {
            owner.parseIpConfig(ipJson);
            owner.requestLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
