/*
 * Click handler that dismisses home.ratingDialog without calling ratingCounter, so no rating
 * choice is recorded.
 */
package org.jalvanor.solviro;

import android.view.View;

class RatingCloseListener implements View.OnClickListener {

    final Home home;

    RatingCloseListener(Home home){
        this.home=home;
    }

    @Override
    public void onClick(View v) {
        home.ratingDialog.dismiss();

    }
}
