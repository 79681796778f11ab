/*
 * Switches the offers screen to grid mode, mirroring GridViewSwitchClickListener. The grid
 * container and the list icon become visible, the list container and the grid icon are gone, and
 * setViewSelect(false) records the choice. It is attached to gridSwitchImage.
 */
package com.solviro.offers;

import android.view.View;

class ListViewSwitchClickListener implements View.OnClickListener {
    final ShoppingCashbackFragment fragment;

    ListViewSwitchClickListener(ShoppingCashbackFragment shoppingCashbackFragment) {
        fragment = shoppingCashbackFragment;
    }

    public void onClick(View view) {
        ShoppingCashbackFragment.pullToRefreshList.setVisibility(View.GONE);
        ShoppingCashbackFragment.pullToRefreshGrid.setVisibility(View.VISIBLE);
        ShoppingCashbackFragment.gridSwitchImage.setVisibility(View.GONE);
        ShoppingCashbackFragment.listSwitchImage.setVisibility(View.VISIBLE);
        fragment.cashbackController.setViewSelect(false);
    }
}
