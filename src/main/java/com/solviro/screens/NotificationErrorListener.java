/*
 * Volley error callback for the notification list. It hides the progress bar and the list and
 * shows the empty view, so any failure looks the same as having no notifications.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NotificationErrorListener implements Response.ErrorListener {
    final NotificationListTask task;

    NotificationErrorListener(NotificationListTask notificationListTask) {
        super();
        task = notificationListTask;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        task.progressBar.setVisibility(View.GONE);
        task.listView.setVisibility(View.GONE);
        task.emptyView.setVisibility(View.VISIBLE);
    }
}
