/*
 * Click handler for a recharge popup's close icon: a click dismisses the dialog it was given and
 * leaves the task untouched.
 */
package com.solviro.screens;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MobileRechargeTask task;
	final Dialog dialog;

	DismissClickListener(final MobileRechargeTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
		

	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		

	}
}
