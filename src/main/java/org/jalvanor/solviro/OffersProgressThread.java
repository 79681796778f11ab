/*
 * Animates the offers progress bar from a background thread. About every 50 ms it posts an
 * OffersProgressUpdater to the activity's handler and advances the activity's progress field.
 */
package org.jalvanor.solviro;

class OffersProgressThread extends Thread
{
final WebViewAppOffers activity;

OffersProgressThread(WebViewAppOffers webViewAppOffers)
{
super();
activity = webViewAppOffers;
}

public void run()
{
	// Progress resets to 0 on reaching 100, so this condition stays true and the loop keeps going.
	while (activity.progress <= 100)
	{

	activity.handler.post(new OffersProgressUpdater(this));

	try
	{
		Thread.sleep(50L);
		
	}
	catch (InterruptedException interruptedexception)
	{
		interruptedexception.printStackTrace();
	}
	
	
	
	activity.progress = 1 + activity.progress;
	
	// Wrap around so the bar keeps animating
	if (activity.progress == 100)
	{
		activity.progress = 0;
	}
		
	
	}
	}
}
