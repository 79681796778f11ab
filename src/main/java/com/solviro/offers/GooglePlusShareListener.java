/*
 * On click, builds a Google+ share intent with a fixed title and the given sharing text parsed as
 * the content URL, launches it from the fragment, and then closes the dialog.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GooglePlusShareListener implements android.view.View.OnClickListener{

    final OffersFragment fragment;
    final String sharingText;
    final Dialog dialog;
    GooglePlusShareListener(OffersFragment offersFragment,String sharingText,Dialog dialog){
    	fragment = offersFragment;
    	this.sharingText = sharingText;
    	this.dialog = dialog;
    }
	
    
	public void onClick(View v) {
		Intent shareIntent = (new com.google.android.gms.plus.PlusShare.Builder(fragment.getActivity())).setType("text/plain").setText("Free Recharge App").setContentUrl(Uri.parse(sharingText)).getIntent();
        // Started through the fragment with request code 0, so any result is delivered to the
        // fragment's onActivityResult rather than the activity's.
        fragment.startActivityForResult(shareIntent, 0);
        dialog.dismiss();
	}

}
