package com.solviro.pushnotification;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the registration flag when the server answers with status "Y".
 */
class RegisterListener implements Response.Listener<JSONObject>
{
	final GCMIntentService service;
	final SharedPreferences preferences;
	
	RegisterListener(GCMIntentService _service, SharedPreferences pref)
	{
		service = _service;
		preferences = pref;
	}
	
	@Override
	public void onResponse(JSONObject jobj) {
	
		
		try {
		
			// All three keys must be present; a missing one throws JSONException and nothing is
			// stored, so the next token sends another request.
			String status = jobj.getString("status");
			String message = jobj.getString("message");
			String responseType = jobj.getString("responseType");
			
			if (status.equalsIgnoreCase("Y")) 
			{
				SharedPreferences.Editor editor =  this.preferences.edit();
				editor.putString("is_registered_on_application_server", "Yes");
				editor.commit(); 		
			}
		
			
		} catch (JSONException ex) {
		
			ex.printStackTrace();
		}
	}
}
