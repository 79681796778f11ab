/*
 * List counterpart of GridRefreshStopRunnable: it is posted one second after a list refresh and
 * clears the list's refreshing indicator.
 */
package com.solviro.offers;

class RefreshStopRunnable implements Runnable {
    final OffersListRefreshListener refreshListener;

    RefreshStopRunnable(OffersListRefreshListener offersListRefreshListener) {
        refreshListener = offersListRefreshListener;
    }

    public void run() {
        ShoppingCashbackFragment.pullToRefreshList.setRefreshing(false);
    }
}
