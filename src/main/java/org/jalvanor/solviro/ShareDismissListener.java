/*
 * Dismiss listener that sets the static Home.couponCashButton text color back to white when the
 * dialog it is attached to closes.
 */
package org.jalvanor.solviro;

import android.content.DialogInterface;
import android.graphics.Color;

final class ShareDismissListener implements android.content.DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        Home.couponCashButton.setTextColor(Color.WHITE);
    }
}
