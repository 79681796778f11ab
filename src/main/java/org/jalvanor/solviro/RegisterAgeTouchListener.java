/*
 * Marks the age field as the last touched on RegisterNewUser and clears the state and gender
 * flags; returning false leaves the touch to the view's own handling.
 */
package org.jalvanor.solviro;

import android.view.MotionEvent;
import android.view.View;

class RegisterAgeTouchListener implements View.OnTouchListener
{
	final RegisterNewUser activity;

	RegisterAgeTouchListener(RegisterNewUser registerNewUser)
	{
	super();
	activity = registerNewUser;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
	   activity.ageTouched = true;
	   activity.stateTouched = false;
	   activity.genderTouched = false;
	   return false;
	}
}
