package com.solviro.screens;

import java.util.TimerTask;

class OtpResendTimerTask extends TimerTask {
	private int count = 0;

	final MobileOtpSender task;

	OtpResendTimerTask(final MobileOtpSender task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so UI work is posted to the handler.
		task.handler.post(new OtpTimerRunnable(this));
	}

}
