/*
 * Switches the offers screen to list mode. It shows the list's pull-to-refresh container, hides
 * the grid's, swaps which switch icon is visible and records the choice with setViewSelect(true).
 * It is attached to listSwitchImage.
 */
package com.solviro.offers;

import android.view.View;

class GridViewSwitchClickListener implements View.OnClickListener {
    final ShoppingCashbackFragment fragment;

    GridViewSwitchClickListener(ShoppingCashbackFragment shoppingCashbackFragment) {
        fragment = shoppingCashbackFragment;
    }

    public void onClick(View view) {
        ShoppingCashbackFragment.pullToRefreshList.setVisibility(View.VISIBLE);
        ShoppingCashbackFragment.pullToRefreshGrid.setVisibility(View.GONE);
        ShoppingCashbackFragment.gridSwitchImage.setVisibility(View.VISIBLE);
        ShoppingCashbackFragment.listSwitchImage.setVisibility(View.GONE);
        fragment.cashbackController.setViewSelect(true);
    }
}
