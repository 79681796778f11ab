package com.solviro.offers;

import android.support.v4.view.eb;

/**
 * Page-change callbacks for the offers pager. Every method is empty, so changing page triggers
 * nothing here.
 */
class OffersPageChangeListener implements eb {
	final OffersFragment2 fragment;

	OffersPageChangeListener(OffersFragment2 fragmentMyOffers) {
		this.fragment = fragmentMyOffers;
	}

	@Override
	public void a(int arg0) {

	}

	@Override
	public void a(int arg0, float arg1, int arg2) {

	}

	@Override
	public void b(int arg0) {

	}

}
