/*
 * Handles GCM callbacks. An incoming push is copied into extras and handed to PushActivity, which
 * builds the notification. A new registration token is sent to the application server with a
 * Volley GET. The send is skipped when the SharedPreferences file "appMoney_GCM_register" already
 * holds a confirmed registration for the same token, and RegisterListener writes that record once
 * the server confirms. onError posts an EmptyTask on the handler, and onUnregistered does nothing.
 */
package com.solviro.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.MyApplication;

public class GCMIntentService extends com.google.android.gcm.GCMBaseIntentService {
	String registerUrl;
	/**
	 * Created when the service is constructed, so it posts to the looper of the constructing
	 * thread.
	 */
	Handler handler = new Handler();
	private boolean registrationFailed = false;
	private boolean unregisterPending = false; 

    public GCMIntentService() {

        super("YOUR_GCM_SENDER_ID");

    }

    @Override

    protected void onError(Context context, String errorId) {

    	handler.post(new EmptyTask(this));	
    }


    @Override

    protected void onUnregistered(Context context, String registrationId) {
    	
    }

    @Override
    protected boolean onRecoverableError(Context context, String registrationId) {
    	
        // Leaves the retry decision to the base class.
        return super.onRecoverableError(context, registrationId);
    }
    
	// Forwards the pushed payload to PushActivity.
	@Override
	protected void onMessage(Context context, Intent intent) {
		// A missing key arrives as null. PushActivity shows nothing when the title is null or the
		// text "null".
		Intent launchIntent = new Intent(context, PushActivity.class);
		launchIntent.putExtra("title", intent.getExtras().getString("title"));
		launchIntent.putExtra("desc", intent.getExtras().getString("desc"));
		launchIntent.putExtra("type", intent.getExtras().getString("type"));
		launchIntent.putExtra("offer_id", intent.getExtras().getString("offer_id"));
		
		// NEW_TASK is needed because the activity is started from a service context rather than an
		// activity.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(launchIntent);
	}
	
	static private boolean registering = false;
	
	// Sends the token to the application server unless it is already registered there.
	@Override
	protected void onRegistered(Context context, String token) 
	{
		
		String split[];
	
		
		// A token containing ':' is replaced by its third ':'-separated part, so "a:b:c" becomes
		// "c". With fewer than three parts, split[2] throws, the catch swallows it, and the token
		// is kept whole.
		if(token.contains(":")) 
		{
			
			try
			{
				split = token.split(":");
				
				if(split[2] != null)
				token = split[2];			
			}
			catch (Exception e) {
			
				
			}
	
		}
		

		
	try 
		{
			
			// String.valueOf turns a null AppHelper value into the text "null" before it is
			// URL-encoded.
			registerUrl= "https://api.push-server.example/index.php/pusnotification/app_register?"
			  + "token=" + Uri.encode(String.valueOf(token)) +
			  "&device_id=" + Uri.encode(String.valueOf(AppHelper.mobileNumber)) +
			  "&c_ip=" + Uri.encode(String.valueOf(AppHelper.countryCode));

			SharedPreferences registerPrefs = getSharedPreferences("appMoney_GCM_register", MODE_PRIVATE);
			
			String isRegistered = registerPrefs.getString("is_registered_on_application_server", "");
			
			// Once the server has confirmed registration of this token (flag "Yes", any case), it is
			// not sent again; only RegisterListener sets that flag and the token.
			if(isRegistered != null && isRegistered.length() > 0 && isRegistered.equalsIgnoreCase("Yes")
					&& token.equals(registerPrefs.getString("registered_token", "")))
			{
		
			}
			else
			{ 
				// RegisterListener gets the prefs and the possibly shortened token, so it records
				// exactly the token that was sent.
				Volley.newRequestQueue(MyApplication.getInstance()).add(new JsonObjectRequest(Request.Method.GET, registerUrl, null, new RegisterListener(this, registerPrefs, token), new RegisterErrorListener(this)));
			}
		 
		} 
		catch (Exception ex) {
		}
	
		}	
	}
