/*
 * On click, reveals the subscribe WebView and the static subscribe button and hides the watch
 * text. Any exception is printed, and the remaining changes are skipped.
 */
package org.jalvanor.solviro;

import android.view.View;

class VideoOffersToggleListener implements View.OnClickListener
{
final WebviewVideoOffers activity;

VideoOffersToggleListener(WebviewVideoOffers webviewVideoOffers)
{
super();
activity = webviewVideoOffers;
}

public void onClick(View view)
{
	
	try{

activity.subscribeWebView.setVisibility(View.VISIBLE);
activity.watchText.setVisibility(View.GONE);
WebviewVideoOffers.subscribeButton.setVisibility(View.VISIBLE);
		
	}catch(Exception e){e.printStackTrace();}
}
}
