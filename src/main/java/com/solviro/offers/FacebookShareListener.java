/*
 * On click, builds a Facebook link share whose description ends with the current referral code
 * from ProfileFragment. It shows the Facebook share dialog over the fragment's activity, then
 * closes the hosting dialog.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

class FacebookShareListener implements android.view.View.OnClickListener{

    final OffersFragment fragment;
    final Dialog dialog;
    
    FacebookShareListener(OffersFragment offersFragment,Dialog dialog){
    	fragment = offersFragment;
    	this.dialog = dialog;
    }
	
    
	public void onClick(View v) {
        // The referral code is read when the button is tapped, not when the listener is built, so
        // a code set later is still included.
        com.facebook.share.model.ShareLinkContent.Builder shareBuilder = (new com.facebook.share.model.ShareLinkContent.Builder())
        .setContentTitle("Free Recharge App")
        .setContentDescription("SolviRo-amazing App that helps you Earn unlimited Money for Free. This is awesome try it now  , click here and don't forget to sharing invite code "+ProfileFragment.referralCode)
        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=org.jalvanor.solviro"));
        (new com.facebook.share.widget.ShareDialog(fragment.getActivity())).show(shareBuilder.build());
        dialog.dismiss();
	}

}
