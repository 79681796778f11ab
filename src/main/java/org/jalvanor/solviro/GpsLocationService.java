package org.jalvanor.solviro;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Reads a single location from the network or GPS provider when constructed. It registers for
 * updates until stopUsingGps(), but its listener callbacks ignore them.
 */
public class GpsLocationService extends Service implements LocationListener {

    Context context;

    // flag for GPS status
    boolean gpsEnabled = false;

    // flag for network status
    boolean networkEnabled = false;

    // flag for whether any location provider is enabled
    boolean locationAvailable = false;

    Location lastLocation; // location
    double latitude; // latitude
    double longitude; // longitude

    // Declaring a Location Manager
    protected LocationManager locationManager;

    /**
     * The constructor calls fetchLocation() straight away, so the fields are already set or left
     * at their defaults when it returns.
     */
    public GpsLocationService(Context context) {
        this.context = context;
        fetchLocation();
    }

    /**
     * The network provider is tried first, and GPS only when the network gave no last-known fix.
     * Returns null when neither provider is enabled or neither has a cached fix.
     */
    public Location fetchLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!gpsEnabled && !networkEnabled) {
                // no network provider is enabled

            } else {
                // This is set as soon as either provider is enabled, even if no fix is found
                // afterwards.
                this.locationAvailable = true;

                // First get location from Network Provider
                if (networkEnabled) {
                    // Updates come at most every 60000 ms (one minute) and only after moving 10
                    // metres.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            60000,
                            10, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }

                // if GPS Enabled get lat/long using GPS Services
                if (gpsEnabled) {
                    // GPS is skipped when the network provider already produced a fix.
                    if (lastLocation == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                60000,
                                10, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, such as a SecurityException when location permission is missing, is
            // only printed. The method still returns whatever lastLocation held.
            e.printStackTrace();
        }

        return lastLocation;
    }

    /**
     * Stops the location updates that fetchLocation asked for.
     */
    public void stopUsingGps() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Returns 0.0 until a fix has been stored, because double fields default to zero.
     */
    public double getLatitude() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /**
     * True when either provider was enabled at fetch time, even if no fix exists.
     */
    public boolean isLocationAvailable() {
        return this.locationAvailable;
    }

    /**
     * Function to show settings alert dialog
     */
    public void showGpsSettingsDialog() {
        // Creating alert Dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle("settings");
        // Back cannot dismiss the dialog, so the user must pick one of the two buttons.
        alertDialog.setCancelable(false);

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new LocationSettingsClickListener(this));

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new CancelClickListener(this));

        // Showing Alert Message
        alertDialog.show();
    }
}
