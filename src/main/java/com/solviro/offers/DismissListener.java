/*
 * Click handler that dismisses the dialog passed to its constructor whenever the view it is
 * attached to is tapped.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.view.View;

class DismissListener implements android.view.View.OnClickListener{

    final OffersFragment fragment;
    final Dialog dialog;
    
    DismissListener(OffersFragment offersFragment,Dialog dialog){
    	fragment = offersFragment;
    	this.dialog = dialog;  	
    }

	public void onClick(View v) {
		 
		 dialog.dismiss();
	}

}
