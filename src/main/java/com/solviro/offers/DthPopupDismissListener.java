/*
 * Closes the popup dialog it was built with when the attached view is clicked. The fragment
 * reference is stored, but onClick reads only the dialog.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DthPopupDismissListener implements OnClickListener 
{
	final Dialog dialog;

	final DthRechargeFragment fragment;

	DthPopupDismissListener(DthRechargeFragment dthRechargeFragment, Dialog dialog) 
	{
		this.fragment=dthRechargeFragment;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}

}
