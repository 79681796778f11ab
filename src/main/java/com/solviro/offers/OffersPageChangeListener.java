/*
 * Page change listener that OffersTabsFragment.setupPager attaches to the offers pager; all three
 * callbacks are empty, so selecting or scrolling pages has no side effect.
 */
package com.solviro.offers;

import android.support.v4.view.ViewPager;

class OffersPageChangeListener implements ViewPager.OnPageChangeListener {
	final OffersTabsFragment fragment;

	OffersPageChangeListener(OffersTabsFragment fragmentMyOffers) {
		this.fragment = fragmentMyOffers;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
