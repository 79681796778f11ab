/*
 * Handles the share popup's mail icon. It passes the share text captured when the popup was built
 * to the fragment's sendEmail, then dismisses the popup.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.view.View;

class ShareEmailClickListener implements View.OnClickListener {
    final ShoppingCashbackFragment fragment;
    final String shareText;
    final Dialog dialog;

    ShareEmailClickListener(ShoppingCashbackFragment shoppingCashbackFragment, String shareText, Dialog dialog) {
        fragment = shoppingCashbackFragment;
        this.shareText = shareText;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        fragment.sendEmail(shareText);
        dialog.dismiss();
    }
}
