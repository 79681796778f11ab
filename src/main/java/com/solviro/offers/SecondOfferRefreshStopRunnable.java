package com.solviro.offers;

class SecondOfferRefreshStopRunnable implements Runnable{

 final SecondOfferRefreshListener listener;
 
	SecondOfferRefreshStopRunnable(SecondOfferRefreshListener offerrefreshlistener) { 
		listener = offerrefreshlistener; 

	}

 
	public void run() { 
		OffersFragment.gridRefreshView.setRefreshing(false);

	} 
	
	
}
