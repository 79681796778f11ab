/*
 * Click handler that sets the ratingCounter remind flag to true and then dismisses
 * home.ratingDialog.
 */
package org.jalvanor.solviro;

import android.view.View;

class RatingRemindListener implements View.OnClickListener {
    final Home home;
    RatingRemindListener(Home home){
        this.home=home;
    }
    @Override
    public void onClick(View v) {
        home.ratingCounter.setRemindBoolean(true);
        home.ratingDialog.dismiss();
    }
}
