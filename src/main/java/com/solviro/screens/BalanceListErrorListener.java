/*
 * Volley error callback built around an InvitationAcceptedTask; when the request fails, its
 * handler leaves every view as it is.
 */
package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BalanceListErrorListener implements Response.ErrorListener {

	final InvitationAcceptedTask task;

	BalanceListErrorListener(final InvitationAcceptedTask task) {
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
