/*
 * Click handler that shows the offer popup for its stored position, then clears
 * AppOfferPagerAdapter.enabled; when that flag is false, InstallConfirmListener calls shareOffer
 * instead of openOffer.
 */
package com.solviro.ui.adapter;

import android.view.View;

class CancelSelectionListener implements View.OnClickListener {
    final AppOfferPagerAdapter parent;
    final int position;

    CancelSelectionListener(AppOfferPagerAdapter pagerAdapter, int position) {
        parent = pagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    	AppOfferPagerAdapter.showOfferPopup(AppOfferPagerAdapter.activity, this.position);
        AppOfferPagerAdapter.enabled=false;
    }
}
