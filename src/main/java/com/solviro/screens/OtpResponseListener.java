/*
 * Turns the parsed SMS status into UI. Every answer except success shows a toast, re-enables the
 * mobile field for another try and dismisses the progress dialog. On success the dialog stays up
 * until the timer's runnable closes it.
 */
package com.solviro.screens;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class OtpResponseListener implements Response.Listener<JSONObject> {

	final MobileOtpSender task;

	OtpResponseListener(final MobileOtpSender task) {
		this.task = task;

	}

	@Override
	public void onResponse(JSONObject response) {
		task.parseResponse(response);

		// Matches are case-insensitive but otherwise exact, so "SUCCESS" matches while " success"
		// falls through to the final Failed branch.
		if (task.status.equalsIgnoreCase("failed")) {
			Toast.makeText(task.activity, "Sms Failed",
					Toast.LENGTH_SHORT).show();
			task.mobileField.setEnabled(true);
			task.progressDialog.dismiss();

		} else if (task.status.equalsIgnoreCase("success")) {

			// Confirmation popup is shown by the timer task after 10 seconds.
			task.timer.schedule(task.resendTask, 10000, 10000);

		} else if (task.status
				.equalsIgnoreCase("already registered with another email address!")) {
			Toast.makeText(task.activity, "Mobile Number already "
					+ "registered with another email address.!",
					Toast.LENGTH_SHORT).show();
			task.mobileField.setEnabled(true);
			task.progressDialog.dismiss();

		} else {
			Toast.makeText(task.activity, "Failed",
					Toast.LENGTH_SHORT).show();
			task.mobileField.setEnabled(true);
			task.progressDialog.dismiss();
		}

	}

}
