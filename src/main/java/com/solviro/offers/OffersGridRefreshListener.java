/*
 * Reloads offers when the grid is pulled down. With a connection, it constructs a
 * ShoppingOffersLoader over the fragment's list, grid, empty-offer message and progress bar, the
 * same call that onActivityCreated makes. Without a connection, it shows the no-internet dialog.
 */
package com.solviro.offers;

import com.solviro.screens.ShoppingOffersLoader;
import com.solviro.util.AppHelper;
import com.yalantis.phoenix.PullToRefreshView;

class OffersGridRefreshListener implements PullToRefreshView.OnRefreshListener {
    final ShoppingCashbackFragment fragment;

    OffersGridRefreshListener(ShoppingCashbackFragment shoppingCashbackFragment) {
        fragment = shoppingCashbackFragment;
    }

    public void onRefresh() {
        if (AppHelper.getInstance().isNetworkConnected(fragment.getActivity())) {
            new ShoppingOffersLoader(fragment.getActivity(), "http://api.offers-host.example/index.php/test/shopoffernew", fragment.offersList, fragment.offersGrid, fragment.noOfferMessage, fragment.progressBar);
        } else {
            AppHelper.showNoInternetDialog(fragment.getActivity());
        }
        // Runs on both branches, so the grid spinner stops after 1000 ms whether or not a load
        // started or finished.
        ShoppingCashbackFragment.pullToRefreshGrid.postDelayed(new GridRefreshStopRunnable(this), 1000);
    }
}
