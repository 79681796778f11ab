package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the recharge request; it keeps the owning task.
 */
class RechargeErrorListener implements Response.ErrorListener {

	final MobileRechargeTask task;

	RechargeErrorListener(final MobileRechargeTask task) {
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
