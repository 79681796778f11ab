package org.jalvanor.solviro;

import android.view.View;

class OffersCloseListener implements View.OnClickListener
{
final WebViewAppOffers activity;

OffersCloseListener(WebViewAppOffers WebViewAppOffers)
{
super();
activity = WebViewAppOffers;
}

public void onClick(View view)
{

activity.finish();

}
}
