package com.solviro.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one app-offer row (row_design_appoffers_new), kept in the row's tag so recycled rows
 * skip findViewById. OfferAdapter fills every field when it inflates a row.
 */
public class AppOfferHolder {
	final OfferAdapter adapter;
	LinearLayout withRetentionView;
	LinearLayout withoutRetentionView;
	LinearLayout mainLayout;
	LinearLayout getItLayout;
	LinearLayout getItButton;
	LinearLayout walletView;
	ImageView appIcon;
	RelativeLayout iconContainer;
	TextView appName;
	TextView points;
	TextView installText;
	TextView installAmount;
	TextView keepAmount;
	TextView keepDaysText;
	TextView shortDescription;

	public AppOfferHolder(OfferAdapter offerAdapter) {
		adapter = offerAdapter;
	}
}
