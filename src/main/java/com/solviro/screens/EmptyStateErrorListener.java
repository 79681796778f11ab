/*
 * On a failed offers request, hides the RetentionOffers progress bar and shows its message view,
 * the same end state DashboardResponseListener produces for an empty result.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyStateErrorListener implements Response.ErrorListener {
     final RetentionOffers owner;

    EmptyStateErrorListener(RetentionOffers owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressBar.setVisibility(View.GONE);
        owner.messageView.setVisibility(View.VISIBLE);
    }
}
