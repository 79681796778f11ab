/*
 * Acts only while the task's progress dialog is still showing, then dismisses it, so a response
 * after the dialog is closed changes nothing. The status is compared case-insensitively against
 * fixed strings.
 */
package com.solviro.screens;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import com.solviro.offers.MobileRechargeFragment;

import org.jalvanor.solviro.Home;
import org.json.JSONObject;

/**
 * Reports the recharge status; a pending request shows a popup and stores the
 * new balance.
 */
class RechargeResponseListener implements Response.Listener<JSONObject> {

	final MobileRechargeTask task;

	RechargeResponseListener(final MobileRechargeTask task) {
		this.task = task;
	}

	@Override
	public void onResponse(JSONObject response) {
		System.out.println("RESR from API REcharge= JSON=" + response);

		task.parseResponse(response);
		System.out.println("RESR from API REcharge==" + task.status);
		// trimmedStatus is only printed, and only the Success test trims. So " Success " counts as
		// success, while " P" falls through to "Failed !.".
		String trimmedStatus = task.status.trim();
		System.out.println("succcccess test  ==  " + trimmedStatus);
		if (task.progressDialog.isShowing()) {
			if (task.status.equalsIgnoreCase("Invalid Amount"))

			{
				Toast.makeText(task.activity, "Some thing went wrong!.",
						Toast.LENGTH_SHORT).show();
			} else if (task.status.equalsIgnoreCase("Invalid EmailId"))

			{
				Toast.makeText(task.activity, "Invalid Email Id .",
						Toast.LENGTH_SHORT).show();
			} else if (task.status.trim().equalsIgnoreCase("Success"))

			{
				Toast.makeText(task.activity, "Success!",
						Toast.LENGTH_SHORT).show();
			} else if (task.status.equalsIgnoreCase(""))

			{
				// An empty status is what parseResponse leaves when no element was read.
				Toast.makeText(task.activity, "Failed",
						Toast.LENGTH_SHORT).show();
			} else if (task.status.equalsIgnoreCase("P"))

			{
				if (MobileRechargeFragment.isPostpaid) {
					task.showPopup("Your bill payment in process it will be update you soon !.");

				} else {
					task.showPopup("Your recharge in process it will be update you soon !.");

				}
				// For a pending request, the parsed balance goes to Home's static balance text and
				// is saved under Tbalance.
				Home.totalBalanceText.setText(task.balance);
				SharedPreferences.Editor editor = task.prefs.edit();
				editor.putString("Tbalance", task.balance);
				// commit writes synchronously on this main thread and returns whether it
				// succeeded.
				editor.commit();
			}

			else {
				Toast.makeText(task.activity, "Failed !.",
						Toast.LENGTH_SHORT).show();
			}
			task.progressDialog.dismiss();
		}

	}

}
