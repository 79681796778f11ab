/*
 * Click handler that dismisses the dialog given at construction; it has no other state or side
 * effect.
 */
package com.solviro.ui.adapter;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
