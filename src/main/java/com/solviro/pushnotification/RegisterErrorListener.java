/*
 * Error callback for the registration request. It ignores the error, so the stored registration
 * record stays unchanged.
 */
package com.solviro.pushnotification;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener{
	final GCMIntentService service;
	
	RegisterErrorListener(GCMIntentService _service)
	{
		service = _service;
		
	}

	@Override
	public void onErrorResponse(VolleyError error) 
	{
	
	
	}

}
