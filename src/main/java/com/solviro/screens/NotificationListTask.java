/*
 * AsyncTask wrapper that queues a Volley GET for the user's notifications and holds the views and
 * parsed list that the callbacks update. onPreExecute shows the progress bar, and doInBackground
 * only enqueues the request and returns at once. The visible result is not tied to onPostExecute.
 * It arrives later through NotificationResponseListener, which calls parseNotifications and fills
 * the list, or through NotificationErrorListener.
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

import com.solviro.model.ApiResponse;
import com.solviro.offers.ProfileFragment;

public class NotificationListTask extends AsyncTask<String, Void, Boolean> {

    Activity activity;
    JSONArray notificationsArray = null;
    ArrayList items;
    private ApiResponse notification;
    ListView listView;
    ProgressBar progressBar;
    TextView emptyView;
    private String baseUrl;

    public NotificationListTask(android.app.Activity activity, String url,
                                ListView listView, ProgressBar progressBar, TextView emptyView) {
        this.listView = listView;
        this.baseUrl = url;
        this.activity = activity;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        items = new ArrayList();
    }

    protected Boolean fetchNotifications(String... uri) {
        // The profile email is appended to baseUrl unencoded, so baseUrl must already end just
        // before the email value.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseUrl + ProfileFragment.userEmail, null, new
                NotificationResponseListener(NotificationListTask.this), new
                NotificationErrorListener(NotificationListTask.this));

        MyApplication.getInstance().addToRequestQueue(request, "AsyncNotificationList");

        return null;

    }

    protected void showResult(Boolean result) {
    }

    /**
     * Replaces items with the entries of the "app notification" array, reading ap_name, offer
     * price and message from each one. items is replaced only after the array is found, so a body
     * without the array keeps the previous list. A missing key stops the loop: if the third entry
     * lacks "message", two items remain.
     */
    void parseNotifications(JSONObject response) {


        try {

            notificationsArray = response.getJSONArray("app notification");
            items = new ArrayList();
            for (int i = 0; i < notificationsArray.length(); i++) {
                JSONObject c = notificationsArray.getJSONObject(i);

                // The field is reassigned on each pass, so each list element is a separate
                // ApiResponse.
                notification = new ApiResponse();
                notification.setAppName(c.getString("ap_name"));
                notification.setOfferPrice(c.getString("offer price"));
                notification.setText(c.getString("message"));
                items.add(notification);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected Boolean doInBackground(String... uri) {

        return fetchNotifications(uri);
    }

    protected void onPostExecute(Boolean result) {
        this.showResult(result);
    }

    /**
     * Runs on the main thread before doInBackground, so the progress bar is visible before the
     * request is queued.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

}
