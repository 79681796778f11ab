/*
 * Volley error callback for shopping offers. It hides the progress bar, shows the empty view and
 * leaves the list and grid as they were.
 */
package com.solviro.screens;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShoppingErrorListener implements Response.ErrorListener {
    final ShoppingOffersLoader loader;

    ShoppingErrorListener(ShoppingOffersLoader shoppingoffersloader) {
        super();
        loader = shoppingoffersloader;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        loader.progressBar.setVisibility(View.GONE);
        loader.emptyView.setVisibility(View.VISIBLE);
    }
}
