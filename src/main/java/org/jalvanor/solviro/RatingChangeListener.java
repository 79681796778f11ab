/*
 * Rating-bar change listener that holds a Home reference; its callback ignores every rating
 * change.
 */
package org.jalvanor.solviro;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final Home home;
    RatingChangeListener(Home home){
        this.home=home;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }
}
