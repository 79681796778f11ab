/*
 * Opens a Google+ share when the popup's Google+ icon is tapped. PlusShare.Builder produces an
 * Intent that the fragment starts for a result with request code 0, and then the share popup is
 * dismissed.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GooglePlusShareClickListener implements View.OnClickListener {
    final ShoppingCashbackFragment fragment;
    final String shareText;
    final Dialog dialog;

    GooglePlusShareClickListener(ShoppingCashbackFragment shoppingCashbackFragment, String shareText, Dialog dialog) {
        fragment = shoppingCashbackFragment;
        this.shareText = shareText;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The whole share text goes through Uri.parse as the content URL, while the fixed title
        // becomes the post text.
        Intent shareIntent = new com.google.android.gms.plus.PlusShare.Builder(fragment.getActivity()).setType("text/plain").setText("Free Recharge App").setContentUrl(Uri.parse(shareText)).getIntent();
        fragment.startActivityForResult(shareIntent,0);
        dialog.dismiss();
    }
}
