package com.solviro.offers;

import android.support.v4.view.eb;

/**
 * Every override has an empty body, so these callbacks change nothing.
 */
class OffersPageListener implements eb {

	final HistoryFragment2 historyFragment;

	OffersPageListener(HistoryFragment2 fragment) {

		historyFragment = fragment;
	}

	@Override
	public void a(int page) {

	}

	@Override
	public void a(int position, float offset, int offsetPixels) {

	}

	@Override
	public void b(int state) {


	}
}
