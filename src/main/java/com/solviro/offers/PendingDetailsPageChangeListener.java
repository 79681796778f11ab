package com.solviro.offers;

import android.support.v4.view.ViewPager;

import com.solviro.model.Subscription;
import com.solviro.screens.RetentionListLoader;

/**
 * Keeps the dialog title in step with the pager: onPageSelected(int) sets the title from
 * RetentionListLoader.offers at index position.
 */
class PendingDetailsPageChangeListener implements ViewPager.OnPageChangeListener {
	final PendingOfferDetailsDialog dialog;

	PendingDetailsPageChangeListener(PendingOfferDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageSelected(int position) {
		dialog.titleText.setText(((Subscription) RetentionListLoader.offers.get(position)).getCount());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
