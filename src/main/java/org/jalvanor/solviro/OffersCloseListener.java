/*
 * Finishes the WebViewAppOffers activity given at construction when the attached view is clicked.
 */
package org.jalvanor.solviro;

import android.view.View;

class OffersCloseListener implements View.OnClickListener
{
final WebViewAppOffers activity;

OffersCloseListener(WebViewAppOffers webViewAppOffers)
{
super();
activity = webViewAppOffers;
}

public void onClick(View view)
{

activity.finish();

}
}
