/*
 * Click handler that calls home.ratingCounter.setLikePressed(), the same call made after a high
 * rating or a sent report, then dismisses home.ratingDialog.
 */
package org.jalvanor.solviro;

import android.view.View;

class RatingNeverListener implements View.OnClickListener {
    final Home home;
    RatingNeverListener(Home home){
        this.home=home;
    }
    @Override
    public void onClick(View v) {
        home.ratingCounter.setLikePressed();
        home.ratingDialog.dismiss();
    }
}
