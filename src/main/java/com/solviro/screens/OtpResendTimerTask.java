/*
 * Each firing runs on the timer's thread and only posts an OtpTimerRunnable to the sender's
 * handler, which does the UI work.
 */
package com.solviro.screens;

import java.util.TimerTask;

class OtpResendTimerTask extends TimerTask {
	private int count = 0;

	final MobileOtpSender sender;

	OtpResendTimerTask(final MobileOtpSender sender) {
		this.sender = sender;
	}

	@Override
	public void run() {
		sender.handler.post(new OtpTimerRunnable(this));
	}

}
