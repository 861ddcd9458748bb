/*
 * Foreground service that receives fused location fixes about once a minute. When a bound client
 * has set a LocationDelegate, it saves a changed latitude or longitude to MyApplication.libFile,
 * passes the fix to Utils.updateGeoLocation and calls the delegate. onStartCommand creates the
 * notification channel, location client, callback and request, starts updates and goes foreground;
 * each fix then refreshes the ongoing notification. Clients reach the instance through LocalBinder
 * to set the delegate, and onDestroy stops the updates.
 */
package com.tms.activities.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.utils.Utils;

public class FgLocationService extends Service {

    private final String TAG = getClass().getSimpleName();

    private final IBinder binder = new LocalBinder();
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private NotificationManager notificationManager;
    private Notification notification;
    private static final int ONGOING_NOTIFICATION_ID = 1;
    /**
     * Null until a bound client sets it; while null, fixes are neither compared nor saved.
     */
    private LocationDelegate locationDelegate;
    public static final String channelID = "LocationService";
    public static final String channelName = "Location Service";
    /**
     * Latest fix; stays 0.0 until the first non-null location.
     */
    double lat = 0.0;
    double lng = 0.0;

    public void setLocationDelegate(LocationDelegate locationDelegate) {
        this.locationDelegate = locationDelegate;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, TAG + " --> service started!");
        // Must run first. It sets notificationManager, which every fix's updateNotification uses,
        // and creates the channel the foreground notification needs on Android 8 and later.
        createNotificationChannel();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {

                Location location = locationResult.getLastLocation();


                // A result without a last location still refreshes the notification below.
                if (null != location) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();


                    String cLat = MyApplication.libFile.getLatitude();
                    String cLng = MyApplication.libFile.getLongitude();
                    boolean isLocationChange = false;
                    if(locationDelegate!=null) {

                        // Compare saved and current coordinates on their first 7 characters only
                        if ((cLat.length() >= 7) && (cLng.length() >= 7)) {
                            // Truncation happens only when both saved strings reach 7 characters;
                            // otherwise the full strings are compared. Example: saved "40.7127753"
                            // becomes "40.7127", and a fix of 40.712799 gives the same prefix, so
                            // no change is recorded.
                            cLat = cLat.substring(0, 7);
                            cLng = cLng.substring(0, 7);
                        }

                        String sLat = String.valueOf(lat);
                        String sLng = String.valueOf(lng);

                        // Same rule for the fix. A minus sign uses one of the seven characters, so
                        // -73.9856 becomes "-73.985".
                        if ((sLat.length() >= 7) && (sLng.length() >= 7)) {
                            sLat = sLat.substring(0, 7);
                            sLng = sLng.substring(0, 7);
                        }

                        // Each axis is checked on its own, and a change writes both the current
                        // and the selected value for that axis only.
                        if (!cLat.equals(sLat)) {
                            isLocationChange = true;
                            MyApplication.libFile.setLatitude("" + lat);
                            MyApplication.libFile.setSelectedLatitude("" + lat);
                        }


                        if (!cLng.equals(sLng)) {
                            isLocationChange = true;
                            MyApplication.libFile.setLongitude("" + lng);
                            MyApplication.libFile.setSelectedLongitude("" + lng);
                        }
                        // Runs after both checks, so the delegate is called once per fix even when
                        // both axes changed.
                        if (isLocationChange) {

                            Log.d("Latitude", "Current: " + sLat + ", Saved: " + cLat);
                            Log.d("Longitude", "Current: " + sLng + ", Saved: " + cLng);

                            Utils.updateGeoLocation(FgLocationService.this.getApplicationContext(), location);


                            locationDelegate.onLocationChange();
                       }
                    }
                }

                // setOnlyAlertOnce keeps these repeated posts under the same id from alerting
                // again.
                updateNotification();

            }
        };

        // 60000 ms target interval, at most one fix per 30000 ms, high accuracy.
        locationRequest = new LocationRequest.Builder(1*60*1000).setMinUpdateIntervalMillis(30000).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build();

        // Starts before startForeground. Without fine or coarse permission it returns quietly, and
        // the service still goes foreground with no fixes.
        startLocationUpdates();
        // Get the Notification that is shown to the user when a foreground service is running.
        notification = createNotification();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and later take the location foreground-service type here.
            startForeground(ONGOING_NOTIFICATION_ID, notification,  ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(ONGOING_NOTIFICATION_ID, notification);
        }

        // START_STICKY asks the system to restart the service after it is killed, running this
        // setup again.
        return START_STICKY;
    }

    /**
     * Reposts under ONGOING_NOTIFICATION_ID, replacing the foreground notification in place.
     */
    private void updateNotification() {
        notificationManager.notify(ONGOING_NOTIFICATION_ID, createNotification());
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Either fine or coarse permission is enough to request updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        if (fusedLocationClient != null) {
            // Fixes are delivered on the main looper.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }

    }

    private void createNotificationChannel() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //ONLY TARGET API 26 OR ABOVE WILL CREATE THE CHANNEL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(channelID,channelName,NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(serviceChannel);
        }
    }

    private Notification createNotification() {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelID);

        notificationBuilder.setContentTitle("Coupon Service");
        notificationBuilder.setContentText("Checking the available coupons for your location");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setOngoing(true);

        return notificationBuilder.build();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fusedLocationClient != null) {
            // Stops fixes, so the callback no longer writes to libFile or calls the delegate.
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @SuppressLint("LongLogTag")
    public class LocalBinder extends Binder {

        public FgLocationService getService() {
            return FgLocationService.this;
        }
    }
}
