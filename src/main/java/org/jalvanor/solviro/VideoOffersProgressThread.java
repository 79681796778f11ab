/*
 * Animates the video offers progress bar from a background thread. About every 50 ms it posts a
 * VideoOffersProgressUpdater to the activity's handler and advances the activity's counter field.
 */
package org.jalvanor.solviro;

class VideoOffersProgressThread extends Thread
{
final WebviewVideoOffers activity;

VideoOffersProgressThread(WebviewVideoOffers webviewVideoOffers)
{
super();
activity = webviewVideoOffers;
}

public void run()
{
	// The counter resets to 0 on reaching 100, so this condition stays true and the loop keeps
	// going.
	while (activity.counter <= 100)
	{

	activity.handler.post(new VideoOffersProgressUpdater(this));

	try
	{
		Thread.sleep(50L);
		
	}
	catch (InterruptedException interruptedexception)
	{
		interruptedexception.printStackTrace();
	}
	
	
	
	activity.counter = 1 + activity.counter;
	
	// Wrap around so the bar keeps animating
	if (activity.counter == 100)
	{
		activity.counter = 0;
		
	}
		
	
	}
	}
}
