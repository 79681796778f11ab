/*
 * Ignores a failed status POST, so statusYes stays unchanged and hideUnlessEntitled is never
 * called for that offer.
 */
package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VersionErrorListener implements Response.ErrorListener {
    final OfferListLoader loader;
    VersionErrorListener(OfferListLoader offerlistloader) {
 
        loader = offerlistloader;
 
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
