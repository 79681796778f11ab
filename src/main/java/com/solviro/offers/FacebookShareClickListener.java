/*
 * Shares the app through the Facebook SDK's ShareDialog when the share popup's Facebook icon is
 * tapped. The click builds link content from a fixed title, a fixed content URL and a description
 * that ends with the static ProfileFragment.referralCode. It shows that content over the
 * fragment's activity, then dismisses the popup.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

class FacebookShareClickListener implements View.OnClickListener {
    final ShoppingCashbackFragment fragment;
    final Dialog dialog;

    FacebookShareClickListener(ShoppingCashbackFragment shoppingCashbackFragment, Dialog dialog) {
        fragment = shoppingCashbackFragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Built at click time, so it uses the referral code current when the icon is tapped, not
        // when the popup opened.
        final String shareText = "SolviRo-amazing App that helps you Earn unlimited Money for Free. This is awesome try it now  , click here and don't forget to sharing invite code " + ProfileFragment.referralCode;
        ShareDialog shareDialog = new ShareDialog(fragment.getActivity());
        ShareLinkContent.Builder content = new ShareLinkContent.Builder().setContentTitle("Free Recharge App").setContentDescription(shareText).setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=org.jalvanor.solviro"));
        shareDialog.show(content.build());
        dialog.dismiss();
    }
}
