/*
 * Holds the views found in one pending-offer row, so PendingOffersAdapter can attach it as the
 * row's tag and fetch it back when the row is reused; owner records which adapter created it.
 */
package com.solviro.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PendingRowHolder {
	final PendingOffersAdapter owner;
	TextView titleView;
	TextView shortDescView;
	TextView longDescView;
	TextView cashPercentageView;
	TextView installView;

	ImageView icon;
	LinearLayout getItLayout;
	LinearLayout mainLayout;

	public PendingRowHolder(PendingOffersAdapter owner) {
		this.owner = owner;
		titleView = null;
		shortDescView = null;
		longDescView = null;
		cashPercentageView = null;
		installView = null;

	}

}
