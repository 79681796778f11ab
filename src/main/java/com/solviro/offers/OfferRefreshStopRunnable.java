/*
 * Posted by OfferRefreshListener to hide the pull-to-refresh indicator on the static offers
 * refresh view.
 */
package com.solviro.offers;

class OfferRefreshStopRunnable implements Runnable{

 final OfferRefreshListener listener;
 
	OfferRefreshStopRunnable(OfferRefreshListener offerrefreshlistener) { 
		listener = offerrefreshlistener; 

	}

 
	public void run() { 
		OffersFragment.offersRefreshView.setRefreshing(false);

	}
	
	
}
