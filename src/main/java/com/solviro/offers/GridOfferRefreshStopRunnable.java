/*
 * Turns off the shared grid refresh animation when run; the stored listener is never read.
 */
package com.solviro.offers;

class GridOfferRefreshStopRunnable implements Runnable{

 final GridOfferRefreshListener listener;
 
	GridOfferRefreshStopRunnable(GridOfferRefreshListener offerrefreshlistener) { 
		listener = offerrefreshlistener; 

	}

 
	public void run() { 
		OffersFragment.gridRefreshView.setRefreshing(false);

	} 
	
	
}
