/*
 * Posted by GCMIntentService.onError; its run method does nothing.
 */
package com.solviro.pushnotification;

class EmptyTask implements Runnable
{
	final GCMIntentService service;
	
	EmptyTask(GCMIntentService _service)
	{
		service = _service;
	}
	
	@Override
	public void run() 
	{
		  
	}
}
