/*
 * Fetches the user's total balance and shows it. The constructor reads the saved email from
 * EmialPrefs and queues a GET with it at once. TotalBalanceResponseListener calls parseBalance,
 * puts the result in the given TextView and saves it back under "Tbalance".
 */
package com.solviro.screens;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.InputStream;

import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TotalBalanceFetcher {
    private Activity activity;

    JSONArray records = null;
    String balance;
    JSONArray balanceArray;
    InputStream inputStream = null;
    JSONObject responseObject = null;
    SharedPreferences prefs;
    String email = "";
    private String emailId;
    ProgressBar progressBar;
    TextView balanceView;

    public TotalBalanceFetcher(Activity activityParam, ProgressBar progressBarParam, TextView balanceViewParam) {
        try {
            progressBar = progressBarParam;
            balanceView = balanceViewParam;
            activity = activityParam;
            prefs = activity.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
            // Without a saved "emailId" entry, emailId stays null and the request is still sent.
            if (prefs.contains("emailId")) {
                emailId = prefs.getString("emailId", "");
            }
            // Any exception during setup, including one from queueing the request, is caught by
            // the empty handler below, so no request is made and nothing is shown.
            fetchBalance();
        } catch (Exception e) {
        }
    }

    private void fetchBalance() {
        String url = "https://api.service.example/index.php/tblnc/tb?eml=" + Uri.encode(emailId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url,
                null, new TotalBalanceResponseListener(this), new TotalBalanceErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    void parseBalance(JSONObject balanceJson) {
        try {
            // Each element overwrites balance, so the last one is shown. A missing array or key is
            // ignored without any message and leaves balance at its previous value, which is null
            // on a first call.
            balanceArray = balanceJson.getJSONArray("total_balance");
            for (int i = 0; i < balanceArray.length(); i++) {
                JSONObject json = balanceArray.getJSONObject(i);
                try {
                    balance = json.getString("balance");
                } catch (JSONException e) {
                }
            }
        } catch (Exception e) {
        }
    }
}
