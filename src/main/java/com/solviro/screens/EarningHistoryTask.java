/*
 * Loads the signed-in user's earning history: execute() shows the progress bar, and doInBackground
 * enqueues a GET built from url plus ProfileFragment.userEmail on the shared application queue.
 * doInBackground returns null, so onPostExecute does nothing. The response listener calls
 * parseResponse, which turns the "earning history" array into FormField entries in earningList,
 * and then updates the list, empty view and progress bar held here.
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

import com.solviro.model.FormField;
import com.solviro.offers.ProfileFragment;

public class EarningHistoryTask extends AsyncTask<String, Boolean, String> {
    Activity activity;
    JSONArray historyArray = null;
    ListView listView;
    ProgressBar progressBar;
    private String url;
    private FormField item;
    TextView emptyView;
    ArrayList earningList;

    public EarningHistoryTask(Activity activity, String url, ListView listView, ProgressBar progressBar, TextView emptyView) {
        this.emptyView = emptyView;
        this.url = url;
        this.activity = activity;
        this.listView = listView;
        this.progressBar = progressBar;
        earningList = new ArrayList();

    }

    protected String sendRequest(String... params) {

        // The email is appended as-is, with no separator or URL encoding added, so url must
        // already end where the email belongs.
        String urlquery = url + ProfileFragment.userEmail;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlquery, null, new EarningHistoryResponseListener(this), new EarningHistoryErrorListener(this));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
        return null;
    }

    protected void onResult(String result) {
    }

    /**
     * Starts a fresh list before the loop; a missing array key keeps the previous list, and an
     * element missing earning, offer or type stops the loop, keeping only earlier entries. Each
     * field is also printed to standard output.
     */
    void parseResponse(JSONObject jsonObject) {
        try {
            historyArray = jsonObject.getJSONArray("earning history");
            earningList = new ArrayList();
            for (int i = 0; i < historyArray.length(); i++) {
                JSONObject c = historyArray.getJSONObject(i);
                item = new FormField();
                item.setEarning(c.getString("earning"));
                item.setOffer(c.getString("offer"));
                item.setType(c.getString("type"));

                System.out.println("Earning   " + c.getString("earning"));
                System.out.println("offer   " + c.getString("offer"));
                System.out.println("type   " + c.getString("type"));
                earningList.add(item);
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
