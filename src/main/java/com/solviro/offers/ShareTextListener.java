/*
 * Click handler that passes its stored message to the fragment's shareByEmail and then dismisses
 * the dialog it was constructed with.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.view.View;

class ShareTextListener implements android.view.View.OnClickListener{

    final OffersFragment fragment;
    final String message;
    final Dialog dialog;
    
    ShareTextListener(OffersFragment offersFragment,String msg,Dialog dialog){
    	fragment = offersFragment;
    	this.dialog = dialog;
    	message = msg;
    	
    }
	
    
	public void onClick(View v) {
        fragment.shareByEmail(message);
        dialog.dismiss();
	}

}
