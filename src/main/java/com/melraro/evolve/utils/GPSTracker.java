/*
 * Takes a location fix for the given context, preferring the network provider and falling back to
 * GPS when the network gives no last known fix or is disabled. The constructor runs getLocation at
 * once. That call registers this object for updates from the providers it uses and caches the last
 * known Location with its latitude and longitude. lastLocation is assigned only inside
 * getLocation, so the getters return what the latest call found, and stopUsingGps unregisters the
 * listener.
 */
package com.melraro.evolve.utils;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;


public class GPSTracker extends Service implements LocationListener {
    /**
     * Caller's context; it supplies the LocationManager, hosts the settings dialog and starts the
     * settings activity.
     */
    private final Context mContext;
    // flag for GPS status
    boolean gpsEnabled = false;

    // flag for network status
    boolean networkEnabled = false;

    // flag for whether any location provider is enabled
    boolean locationAvailable = false;

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; //10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    /**
     * Stays null when neither queried provider had a last known fix.
     */
    Location lastLocation;
    Double latitude,longitude;
    protected LocationManager locationManager;

    public GPSTracker(Context context) {
        this.mContext = context;
        // The lookup runs immediately, so the fields are filled once the constructor returns.
        getLocation();
    }

    public Location getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With neither provider enabled, nothing is requested and lastLocation keeps its
            // earlier value, which is null on the first call.
            if (!gpsEnabled && !networkEnabled) {
                // no network provider is enabled
            } else {

                // Set here and never cleared, so canGetLocation stays true after one successful
                // check even if providers are later disabled.
                this.locationAvailable = true;

                // Check if Network is enabled to send location updates
                if (networkEnabled) {
                    // Updates come at most every 60000 ms (1000*60*1) and after 10 m of movement;
                    // onLocationChanged does nothing, so they do not alter the cached fields.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    Log.i("Network","Network");
                    if(locationManager!=null){
                    	
                        // Returns a cached fix without waiting, possibly null when this provider
                        // has none yet.
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }

                // if GPS is enabled and the network provider gave no location, try GPS
                if (gpsEnabled) {
                    // GPS is asked only when the network step left lastLocation null, so an
                    // existing fix is never replaced by a GPS one.
                    if (lastLocation == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES,
                                this);
                        Log.i("GPS Enabled", "GPS Enabled");
                        if (locationManager!=null){
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if(lastLocation !=null){
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any exception above, such as a SecurityException when location permission is missing, is
        // swallowed and the current lastLocation is returned, possibly null.
        return lastLocation;
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     */
    public void stopUsingGps() {
        if (locationManager != null) {
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    /**
     * Function to get latitude
     */
    public Double getLatitude() {
        // Refreshes from lastLocation when present; otherwise returns the cached value, which is
        // null if no fix was ever read.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        return latitude;// returns latitude
    }

    /**
     * Function to get longitude
     */
    public Double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        return longitude;// return longitude
    }

    /**
     * Function to check GPS/wifi enabled
     * @return boolean
     */
    public boolean canGetLocation() {
        return this.locationAvailable;
    }

    /**
     * Function to show settings alert dialog
     */
    public void showSettingAlert(){
        // mContext must be able to host a dialog, such as an Activity context.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS Setting");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Setting", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                // Enabling a provider on that screen does not update this object until getLocation
                // is called again.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
