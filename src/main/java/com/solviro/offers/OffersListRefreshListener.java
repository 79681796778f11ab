/*
 * Reloads offers when the list is pulled down. With a connection, it constructs the same
 * ShoppingOffersLoader that the grid listener and onActivityCreated use. Without one, it shows the
 * no-internet dialog.
 */
package com.solviro.offers;

import com.solviro.screens.ShoppingOffersLoader;
import com.solviro.util.AppHelper;
import com.yalantis.phoenix.PullToRefreshView;

class OffersListRefreshListener implements PullToRefreshView.OnRefreshListener {
    final ShoppingCashbackFragment fragment;

    OffersListRefreshListener(ShoppingCashbackFragment shoppingCashbackFragment) {
        fragment = shoppingCashbackFragment;
    }

    public void onRefresh() {
        if (AppHelper.getInstance().isNetworkConnected(fragment.getActivity())) {
            new ShoppingOffersLoader(fragment.getActivity(), "http://api.offers-host.example/index.php/test/shopoffernew", fragment.offersList, fragment.offersGrid, fragment.noOfferMessage, fragment.progressBar);
        } else {
            AppHelper.showNoInternetDialog(fragment.getActivity());
        }
        // Runs on both branches, so the list spinner stops after 1000 ms whether or not a load
        // started or finished.
        ShoppingCashbackFragment.pullToRefreshList.postDelayed(new RefreshStopRunnable(this), 1000);
    }
}
