/*
 * Click listener that closes the dialog given at construction; the history popup in
 * MobileRechargeFragment attaches it to its close button.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final MobileRechargeFragment owner;
	final Dialog dialog;
	
	DialogDismissListener(MobileRechargeFragment owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
