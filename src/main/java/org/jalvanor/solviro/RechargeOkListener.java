/*
 * OK-button handler that, like RechargeCloseListener, only dismisses the dialog passed to its
 * constructor.
 */
package org.jalvanor.solviro;

import android.app.Dialog;
import android.view.View;

class RechargeOkListener implements View.OnClickListener {
    final Home home;
    final Dialog dialog;
    RechargeOkListener(Home home, Dialog dialog){
        this.home=home;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
