package org.jalvanor.solviro;

import android.view.MotionEvent;
import android.view.View;

class RegisterTouchFlagEListener implements View.OnTouchListener
{
	final RegisterNewUser activity;

	RegisterTouchFlagEListener(RegisterNewUser registernewuser)
	{
	super();
	activity = registernewuser;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
	   activity.flagE = true;
	   activity.flagD = false;
	   activity.flagF = false;
	   return false;
	}
}
