/*
 * Holds the views of one cashback page plus the ShoppingCashbackAdapter given to the constructor,
 * which is the only field set here and final.
 */
package com.solviro.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OfferPageHolder {
    TextView pointsView;
    TextView subtitleView;
    TextView titleView;
    ImageView icon;
    final ShoppingCashbackAdapter adapter;
    RelativeLayout container;
    public OfferPageHolder(final ShoppingCashbackAdapter adapter) {
        this.adapter = adapter;
    }
}
