/*
 * On click, checks network connectivity through AppHelper and shows its no-internet dialog when
 * offline; when connected, the click does nothing.
 */
package org.jalvanor.solviro;

import android.view.View;

import com.solviro.util.AppHelper;

class VideoOffersAuthListener implements View.OnClickListener
{
final WebviewVideoOffers activity;

VideoOffersAuthListener(WebviewVideoOffers webviewVideoOffers)
{
super();
activity = webviewVideoOffers;
}

public void onClick(View view)
{
	if(!AppHelper.getInstance().isNetworkConnected(activity))
		AppHelper.showNoInternetDialog(activity);
}
}
