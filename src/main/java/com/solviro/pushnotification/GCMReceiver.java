package com.solviro.pushnotification;

import android.content.Context;

public class GCMReceiver extends com.google.android.gcm.GCMBroadcastReceiver 
{

	// Returns the class name of the intent service that handles GCM intents.

	@Override
	protected String getGCMIntentServiceClassName(Context context) 
	{
		// Must be kept in step with GCMIntentService's package and class name if either is
		// renamed.
		return "com.solviro.pushnotification.GCMIntentService";
	}
}
