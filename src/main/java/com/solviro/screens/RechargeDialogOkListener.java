/*
 * OK button of the pending-recharge popup: it dismisses the popup first, then opens the
 * rate-this-app dialog through the task.
 */
package com.solviro.screens;

import android.app.Dialog;
import android.view.View;

class RechargeDialogOkListener implements View.OnClickListener {
	final MobileRechargeTask task;
	final Dialog dialog;

	RechargeDialogOkListener(final MobileRechargeTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
		

	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		
	    task.showRateDialog();

	}
}
