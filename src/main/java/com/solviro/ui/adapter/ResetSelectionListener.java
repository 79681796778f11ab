/*
 * Click handler with the same effect as CancelSelectionListener: it shows the offer popup for its
 * position, then sets AppOfferPagerAdapter.enabled to false, which steers InstallConfirmListener
 * to shareOffer.
 */
package com.solviro.ui.adapter;

import android.view.View;

class ResetSelectionListener implements View.OnClickListener {
    final AppOfferPagerAdapter parent;
    final int position;

    ResetSelectionListener(AppOfferPagerAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    	AppOfferPagerAdapter.showOfferPopup(AppOfferPagerAdapter.activity, this.position);
		AppOfferPagerAdapter.enabled=false;
    }
}
