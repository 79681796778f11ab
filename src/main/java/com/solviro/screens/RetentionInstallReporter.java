/*
 * Reports an install with one GET that the constructor sends and does not wait on. The email,
 * device id and phone number go as encoded query values, and InstallResponseListener and
 * InstallErrorListener receive the string reply.
 */
package com.solviro.screens;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.jalvanor.solviro.MyApplication;

public class RetentionInstallReporter {

    String deviceId, email, phone;
    String url;
    Context context;

    public RetentionInstallReporter(Context context, String deviceId, String emailId, String phoneNo) {

        this.context = context;
        this.deviceId = deviceId;
        this.email = emailId;
        this.phone = phoneNo;

        // Uri.encode escapes each value, so reserved characters such as '&' or '+' in an email
        // cannot split or corrupt the query.
        url = "https://api.rewards-portal.example/index.php/retention/usinstltck?eml=" +
                Uri.encode(email) + "&dvc=" + Uri.encode(this.deviceId) + "&pcn=" + Uri.encode(phone);
        sendReport();
    }

    private void sendReport() {


        final Response.Listener<String> listener = new InstallResponseListener(this);

        final Response.ErrorListener errorListener = new InstallErrorListener(this);


        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);

        MyApplication.getInstance().addToRequestQueue(request);
    }


}
