/*
 * Positive-button handler for the dialog built by GpsLocationService.showGpsSettingsDialog(). It
 * opens the system location source settings screen, starting the activity through the service's
 * stored context rather than through the dialog.
 */
package org.jalvanor.solviro;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final GpsLocationService locationService;
    LocationSettingsClickListener(GpsLocationService locationService){
        this.locationService=locationService;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        locationService.context.startActivity(intent);
    }
}
