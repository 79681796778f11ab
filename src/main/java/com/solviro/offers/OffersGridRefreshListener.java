package com.solviro.offers;

import com.solviro.screens.ShoppingOffersLoader;
import com.solviro.util.AppHelper;
import com.yalantis.phoenix.d;

/**
 * Pull-to-refresh handler for the grid view, matching the list handler.
 */
class OffersGridRefreshListener implements d {
    final ShoppingCashbackFragment fragment;

    OffersGridRefreshListener(ShoppingCashbackFragment shoppingCashbackFragment) {
        fragment = shoppingCashbackFragment;
    }

    public void a() {
        if (AppHelper.getInstance().isNetworkConnected(fragment.h())) {
            ShoppingOffersLoader offersLoader;
            offersLoader = new ShoppingOffersLoader(fragment.h(), "http://api.offers-host.example/index.php/test/shopoffernew", fragment.offersList, fragment.offersGrid, fragment.noOfferMessage, fragment.progressBar);
        } else {
            AppHelper.showNoInternetDialog(fragment.h());
        }
        // The spinner stops after a fixed 1000 ms, whether or not loading finished or the device
        // was offline.
        ShoppingCashbackFragment.pullToRefreshGrid.postDelayed(new GridRefreshStopRunnable(this), 1000);
    }
}
