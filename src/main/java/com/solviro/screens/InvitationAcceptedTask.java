/*
 * Fetches the names of invitations accepted under the current referral code: execute() shows the
 * progress bar, and doInBackground enqueues a GET on the shared application queue and returns
 * null, so onPostExecute does nothing. The request's outcome goes to BalanceListListener and
 * BalanceListErrorListener, each given this task. parseResponse turns the "accepted" array into
 * SingleValueHolder entries in acceptedList.
 */
package com.solviro.screens;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONObject;

import com.solviro.model.SingleValueHolder;
import com.solviro.offers.ProfileFragment;

public class InvitationAcceptedTask extends AsyncTask<String, Boolean, Boolean> {
    Activity activity;
    JSONArray acceptedArray = null;
    ListView listView;
    ProgressBar progressBar;
    private SingleValueHolder item;
    TextView emptyView;
    ArrayList acceptedList;

    public InvitationAcceptedTask(Activity activity, ListView listView, ProgressBar progressBar, TextView emptyView) {
        this.emptyView = emptyView;
        this.activity = activity;
        this.listView = listView;
        this.progressBar = progressBar;
        acceptedList = new ArrayList();

    }

    protected Boolean sendRequest(String... params) {


        // The trimmed referral code is appended to a fixed endpoint without URL encoding.
        String url = "https://api.rewards.example/index.php/api/arfc?atc="+ProfileFragment.referralCode.toString().trim();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url,null, new BalanceListListener(this), new BalanceListErrorListener(this));


        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq,"AsyncInvitationAcceptedList");
        return null;
    }

    protected void onResult(Boolean result) {
    }

    /**
     * Starts a fresh list before the loop; a missing "accepted" key keeps the previous list, and
     * an element without "name" stops the loop, keeping only entries before it, e.g. a failure at
     * index 3 leaves three.
     */
    void parseResponse(JSONObject jsonObject) {
        try {
            acceptedArray = jsonObject.getJSONArray("accepted");
            acceptedList = new ArrayList();
            for (int i = 0; i < acceptedArray.length(); i++) {
                JSONObject c = acceptedArray.getJSONObject(i);
                item = new SingleValueHolder();
                item.setName(c.getString("name"));
                acceptedList.add(item);
            }
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }
}
