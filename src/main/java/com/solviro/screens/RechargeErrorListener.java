package com.solviro.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the recharge request: it says the recharge failed and closes the progress
 * dialog.
 */
class RechargeErrorListener implements Response.ErrorListener {

	final MobileRechargeTask task;

	RechargeErrorListener(final MobileRechargeTask task) {
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(task.activity, "Failed !.",
				Toast.LENGTH_SHORT).show();
		task.progressDialog.dismiss();
	}
}
