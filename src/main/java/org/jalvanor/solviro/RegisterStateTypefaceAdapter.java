/*
 * Array adapter over a string array that restyles each row the superclass builds, both the closed
 * item and the drop-down rows. It sets them in the Myriad Pro Regular asset font at 18sp.
 */
package org.jalvanor.solviro;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class RegisterStateTypefaceAdapter extends ArrayAdapter
{
final RegisterNewUser activity;

RegisterStateTypefaceAdapter(RegisterNewUser registerNewUser, Context context, int resource, String[] items)
{
super(context, resource, items);
activity = registerNewUser;
}

public View getDropDownView(int i, View view, ViewGroup viewgroup)
{

View view1 = super.getDropDownView(i, view, viewgroup);

// The cast needs the row layout to be a bare TextView, and the font is read from assets again on
// each call.
Typeface tf = Typeface.createFromAsset(activity.getAssets(), "Myriad Pro Regular.ttf");

((TextView) view1).setTypeface(tf);
((TextView) view1).setTextSize(18f);

return view1;
}

public View getView(int i, View view, ViewGroup viewgroup)
{
View view1 = super.getView(i, view, viewgroup);

Typeface tf = Typeface.createFromAsset(activity.getAssets(), "Myriad Pro Regular.ttf");

((TextView) view1).setTypeface(tf);
((TextView) view1).setTextSize(18f);

return view1;
}
}
