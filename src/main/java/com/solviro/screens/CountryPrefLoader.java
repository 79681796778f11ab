/*
 * Sends a GET for the user's country preference as soon as it is constructed. The query carries
 * the profile email and the stored mobile number, and the Volley listeners receive the result.
 */
package com.solviro.screens;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.jalvanor.solviro.MyApplication;

import com.solviro.offers.ProfileFragment;
import com.solviro.util.AppHelper;

public class CountryPrefLoader {

    Activity activity;
    private SharedPreferences prefs;


    public CountryPrefLoader(Activity activity) {

        this.activity = activity;
        // Opens the private "countryPref" preferences before the request is queued.
        prefs = activity.getSharedPreferences("countryPref", activity.MODE_PRIVATE);
        requestCountryPref();
    }

    private void requestCountryPref() {

        // Uri.encode escapes both values, so characters such as '@', '+' or '&' stay inside their
        // query parameter.
        String sendurl="https://api.rewards-portal.example/index.php/cmnapi/ptrc?email="+Uri.encode(ProfileFragment.userEmail)+"&dvc="+ Uri.encode(AppHelper.mobileNumber);
        System.out.println("urlllll"+sendurl);

        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                sendurl, null,
                new CountryResponseListener(CountryPrefLoader.this), new CountryErrorListener(CountryPrefLoader.this));

        // Queued on the application's shared Volley queue, which by default delivers callbacks on
        // the main thread.
        MyApplication.getInstance().addToRequestQueue(request);
    }
}
