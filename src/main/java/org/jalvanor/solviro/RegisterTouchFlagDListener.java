package org.jalvanor.solviro;

import android.view.MotionEvent;
import android.view.View;

class RegisterTouchFlagDListener implements View.OnTouchListener
{
	final RegisterNewUser activity;

	RegisterTouchFlagDListener(RegisterNewUser registernewuser)
	{
	super();
	activity = registernewuser;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
	   activity.flagD = true;
	   activity.flagF = false;
	   activity.flagE = false;
	   return false;
	}
}
