package com.solviro.screens;

import com.android.volley.Response;
import com.solviro.ui.adapter.InvitationsAdapter;

import org.json.JSONObject;

/**
 * Fills the list with the parsed entries, or shows the empty view when there
 * are none.
 */
class BalanceListListener implements Response.Listener<JSONObject> {

	final InvitationAcceptedTask task;

	BalanceListListener(final InvitationAcceptedTask task) {
		this.task = task;
	}

	@Override
	public void onResponse(JSONObject response) {

		// Parse first, because the size check below reads the list that parseResponse fills.
		task.parseResponse(response);
		// Invisible rather than gone, so the bar keeps its layout space.
		task.progressBar.setVisibility(android.view.View.INVISIBLE);

		if (task.acceptedList.size() > 0) {
			task.emptyView
					.setVisibility(android.view.View.GONE);
			task.listView.setVisibility(android.view.View.VISIBLE);
			task.listView.setAdapter(new InvitationsAdapter(task.activity,
					task.acceptedList));
		} else {

			task.listView.setVisibility(android.view.View.GONE);
			task.emptyView
					.setVisibility(android.view.View.VISIBLE);

		}

	}

}
