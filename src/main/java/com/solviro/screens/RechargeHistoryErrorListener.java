package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the history request; it keeps the owning task.
 */
class RechargeHistoryErrorListener implements Response.ErrorListener {

	final RechargeHistoryTask task;

	RechargeHistoryErrorListener(final RechargeHistoryTask task) {
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
