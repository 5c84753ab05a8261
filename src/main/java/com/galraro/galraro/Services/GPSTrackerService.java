/*
 * Finds the device location through Android's LocationManager and keeps the latest fix in
 * location, latitude and longitude. It asks the network provider first and consults GPS only when
 * no network fix was obtained. Each fix it takes, from a last-known lookup or from
 * onLocationChanged, is also saved as text under the latitude and longitude keys of a private
 * SharedPreferences file. The constructor runs getLocation at once, which registers this object
 * for updates; stopUsingGPS unregisters it. showSettingsAlert shows a dialog that opens the system
 * location settings.
 */
package com.galraro.galraro.Services;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.galraro.galraro.MyApplication;
import com.galraro.galraro.R;

public class GPSTrackerService extends Service implements LocationListener {

    /**
     * Context supplied by the caller; used to get the LocationManager, to build the dialog and to
     * start the settings activity.
     */
    private final Context mContext;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    // flag for GPS status
    boolean isGPSEnabled = false;

    // flag for network status
    boolean isNetworkEnabled = false;

    // flag for location availability
    boolean canGetLocation = false;

    Location location; // location
    double latitude; // latitude
    double longitude; // longitude

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5; // 5 minutes

    // Declaring a Location Manager
    protected LocationManager locationManager;

    /**
     * Runs getLocation immediately, so a new tracker has already registered for updates and holds
     * any last-known fix; call stopUsingGPS to unregister.
     */
    public GPSTrackerService(Context context) {
        this.mContext = context;
        sharedPreferences = context.getSharedPreferences("credentialsodexoProduction", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        getLocation();

    }

    public Location getLocation() {
        // Any exception here is printed and swallowed, and the method returns whatever location is
        // already held; canGetLocation is cleared unless a fix is held.
        try {
            locationManager = (LocationManager) mContext
                    .getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, canGetLocation stays false and the held location, null on a
            // first call, is returned.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {
                this.canGetLocation = true;
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    // Without fine-location permission, a fixed coordinate is returned directly.
                    // It is not stored in location or in the preferences, and canGetLocation has
                    // already been set to true above.
                    if (ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // fixed fallback location when permission is missing
                        Location locations = new Location(LocationManager.GPS_PROVIDER);
                        locations.setLatitude(43.6562488);
                        locations.setLongitude(-79.3800697);

                        return locations;

                    }
                    // Asks for network updates at least 5 minutes and 100 metres apart, delivered
                    // to onLocationChanged. The last-known network fix is read right away so a
                    // value is available before the first update arrives.
                    locationManager
                            .requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    MIN_TIME_BW_UPDATES, 100, this);
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            editor.putString("latitude",String.valueOf(latitude));
                            editor.putString("longitude",String.valueOf(longitude));
                            editor.commit();
                        }
                    }
                }
                // If GPS enabled, get latitude/longitude using GPS Services
                if (isGPSEnabled) {
                    // GPS is asked only when the network step left location null, either because
                    // the network provider is off or because it had no last-known fix.
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES, 100, this);
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                editor.putString("latitude",String.valueOf(latitude));
                                editor.putString("longitude",String.valueOf(longitude));
                                editor.commit();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.canGetLocation = location != null;
        }

        return location;
    }


    /**
     * Returns early without unregistering when fine-location permission is not granted.
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            if (ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;

            }
            locationManager.removeUpdates(GPSTrackerService.this);
        }
    }


    /**
     * Returns the held fix's latitude, or else the last stored value, which is 0.0 until any fix
     * arrives.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }

        // return latitude
        return latitude;
    }


    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }


    public boolean canGetLocation() {
        return this.canGetLocation;
    }


    /**
     * mContext must be able to host a dialog and to start an activity, since it is used for both.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle(MyApplication.getAppContext().getResources().getString(R.string.GPS));

        // Setting Dialog Message
        alertDialog.setMessage(MyApplication.getAppContext().getResources().getString(R.string.gps_not_enabled_open_settings));

        // On pressing Settings button
        alertDialog.setPositiveButton(MyApplication.getAppContext().getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(MyApplication.getAppContext().getResources().getString(R.string.Shared_alertView_cancelButton), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    @Override
    public void onLocationChanged(Location location) {

        Log.i("GPSTRACKER","onLocationChanged");

        // Keeps the passed Location as the held fix and saves its coordinates.
        if (location != null) {
            this.location = location;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            editor.putString("latitude",String.valueOf(latitude));
            editor.putString("longitude",String.valueOf(longitude));
            editor.commit();
        }

        // Reads the values back through getLatitude and getLongitude, which now use the fix just
        // stored.
        Log.i("GPSTRACKER", "Location data : LAT :" + getLatitude() + "Long :" + getLongitude());

    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.i("GPSTRACKER","onProviderDisabled" +provider);

    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.i("GPSTRACKER","onProviderEnabled" + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.i("GPSTRACKER","onStatusChanged");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
