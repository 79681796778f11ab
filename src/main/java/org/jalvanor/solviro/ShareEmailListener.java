/*
 * Click handler that calls the static Home.shareApp() and then dismisses the dialog passed to its
 * constructor.
 */
package org.jalvanor.solviro;

import android.app.Dialog;
import android.view.View;

final class ShareEmailListener implements View.OnClickListener {
    final Dialog dialog;
    ShareEmailListener(Dialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        Home.shareApp();
        dialog.dismiss();
    }
}
