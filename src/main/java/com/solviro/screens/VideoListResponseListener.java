/*
 * Shows the parsed video list. A non-empty items list gets a new VideoOfferAdapter and hides both
 * the progress bar and the empty view; an empty list shows the empty view instead.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import com.solviro.ui.adapter.VideoOfferAdapter;

class VideoListResponseListener implements Response.Listener<JSONObject> {
     final VideoListLoader owner;

    VideoListResponseListener(VideoListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject videoJson) {
        videoJson.toString();
        owner.parseVideos(videoJson);
        // Items parsed before a parse error still count, so a partly read response is listed.
        if (owner.items.size() > 0) {
            VideoOfferAdapter adapter = new VideoOfferAdapter(owner.activity, owner.items);
            owner.listView.setAdapter(adapter);
            owner.progressBar.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.GONE);
        } else {
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
