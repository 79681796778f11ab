/*
 * Sends a support request as a Volley string GET from the constructor, under a progress dialog
 * that SupportResponseListener or SupportErrorListener dismisses. It also provides
 * wrapTrustManagers, which CertificateHurlStack calls while building its socket factory.
 */
package com.solviro.screens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.jalvanor.solviro.MyApplication;

public class SupportRequestSender {

    Activity activity;
    private String url;
    ProgressDialog progressDialog;

    public SupportRequestSender(Activity activity, String url) {

        this.url = url;
        this.activity = activity;
        progressDialog = new ProgressDialog(this.activity);

        new CertificateHurlStack(this);

        sendRequest();
    }

    private void sendRequest() {
        // Replaces the dialog created in the constructor with a shown, indeterminate one; the
        // listeners dismiss this instance.
        progressDialog = ProgressDialog.show(activity, "Please Wait", "Sending Request..", true);
        TextView textView = (TextView) progressDialog.findViewById(android.R.id.message);
        textView.setTextSize(14);
        System.out.println("Final Ural Support   " + url);

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new SupportResponseListener(SupportRequestSender.this), new SupportErrorListener(SupportRequestSender.this));

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Uses only origin[0] and casts it, so the array must be non-empty and its first element an
     * X509TrustManager, or this throws.
     */
    final TrustManager[] wrapTrustManagers(TrustManager origin[]) {

        X509TrustManager origKeystoreTrustManager = (X509TrustManager) origin[0];
        return new TrustManager[]{new CertValidityTrustManager(this, origKeystoreTrustManager)};
    }

}
