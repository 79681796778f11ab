/*
 * Click handler for the close icon of the recharge popup built in DthRechargeTask.showPopup; a
 * click only dismisses that popup's dialog.
 */
package com.solviro.screens;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final DthRechargeTask task;
    final Dialog popupDialogWindow;

    CloseClickListener(DthRechargeTask recharge, Dialog dialog) {
        task = recharge;
        popupDialogWindow = dialog;
    }

    @Override
    public void onClick(View view) {
        popupDialogWindow.dismiss();
    }
}
