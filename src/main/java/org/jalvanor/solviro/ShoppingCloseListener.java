/*
 * Finishes the WebViewShoppingCashBack activity given at construction when the attached view is
 * clicked.
 */
package org.jalvanor.solviro;

import android.view.View;

class ShoppingCloseListener implements View.OnClickListener
{
final WebViewShoppingCashBack activity;

ShoppingCloseListener(WebViewShoppingCashBack webViewShoppingCashBack)
{
super();
activity = webViewShoppingCashBack;
}

public void onClick(View view)
{
activity.finish();

}
}
