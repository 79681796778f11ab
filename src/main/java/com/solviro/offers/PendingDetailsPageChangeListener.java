package com.solviro.offers;

import android.support.v4.view.ViewPager;

import com.solviro.model.Subscription;
import com.solviro.screens.RetentionListLoader;

/**
 * Keeps the dialog title in step with the pager: onPageSelected(int) sets the title from
 * RetentionListLoader.offers at index arg0.
 */
class PendingDetailsPageChangeListener implements ViewPager.OnPageChangeListener {
	final PendingOfferDetailsDialog dialog;

	PendingDetailsPageChangeListener(PendingOfferDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageSelected(int arg0) {
		dialog.titleText.setText(((Subscription) RetentionListLoader.offers.get(arg0)).getCount());
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
