package com.solviro.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one page's views. adapter is fixed at construction.
 */
public class OfferPageHolder {
    TextView amountView;
    TextView subtitleView;
    TextView titleView;
    ImageView icon;
    final OfferListAdapter adapter;
    RelativeLayout container;
    public OfferPageHolder(final OfferListAdapter adapter) {
        this.adapter = adapter;
    }
}
