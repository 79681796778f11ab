/*
 * Submit handler for the rating dialog. High ratings call setLikePressed() and open the app's Play
 * Store page. Lower ratings are stored with setRatePoint() and lead to the report dialog, where
 * ReportOkListener later sends that stored point.
 */
package org.jalvanor.solviro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

class RatingSubmitListener implements View.OnClickListener {
    final Home home;
    final RatingBar ratingBar;
    RatingSubmitListener(Home home, RatingBar ratingBar){
        this.home=home;
        this.ratingBar=ratingBar;
    }
    @Override
    public void onClick(View v) {
        // The test is strictly greater than 3, so a 3.5 counts as high. Only ratings up to 3.0
        // reach the cast below, where 2.5 becomes 2.
        if(ratingBar.getRating()>3){
            home.ratingCounter.setLikePressed();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.jalvanor.solviro"));
            home.startActivity(intent);
            home.ratingDialog.dismiss();

        }
        else{
            home.ratingCounter.setRatePoint((int) ratingBar.getRating());
            home.ratingDialog.dismiss();
            home.showReportDialog();
        }
    }
}
