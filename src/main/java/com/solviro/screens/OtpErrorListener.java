package com.solviro.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the OTP request: like an unknown answer, it says Failed, re-enables the
 * number field and closes the progress dialog.
 */
class OtpErrorListener implements Response.ErrorListener {

	final MobileOtpSender task;

	OtpErrorListener(final MobileOtpSender task) {
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(task.activity, "Failed",
				Toast.LENGTH_SHORT).show();
		task.mobileField.setEnabled(true);
		task.progressDialog.dismiss();
	}
}
