/*
 * Loads DTH recharge history for a screen: execute() shows the progress bar, then doInBackground
 * only enqueues a GET on the shared application queue and returns null, so onPostExecute does
 * nothing. The Volley listeners later call back into this task, reading its view fields and
 * calling parseResponse, which turns the "Dth Recharge History" array into Product items in
 * historyItems.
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

import com.solviro.model.Product;

public class DthHistoryTask extends AsyncTask<String, Boolean, String> {
    Activity activity;
    JSONArray historyArray = null;
    ListView listView;
    ProgressBar progressBar;
    private String url;
    private Product item;
    TextView emptyView;
    ArrayList historyItems;

    public DthHistoryTask(Activity activity, String url, ListView listView, ProgressBar progressBar, TextView emptyView) {
        this.emptyView = emptyView;
        this.url = url;
        this.activity = activity;
        this.listView = listView;
        this.progressBar = progressBar;
        historyItems = new ArrayList();
        System.out.println("DTH Recharge History  " + this.url);
    }

    /**
     * Only enqueues the request; the reply is handled later by the listeners, so the null returned
     * here carries no result.
     */
    protected String sendRequest(String... params) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url,null, new DthHistoryResponseListener(this), new DthHistoryErrorListener(this));


        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq,"AsyncDTHRechargeHistory");
        return null;    }

    protected void onResult(String result) {
    }

    /**
     * Starts a fresh list before the loop. If the array key is missing, the old list stays, which
     * is empty when it comes from the constructor. If an element lacks a key, the items before it
     * are kept, e.g. a failure at index 2 leaves two items.
     */
    void parseResponse(JSONObject jsonObject) {
        try {
            historyArray = jsonObject.getJSONArray("Dth Recharge History");
            historyItems = new ArrayList();
            for (int i = 0; i < historyArray.length(); i++) {
                JSONObject c = historyArray.getJSONObject(i);
                item = new Product();
                item.setRechargeDateTime(c.getString("recharge datetime"));
                item.setRechargeAmount(c.getString("recharge amount"));
                item.setStatus(c.getString("Status"));
                item.setRechargeNumber(c.getString("subscribe_id"));
                historyItems.add(item);
            }
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }
}
