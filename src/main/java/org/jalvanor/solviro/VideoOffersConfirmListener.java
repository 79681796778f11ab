/*
 * On click, creates a VideoWatchPayment for the current activity, video id and mobile number. It
 * then marks playback as blocked and loading in WebviewVideoOffers' static flags and dismisses the
 * dialog.
 */
package org.jalvanor.solviro;

import android.app.Dialog;
import android.view.View;

import com.solviro.screens.VideoWatchPayment;
import com.solviro.util.AppHelper;

final class VideoOffersConfirmListener implements android.view.View.OnClickListener {

    final Dialog dialog;

    VideoOffersConfirmListener(Dialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
    	
    	new VideoWatchPayment(WebviewVideoOffers.currentActivity, "http://api.service.example/index.php/test/vidpay?eml=", WebviewVideoOffers.videoId, AppHelper.mobileNumber,"no","default");
    	
    	// These static flags are shared with the rest of the video offers screen;
    	// VideoOffersCloseListener sets allowPlayback back to true.
    	WebviewVideoOffers.allowPlayback = false;
    	WebviewVideoOffers.isLoading = true;
    
    	dialog.dismiss();
    	
    }
}
