/*
 * Handles pull-to-refresh on the offers grid. With a network connection it builds an
 * OfferListLoader from the fragment's list, grid, progress and message views. Without one it shows
 * the no-internet dialog.
 */
package com.solviro.offers;

import com.solviro.screens.OfferListLoader;
import com.solviro.util.AppHelper;

class GridOfferRefreshListener implements com.yalantis.phoenix.PullToRefreshView.OnRefreshListener{

 final OffersFragment fragment;
 
	GridOfferRefreshListener(OffersFragment offersfragment) {
		fragment = offersfragment;
		

	}
 
	
	@Override
	public void onRefresh() {
		

		if (AppHelper.getInstance().isNetworkConnected(fragment.getActivity())) {
			new OfferListLoader(fragment.getActivity(),"http://api.rewards.example/index.php/test/appofferad?mid=", fragment.listOffers, fragment.gridOffers, fragment.progressBar,
					fragment.noOfferMessage, fragment.offersIndiaLayout, fragment.webView, fragment.mainOffersLayout);
		} else {
			AppHelper.showNoInternetDialog(fragment.getActivity());
		}
		// Scheduled on every refresh, online or not, so the spinner stops after one second whether
		// or not loading has finished.
		OffersFragment.gridRefreshView.postDelayed(new GridOfferRefreshStopRunnable (this), 1000L);
	}


 
	
}
