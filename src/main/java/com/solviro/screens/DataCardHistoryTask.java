/*
 * Loads a user's data card recharge history into a ListView. It runs as an AsyncTask only to show
 * the progress bar in onPreExecute and to enqueue a Volley GET in doInBackground. The request
 * completes on the Volley queue, where DataCardHistoryResponseListener or
 * DataCardHistoryErrorListener calls back into parseHistory and this object's view fields.
 * onPostExecute plays no part in the result, because doInBackground returns as soon as the request
 * is queued.
 */
package com.solviro.screens;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONObject;

import com.solviro.model.Product;

public class DataCardHistoryTask extends AsyncTask<String, String, Boolean> {

    Activity activity;
    ListView listView;
    ProgressBar progressBar;
    private String url;
    /**
     * Raw list of Product rows. parseHistory replaces it, so the listeners must read it only after
     * parsing.
     */
    ArrayList items;
    JSONArray records = null;
    private Product rechargeItem;

    TextView emptyView;

    public DataCardHistoryTask(Activity activityParam, String urlParam, ListView listViewParam, ProgressBar progressBarParam, TextView emptyTextView) {
        emptyView = emptyTextView;
        url = urlParam;
        activity = activityParam;
        listView = listViewParam;
        progressBar = progressBarParam;
        items = new ArrayList();
        System.out.println("DATA card History  " + url);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                url,
                null, new DataCardHistoryResponseListener(this), new DataCardHistoryErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(jsonReq, "AsynckDataCardRechargeHistory");
        // Returns null rather than a Boolean, so onPostExecute receives null.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(Boolean result) {
    }

    void parseHistory(JSONObject rechargeHistory) {
        try {
            // items is reset only after the array is found. A missing key in any record throws,
            // which stops the loop and keeps the records added so far.
            records = rechargeHistory.getJSONArray("Data Card Recharge History");
            items = new ArrayList();
            for (int i = 0; i < records.length(); i++) {
                JSONObject json = records.getJSONObject(i);
                rechargeItem = new Product();
                rechargeItem.setRechargeDateTime(json.getString("recharge datetime"));
                rechargeItem.setRechargeAmount(json.getString("recharge amount"));
                rechargeItem.setStatus(json.getString("Status"));
                rechargeItem.setRechargeNumber(json.getString("mobile_no"));
                items.add(rechargeItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
