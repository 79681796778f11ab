/*
 * Closes the share popup when its close icon is tapped, by dismissing the Dialog handed in when
 * showShareDialog wired the icon.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final ShoppingCashbackFragment fragment;
    final Dialog dialog;

    DialogDismissClickListener(ShoppingCashbackFragment shoppingCashbackFragment, Dialog dialog) {
        fragment = shoppingCashbackFragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
