/*
 * Builds the form body for OfferListLoader.checkStatus: the saved emailId, the device number, the
 * model_price of the offer at position, and the device model. getParams runs when Volley builds
 * the body, so the static offers list must still hold that position at that point.
 */
package com.solviro.screens;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.solviro.util.AppHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Form body for the checkStatus POST of the offer at position.
 */
class OfferParamsRequest extends StringRequest {
    final OfferListLoader loader;
    final int position;
    OfferParamsRequest(OfferListLoader offerlistloader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int position) {
        super(method, url, listener, errorListener);
        loader = offerlistloader;
        this.position = position;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("email", loader.emailPrefs.getString("emailId", ""));
        map.put("device", AppHelper.mobileNumber);
        map.put("prc", OfferListLoader.offers.get(position).getIfscCode());
        map.put("mnum", Build.MODEL);


        return map;
    }
}
