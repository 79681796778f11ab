/*
 * Success callback for the notification list. It parses the body into the task's items and hides
 * the progress bar. It then shows the list with a new NotificationListAdapter, or the empty view
 * when nothing was parsed.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import com.solviro.ui.adapter.NotificationListAdapter;

class NotificationResponseListener implements Response.Listener<JSONObject> {
    final NotificationListTask task;

    NotificationResponseListener(NotificationListTask notificationListTask) {
        super();
        task = notificationListTask;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Must run first, because the size check below reads the items this call leaves behind.
        task.parseNotifications(jsonObject);
        task.progressBar.setVisibility(View.GONE);
        if (task.items.size() > 0) {

            task.listView.setVisibility(View.VISIBLE);
            task.emptyView.setVisibility(View.GONE);

            task.listView.setAdapter(new NotificationListAdapter(task.activity, task.items));
        } else {
            task.listView.setVisibility(View.GONE);
            task.emptyView.setVisibility(View.VISIBLE);

        }

    }
}
