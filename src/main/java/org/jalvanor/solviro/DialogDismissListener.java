/*
 * Dismisses the dialog passed in at construction whenever the view it is attached to is clicked.
 */
package org.jalvanor.solviro;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements android.view.View.OnClickListener {

    final Dialog dialog;

    DialogDismissListener(Dialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
