/*
 * Click listener for the data card history popup's close image; it dismisses the dialog it was
 * built with and keeps the fragment alongside.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DataCardPopupDismissListener implements OnClickListener {

	final Dialog dialog;
	final DataCardFragment dataCardFragment;

	DataCardPopupDismissListener(DataCardFragment dataCardFragment, Dialog dialog) {
		this.dataCardFragment = dataCardFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
