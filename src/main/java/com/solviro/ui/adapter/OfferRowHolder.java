package com.solviro.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one completed-offer row, kept in the row's tag so recycled rows skip findViewById.
 * mainLayout is the root whose texts get the custom font. Every view field starts null until the
 * adapter fills it in.
 */
public class OfferRowHolder {
    TextView cashPercentageView;
    final CompletedOffersAdapter adapter;
    LinearLayout getItLayout;
    ImageView icon;
    TextView installView;
    TextView longDescView;
    LinearLayout mainLayout;
    TextView shortDescView;
    TextView titleView;

    public OfferRowHolder(CompletedOffersAdapter adapter) {
        this.adapter = adapter;
    }
}
