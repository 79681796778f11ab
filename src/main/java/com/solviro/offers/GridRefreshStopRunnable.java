/*
 * Posted one second after a grid pull-to-refresh, it turns off the grid's refreshing indicator
 * through the fragment's static field.
 */
package com.solviro.offers;

class GridRefreshStopRunnable implements Runnable {
    final OffersGridRefreshListener listener;

    GridRefreshStopRunnable(OffersGridRefreshListener offersGridRefreshListener) {
        listener = offersGridRefreshListener;
    }

    public void run() {
        ShoppingCashbackFragment.pullToRefreshGrid.setRefreshing(false);
    }
}
