package com.solviro.service;

import android.app.IntentService;
import android.content.Intent;

public class MyIntentService extends IntentService {
	   
	private String uninstallUrl;
	public MyIntentService() {

		super("service");

	} 

	@Override  
	protected void onHandleIntent(Intent intent) 
	{

	 			
	}

	@Override     
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// Stores the extra before super queues the intent; onHandleIntent then does nothing with
		// it.
		this.uninstallUrl = intent.getStringExtra("Uninstallation_url");
	    return super.onStartCommand(intent, flags, startId);
	}
	
}
