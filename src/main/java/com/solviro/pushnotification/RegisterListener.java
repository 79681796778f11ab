/*
 * Success callback for the registration GET sent by GCMIntentService.onRegistered, holding the
 * prefs and token that request was built with. Its write is what lets onRegistered skip later
 * sends of the same token.
 */
package com.solviro.pushnotification;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the registration flag and the registered token when the server answers with status "Y".
 */
class RegisterListener implements Response.Listener<JSONObject>
{
	final GCMIntentService service;
	final SharedPreferences preferences;
	final String token;
	
	RegisterListener(GCMIntentService _service, SharedPreferences pref, String _token)
	{
		service = _service;
		preferences = pref;
		token = _token;
	}
	
	@Override
	public void onResponse(JSONObject jobj) {
	
		
		try {
		
			// All three keys must be present. A missing key throws JSONException, caught below,
			// and nothing is stored.
			String status = jobj.getString("status");
			String message = jobj.getString("message");
			String responseType = jobj.getString("responseType");
			
			if (status.equalsIgnoreCase("Y")) 
			{
				SharedPreferences.Editor editor =  this.preferences.edit();
				editor.putString("is_registered_on_application_server", "Yes");
				editor.putString("registered_token", token);
				// commit writes synchronously, so the record is saved before the callback returns.
				editor.commit(); 		
			}
		
			
		} catch (JSONException ex) {
		
			ex.printStackTrace();
		}
	}
}
