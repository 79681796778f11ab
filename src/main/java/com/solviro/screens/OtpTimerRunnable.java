/*
 * Runs on the handler's thread: it shows the OTP-sent popup, closes the progress dialog and
 * cancels the timer, stopping the 10-second repeats.
 */
package com.solviro.screens;

class OtpTimerRunnable implements Runnable {
	final OtpResendTimerTask task;

	OtpTimerRunnable(final OtpResendTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.sender
				.showPopup("OTP sent successfully on your mobile number.!");
		task.sender.progressDialog.dismiss();
		task.sender.timer.cancel();
	}

}
