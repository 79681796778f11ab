/*
 * OK button of the OTP-sent popup: it makes MobileVerificationForm's verification code and
 * referral fields and the sender's submit button visible, then closes the popup. It relies on
 * those static fields already being set.
 */
package com.solviro.screens;

import android.app.Dialog;
import android.view.View;

import org.jalvanor.solviro.MobileVerificationForm;

class OtpDialogOkListener implements View.OnClickListener {
	final MobileOtpSender task;
	final Dialog dialog;

	OtpDialogOkListener(final MobileOtpSender task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View view) {
		MobileVerificationForm.verificationCodeField
				.setVisibility(View.VISIBLE);
		MobileVerificationForm.referralField
				.setVisibility(View.VISIBLE);
		task.submitButton.setVisibility(View.VISIBLE);

		dialog.dismiss();

	}
}
