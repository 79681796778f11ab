/*
 * Click handler that dismisses home.reportDialog without sending anything or changing
 * ratingCounter.
 */
package org.jalvanor.solviro;

import android.view.View;

class ReportCancelListener implements View.OnClickListener {
    final Home home;
    ReportCancelListener(Home home){
        this.home=home;
    }
    @Override
    public void onClick(View v) {
        home.reportDialog.dismiss();
    }
}
