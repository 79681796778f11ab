/*
 * Click listener for the accepted-invitations popup's close image; it dismisses its dialog and
 * stores the fragment alongside it.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class InvitePopupDismissListener implements OnClickListener {

	final Dialog dialog;

	final InviteFragment inviteFragment;

	InvitePopupDismissListener(InviteFragment inviteFragment, Dialog dialog) {
		this.inviteFragment = inviteFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();

	}

}
