package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the OTP request; it keeps the sender.
 */
class OtpErrorListener implements Response.ErrorListener {

	final MobileOtpSender task;

	OtpErrorListener(final MobileOtpSender task) {
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
