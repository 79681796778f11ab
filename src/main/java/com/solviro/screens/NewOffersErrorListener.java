/*
 * Ignores a failed offer-check request, so no notification is posted and the task is left
 * unchanged.
 */
package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewOffersErrorListener implements Response.ErrorListener {
   final BackgroundOfferCheckTask task;
   NewOffersErrorListener(BackgroundOfferCheckTask backgroundoffercheckTask) {
		task = backgroundoffercheckTask;
	
	}
	  @Override
	  public void onErrorResponse(VolleyError error) {
	    }
	
}
