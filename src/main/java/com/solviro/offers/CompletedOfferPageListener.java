/*
 * Keeps CompletedOfferDetailsDialog's toolbar title in step with its pager by showing the phone
 * value of the RetentionOffers.offers item for each newly selected page. The scroll callbacks are
 * empty.
 */
package com.solviro.offers;

import android.support.v4.view.ViewPager;

import com.solviro.screens.RetentionOffers;

class CompletedOfferPageListener implements ViewPager.OnPageChangeListener
{
	final CompletedOfferDetailsDialog dialog;

	CompletedOfferPageListener(
			CompletedOfferDetailsDialog completedOfferDetailsDialog) 
	{
		this.dialog=completedOfferDetailsDialog;
	}
	@Override
	public void onPageScrollStateChanged(int state) 
	{

	}

	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) 
	{

	}

	// Updates the dialog title for the page at the given position.
	@Override
	public void onPageSelected(int pos) 
	{
		// pos must index the same list the dialog's pager adapter was built from.
		dialog.title.setText(RetentionOffers.offers.get(pos).getPhone());
	}

}
