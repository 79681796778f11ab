/*
 * Counts each call to show as one use and keeps the time of the first counted use. The rating
 * dialog appears once both the count and the days since that time reach their thresholds: minUses
 * and minDays before the first prompt, minUsesAgain and minDaysAgain after it. Every outcome of
 * the dialog calls restart, which clears the count and the clock; rating or Never also end
 * prompting for good.
 */
package org.jalvanor.solviro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

/**
 * "Rate this app" prompt on the app's ConfirmDialogFragment: shown once the app has been used
 * and installed long enough, until the user rates it or says never.
 */
public class RateAppDialog implements ConfirmDialogListener {

	private static final long DAY = 24L * 60 * 60 * 1000;
	private Activity activity;
	private SharedPreferences prefs;
	private int minUses, minDays, minUsesAgain, minDaysAgain;
	/**
	 * Starts false, so show only counts uses until setEnabled(true) is called.
	 */
	private boolean enabled;
	private String title, message, buttonText;

	public RateAppDialog(Activity activity) {
		setContext(activity);
	}

	public void configure(int minUses, int minDays, int minUsesAgain, int minDaysAgain) {
		this.minUses = minUses;
		this.minDays = minDays;
		this.minUsesAgain = minUsesAgain;
		this.minDaysAgain = minDaysAgain;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setContext(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences("RateAppPrefs", Activity.MODE_PRIVATE);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void show() {
		long now = System.currentTimeMillis();
		int uses = prefs.getInt("uses", 0) + 1;
		long since = prefs.getLong("since", now);
		// The count is saved on every call, even when no dialog is shown, and since keeps its
		// first stored value.
		prefs.edit().putInt("uses", uses).putLong("since", since).commit();
		boolean again = prefs.getBoolean("prompted", false);
		if (!enabled || prefs.getBoolean("done", false)
				|| uses < (again ? minUsesAgain : minUses) || now - since < (again ? minDaysAgain : minDays) * DAY) {
			return;
		}
		ConfirmDialogFragment dialog = new ConfirmDialogFragment();
		dialog.configure(0, title, message, buttonText, "Not now", "Never", this);
		dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "rate");
	}

	private void restart(boolean done) {
		prefs.edit().putInt("uses", 0).putLong("since", System.currentTimeMillis())
				.putBoolean("prompted", true).putBoolean("done", done).commit();
	}

	@Override
	public void onPositiveClick() {
		restart(true);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.jalvanor.solviro")));
	}

	@Override
	public void onNeutralClick() {
		restart(false);
	}

	@Override
	public void onNegativeClick() {
		restart(true);
	}

	@Override
	public void onDialogCancel() {
		restart(false);
	}
}
