/*
 * Keeps OfferDetailsDialog's static appTitle showing the cashback text of the selected page. It
 * reads OfferCache.offers in debug mode and OfferAdapter.offers otherwise, the same lists the
 * dialog builds its pager from. The scroll callbacks do nothing.
 */
package com.solviro.offers;

import android.support.v4.view.ViewPager;

import com.solviro.screens.OfferCache;
import com.solviro.ui.adapter.OfferAdapter;
import com.solviro.util.AppHelper;

class OfferDetailsPageListener implements ViewPager.OnPageChangeListener
{

	final OfferDetailsDialog dialog;

	OfferDetailsPageListener(OfferDetailsDialog offerDetailsDialog) 
	{
		this.dialog = offerDetailsDialog;
	}
	@Override
	public void onPageScrollStateChanged(int pos) 
	{

	}

	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) 
	{

	}

	// Updates the toolbar title for the page at the given position.
	@Override
	public void onPageSelected(int pos) 
	{
		System.out.println("Page Change");
		// The flag is read at selection time, so the title matches the pager's list only while
		// isDebugMode keeps the value it had when the adapter was set.
		if(AppHelper.isDebugMode)
		{
			OfferDetailsDialog.appTitle.setText(OfferCache.offers.get(pos).getCashback());
		}else
		{
			OfferDetailsDialog.appTitle.setText(OfferAdapter.offers.get(pos).getCashback());
		}

	}

}
