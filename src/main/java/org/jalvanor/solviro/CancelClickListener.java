/*
 * Dialog button handler that cancels the dialog it was pressed in.
 * GpsLocationService.showGpsSettingsDialog() attaches it to the Cancel button.
 */
package org.jalvanor.solviro;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final GpsLocationService locationService;
    CancelClickListener(GpsLocationService locationService){
        this.locationService= locationService;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
