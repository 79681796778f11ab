/*
 * Failure callback for the balance request. It takes no action, so the progress bar stays visible
 * and the balance text is unchanged.
 */
package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TotalBalanceErrorListener implements Response.ErrorListener {
     final TotalBalanceFetcher owner;

    TotalBalanceErrorListener(TotalBalanceFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
