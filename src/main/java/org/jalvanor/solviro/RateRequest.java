/*
 * JSON object request that passes all its arguments to Volley's JsonObjectRequest and also holds a
 * reference to Home.
 */
package org.jalvanor.solviro;

import org.json.JSONObject;

class RateRequest extends com.android.volley.toolbox.JsonObjectRequest {
    final Home home;
    RateRequest(Home home, int method, String url, JSONObject jsonRequest, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener){
        super(method,url,jsonRequest,listener,errorListener);
        this.home=home;
    }
}
