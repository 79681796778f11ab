/*
 * Page-change listener for a ViewPager that holds its HistoryTabsFragment, but all three callbacks
 * are empty, so page events trigger nothing.
 */
package com.solviro.offers;

import android.support.v4.view.ViewPager;

class HistoryPageListener implements ViewPager.OnPageChangeListener {

	final HistoryTabsFragment historyFragment;

	HistoryPageListener(HistoryTabsFragment fragment) {

		historyFragment = fragment;
	}

	@Override
	public void onPageSelected(int page) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {


	}
}
