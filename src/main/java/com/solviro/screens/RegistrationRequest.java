/*
 * Submits a registration form as a GET request to a caller-built URL and shows a progress dialog
 * while it runs. The constructor stores the gender and location, opens the EmialPrefs preferences
 * and sends the request at once. RegistrationResponseListener then calls parseRegistration to read
 * the status and, on success, saves the gender and location. RegistrationErrorListener only closes
 * the dialog with a toast.
 */
package com.solviro.screens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationRequest {
    private SharedPreferences countryPrefs;
    Activity activity;
    JSONArray registrations = null;
    ProgressDialog progressDialog;
    private String registerUrl;
    String status;
    String gender, location;
    SharedPreferences emailPrefs;

    public RegistrationRequest(Activity activityParam, String url, String genderParam, String locationParam) {
        registerUrl = url;
        activity = activityParam;
        gender = genderParam;
        location = locationParam;
        countryPrefs = activity.getSharedPreferences("countryPref", Context.MODE_PRIVATE);
        emailPrefs = activity.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
        System.out.println("Register URL" + registerUrl);
        sendRegistration();
    }

    public void sendRegistration() {

        // The URL arrives already assembled, so '&', '=', '?', '/', '#' and ':' are kept to
        // preserve its structure. '%' is kept so existing escapes are not encoded twice. For
        // example, "a b" becomes "a%20b", while "%20" stays "%20".
        String encodedUrl = Uri.encode(registerUrl, "@#&=*+-_.,:!?()/~'%");
        System.out.println("Final URL REg = " + encodedUrl);
        // The dialog must exist before the request is queued, because both listeners dismiss it.
        progressDialog = ProgressDialog.show(activity, "Please Wait...",
                "Getting Register...");
        TextView messageText = (TextView) progressDialog.findViewById(android.R.id.message);
        messageText.setTextSize(14);
        // The font is loaded from the app's assets on every call, before the request is created.
        Typeface myriadRegular = Typeface.createFromAsset(activity.getAssets(), "Myriad Pro Regular.ttf");
        messageText.setTypeface(myriadRegular);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                encodedUrl,
                null, new RegistrationResponseListener(this), new RegistrationErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    void parseRegistration(JSONObject userDetailsJson) {
        try {
            registrations = userDetailsJson.getJSONArray("registration");
            for (int i = 0; i < registrations.length(); i++) {
                JSONObject json = registrations.getJSONObject(i);
                try {
                    // Each element overwrites status, so the last element's value is used. A
                    // missing key leaves the previous value in place.
                    status = json.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
