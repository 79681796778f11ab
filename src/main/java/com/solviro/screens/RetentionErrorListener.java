/*
 * Volley error callback for the retention offer list. It hides the progress bar, shows the empty
 * view and leaves the list view untouched.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RetentionErrorListener implements Response.ErrorListener {
    final RetentionListLoader loader;

    RetentionErrorListener(RetentionListLoader retentionlistloader) {
        super();
        loader = retentionlistloader;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        loader.progressBar.setVisibility(View.GONE);
        loader.emptyView.setVisibility(View.VISIBLE);
    }
}
