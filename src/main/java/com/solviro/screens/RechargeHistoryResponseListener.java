/*
 * Receives the history response on the main thread and has the task parse it into historyList. The
 * progress bar is hidden whichever way the size check goes.
 */
package com.solviro.screens;

import com.android.volley.Response;
import com.solviro.ui.adapter.RechargeHistoryAdapter;

import org.json.JSONObject;

/**
 * Shows the parsed recharge history, or the empty view when there is none.
 */
class RechargeHistoryResponseListener implements Response.Listener<JSONObject> {

	final RechargeHistoryTask task;

	RechargeHistoryResponseListener(final RechargeHistoryTask task) {
		this.task = task;
	}

	@Override
	public void onResponse(JSONObject response) {
		System.out.println("RESR from API REcharge= JSON=History" + response);

		task.parseHistory(response);
		// parseHistory rebuilds the list before reading entries, so an exception partway through
		// keeps only the entries before it. For example, with three entries and the second missing
		// mobile_no, only one row is shown.
		if (task.historyList.size() > 0) {

			task.listView
					.setAdapter(new RechargeHistoryAdapter(
							task.activity, task.historyList));
			task.progressBar.setVisibility(android.view.View.GONE);
			task.emptyView.setVisibility(android.view.View.GONE);

		} else {
			task.progressBar.setVisibility(android.view.View.GONE);
			task.emptyView.setVisibility(android.view.View.VISIBLE);

		}

	}

}
