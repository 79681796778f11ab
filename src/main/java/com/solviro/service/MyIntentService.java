/*
 * Sends a GET to the URL carried in the intent's "Uninstallation_url" extra, using
 * MyApplication.addToRequestQueue. IntentService runs onHandleIntent for each start on its worker
 * thread, one intent at a time.
 */
package com.solviro.service;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.jalvanor.solviro.MyApplication;

public class MyIntentService extends IntentService {
	   
	private String uninstallUrl;
	public MyIntentService() {

		super("service");

	} 

	@Override  
	protected void onHandleIntent(Intent intent) 
	{
		MyApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET,
				intent.getStringExtra("Uninstallation_url"), null, null));
	}

	@Override     
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// Stores the extra before super queues the intent; onHandleIntent sends each intent's own.
		this.uninstallUrl = intent.getStringExtra("Uninstallation_url");
	    return super.onStartCommand(intent, flags, startId);
	}
	
}
