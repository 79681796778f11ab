package org.jalvanor.solviro;

class ShoppingProgressThread extends Thread
{
	final WebViewShoppingCashBack activity;

ShoppingProgressThread(WebViewShoppingCashBack WebViewShoppingCashBack)
{
super();
activity = WebViewShoppingCashBack;
}

public void run()
{
	
	while (activity.retryCount <= 100)
	{
	activity.handler.post(new ShoppingProgressUpdater(this));
	
	
	try
	{
		Thread.sleep(50L);
	}
	catch (InterruptedException interruptedexception)
	{
		interruptedexception.printStackTrace();
	}
	
	activity.retryCount = 1 + activity.retryCount;
	
	
	// Wrap around so the bar keeps animating
	if (activity.retryCount == 100)
		activity.retryCount = 0;

	}
}
}
