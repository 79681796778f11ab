package com.solviro.offers;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.facebook.share.a.a_2;
import com.facebook.share.model.e;

class FacebookShareClickListener implements View.OnClickListener {
    final ShoppingCashbackFragment fragment;
    final Dialog dialog;

    FacebookShareClickListener(ShoppingCashbackFragment shoppingCashbackFragment, Dialog dialog) {
        fragment = shoppingCashbackFragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // This text leaves out the store link; the link is passed separately as a parsed Uri, with
        // the title Free Recharge App.
        final String shareText = "SolviRo-amazing App that helps you Earn unlimited Money for Free. This is awesome try it now  , click here and don't forget to sharing invite code " + UserData.referralCode;
        a_2 shareDialog = new a_2(fragment.h());
        e content = (e) new e().b("Free Recharge App").a(shareText).a(Uri.parse("https://play.google.com/store/apps/details?id=org.jalvanor.solviro"));
        shareDialog.a(content.a());
        // The share dialog closes right after the content is handed off.
        dialog.dismiss();
    }
}
