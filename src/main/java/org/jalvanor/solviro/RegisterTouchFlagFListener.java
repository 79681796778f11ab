package org.jalvanor.solviro;

import android.view.MotionEvent;
import android.view.View;

class RegisterTouchFlagFListener implements View.OnTouchListener
{
	final RegisterNewUser activity;

	RegisterTouchFlagFListener(RegisterNewUser registernewuser)
	{
	super();
	activity = registernewuser;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		activity.flagF = true;
		activity.flagD = false;
		activity.flagE = false;
		return false;
	}
}
