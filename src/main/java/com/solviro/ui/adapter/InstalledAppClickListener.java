package com.solviro.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solviro.model.Subscription;

/**
 * Launches the app whose package name is getTier() of the offer at index, read from the static
 * offers list at click time. If that package is not installed, it shows a toast instead.
 */
class InstalledAppClickListener implements View.OnClickListener {
	final int index;
	final OffersPagerAdapter2 outer;

	InstalledAppClickListener(OffersPagerAdapter2 offersPagerAdapter2, int index) {
		outer = offersPagerAdapter2;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (OffersPagerAdapter2.isAppInstalled(((Subscription) OffersPagerAdapter2.offers.get(index)).getTier())) {
		Intent intent = OffersPagerAdapter2.activity.getPackageManager()
		.getLaunchIntentForPackage(((Subscription) OffersPagerAdapter2.offers.get(index)).getTier().toString());
		OffersPagerAdapter2.activity.startActivity(intent);
		} else {
		Toast.makeText(OffersPagerAdapter2.activity,
		"Application can not be open because it has been uninstalled.!", Toast.LENGTH_SHORT).show();
		}
	}
}
