/*
 * Marks the gender field as the last touched on RegisterNewUser and clears the state and age
 * flags; returning false leaves the touch to the view's own handling.
 */
package org.jalvanor.solviro;

import android.view.MotionEvent;
import android.view.View;

class RegisterGenderTouchListener implements View.OnTouchListener
{
	final RegisterNewUser activity;

	RegisterGenderTouchListener(RegisterNewUser registerNewUser)
	{
	super();
	activity = registerNewUser;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		activity.genderTouched = true;
		activity.stateTouched = false;
		activity.ageTouched = false;
		return false;
	}
}
