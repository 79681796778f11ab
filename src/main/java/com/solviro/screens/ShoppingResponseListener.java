/*
 * Success callback for shopping offers. It logs and parses the body. If any offers were parsed, it
 * sets one ShoppingCashbackAdapter on both the list and the grid, shows the list's pull-to-refresh
 * view and hides the grid's. With no offers, it shows only the empty view.
 */
package com.solviro.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import com.solviro.offers.ShoppingCashbackFragment;
import com.solviro.ui.adapter.ShoppingCashbackAdapter;

class ShoppingResponseListener implements Response.Listener<JSONObject> {
    final ShoppingOffersLoader loader;

    ShoppingResponseListener(ShoppingOffersLoader shoppingoffersloader) {
        super();
        loader = shoppingoffersloader;
    }

    @Override
    public void onResponse(JSONObject response) {

        Log.i("resnew123", response.toString());

        loader.parseOffers(response);
        if (loader.offers.size() > 0) {

            ShoppingCashbackAdapter shopAdapter = new ShoppingCashbackAdapter(loader.activity, loader.offers);
            loader.listView.setAdapter(shopAdapter);
            loader.gridView.setAdapter(shopAdapter);

            loader.progressBar.setVisibility(View.GONE);
            // These static views of ShoppingCashbackFragment are read directly, so they must
            // already exist when the response arrives.
            ShoppingCashbackFragment.pullToRefreshList.setVisibility(View.VISIBLE);
            ShoppingCashbackFragment.pullToRefreshGrid.setVisibility(View.GONE);
            loader.emptyView.setVisibility(View.GONE);

        } else {
            loader.progressBar.setVisibility(View.GONE);
            loader.emptyView.setVisibility(View.VISIBLE);

        }

    }
}
