/*
 * On a failed offer-list request, hides the spinner, list and grid and shows the empty text. These
 * are the same views the success listener switches when nothing was parsed.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OffersErrorListener implements Response.ErrorListener {
    final OfferListLoader loader;
    OffersErrorListener(OfferListLoader offerlistloader) {
        loader = offerlistloader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loader.progressBar.setVisibility(View.GONE);
        OfferListLoader.offerList.setVisibility(View.GONE);
        loader.gridView.setVisibility(View.GONE);
        loader.emptyText.setVisibility(View.VISIBLE);
    }
}
