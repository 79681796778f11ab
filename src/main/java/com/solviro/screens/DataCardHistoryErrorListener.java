/*
 * On a failed history request, hides the progress bar and shows the empty-state view of the owning
 * DataCardHistoryTask. This is the same end state as an empty result.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DataCardHistoryErrorListener implements Response.ErrorListener {
     final DataCardHistoryTask owner;

    DataCardHistoryErrorListener(DataCardHistoryTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressBar.setVisibility(View.GONE);
        owner.emptyView.setVisibility(View.VISIBLE);
    }
}
