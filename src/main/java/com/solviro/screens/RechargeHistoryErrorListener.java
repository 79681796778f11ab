package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the history request: it hides the progress bar and shows the empty view.
 */
class RechargeHistoryErrorListener implements Response.ErrorListener {

	final RechargeHistoryTask task;

	RechargeHistoryErrorListener(final RechargeHistoryTask task) {
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		task.progressBar.setVisibility(android.view.View.GONE);
		task.emptyView.setVisibility(android.view.View.VISIBLE);
	}
}
