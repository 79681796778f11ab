/*
 * Holds the views of one video offer row. VideoOfferAdapter fills it on first inflate and keeps it
 * in the row's tag for reuse.
 */
package com.solviro.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VideoOfferViewHolder {
    final VideoOfferAdapter adapter;
    RelativeLayout container;
    ImageView icon;
    TextView rupeesText;
    TextView cashbackText;
    TextView titleText;

    public VideoOfferViewHolder(VideoOfferAdapter videoOfferAdapter) {
        adapter = videoOfferAdapter;
    }
}
