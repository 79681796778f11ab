/*
 * Marks the state field as the last touched on RegisterNewUser and clears the gender and age
 * flags; returning false leaves the touch to the view's own handling.
 */
package org.jalvanor.solviro;

import android.view.MotionEvent;
import android.view.View;

class RegisterStateTouchListener implements View.OnTouchListener
{
	final RegisterNewUser activity;

	RegisterStateTouchListener(RegisterNewUser registerNewUser)
	{
	super();
	activity = registerNewUser;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
	   activity.stateTouched = true;
	   activity.genderTouched = false;
	   activity.ageTouched = false;
	   return false;
	}
}
