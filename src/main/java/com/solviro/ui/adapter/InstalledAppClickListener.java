/*
 * Handles a tap on a pending-offer page. It reads the offer at the fixed index from the pager
 * adapter's static offers list. If that offer's tier is installed, it launches the tier; otherwise
 * it shows a short toast.
 */
package com.solviro.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solviro.model.Subscription;

class InstalledAppClickListener implements View.OnClickListener {
	final int index;
	final PendingOffersPagerAdapter outer;

	InstalledAppClickListener(PendingOffersPagerAdapter pendingOffersPagerAdapter, int index) {
		outer = pendingOffersPagerAdapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (PendingOffersPagerAdapter.isAppInstalled(((Subscription) PendingOffersPagerAdapter.offers.get(index)).getTier())) {
		// The tier's string form is used as the package name to launch.
		Intent intent = PendingOffersPagerAdapter.activity.getPackageManager()
		.getLaunchIntentForPackage(((Subscription) PendingOffersPagerAdapter.offers.get(index)).getTier().toString());
		PendingOffersPagerAdapter.activity.startActivity(intent);
		} else {
		Toast.makeText(PendingOffersPagerAdapter.activity,
		"Application can not be open because it has been uninstalled.!", Toast.LENGTH_SHORT).show();
		}
	}
}
