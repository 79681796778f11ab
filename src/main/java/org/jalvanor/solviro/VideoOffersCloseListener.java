/*
 * On click, finishes the video offers screen and blanks both of its WebViews. It also sets
 * allowPlayback to true and clears the selected circle and plan type held in static fields.
 */
package org.jalvanor.solviro;

import android.view.View;

import com.solviro.util.AppHelper;

class VideoOffersCloseListener implements View.OnClickListener
{
final WebviewVideoOffers activity;

VideoOffersCloseListener(WebviewVideoOffers webviewVideoOffers)
{
super();
activity = webviewVideoOffers;
}

public void onClick(View view)
{
// Any exception here is caught and ignored, so the steps after the one that failed are skipped.
try{
	activity.finish();
	activity.webView.loadUrl("about:blank");
	activity.subscribeWebView.loadUrl("about:blank");
	WebviewVideoOffers.allowPlayback = true;
	
	AppHelper.selectedCircle = "";
	AppHelper.selectedPlanType = "";

}
catch (Exception exception)
{
	
}

 
}
}
