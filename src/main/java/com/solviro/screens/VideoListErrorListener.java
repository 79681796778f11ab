/*
 * On a failed video list request, shows the empty view and hides the progress bar of the owning
 * VideoListLoader. This is the same end state as an empty list.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VideoListErrorListener implements Response.ErrorListener {
   final VideoListLoader owner;

    VideoListErrorListener(VideoListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.emptyView.setVisibility(View.VISIBLE);
        owner.progressBar.setVisibility(View.GONE);
    }
}
