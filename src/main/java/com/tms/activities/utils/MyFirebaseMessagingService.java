/*
 * Receives Firebase Cloud Messaging callbacks. When a message with a notification payload arrives,
 * it is shown as a local notification that opens HomeActivity. When the token is refreshed, the
 * new token is saved in LibFile, sent to the backend together with a device id and the device
 * type, and the device is subscribed to a topic. Both paths read MyApplication's static libFile,
 * retrofit and util fields, so these must be set before Firebase calls this service.
 */
package com.tms.activities.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tms.activities.HomeActivity;
import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.model.api.CouponApi;
import com.tms.activities.model.request.RegisterToken;
import com.tms.activities.model.response.Response;

import retrofit2.Call;
import retrofit2.Callback;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFMService";
    private static final String FRIENDLY_ENGAGE_TOPIC = "friendly_engage";

    private NotificationManager manager;
    private Uri soundUri;
    private Notification myNotication;
    /**
     * The counter is static, so it is shared by every instance of the service. It is incremented
     * after each post, which gives each notification its own id, starting from 111, so a new one
     * does not replace an earlier one.
     */
    private static int MID = 111;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only the notification part of a message is shown; a message that carries only data
        // produces nothing here.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        Log.e(TAG, "FCM Token refreshed");
        // The token is saved before the network call, so it is kept even if registration fails.
        MyApplication.libFile.setDeviceToken(s);
        // The one-argument overload registers the token with the server and does not post a
        // notification.
        sendNotification(s);

        FirebaseMessaging.getInstance().subscribeToTopic(FRIENDLY_ENGAGE_TOPIC);
    }

    private void sendNotification(String messageTitle, String messageBody) {

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, HomeActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent. FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On Android 8 and later the notification only shows if a channel with the id "Coupon
        // Update" exists. The vibration pattern alternates wait and vibrate times in milliseconds:
        // wait 1s, vibrate 1s, pause 1s, vibrate 1s, pause 1s.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Coupon Update")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setWhen(when)
                .setContentIntent(pendingIntent)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        notificationManager.notify(MID, notificationBuilder.build());
        MID++;
    }

    private void sendNotification(String token) {

        // register the device token with the backend

        CouponApi couponApi = MyApplication.retrofit.create(CouponApi.class);

        RegisterToken request = new RegisterToken();
        request.deviceToken = token;

        // A device id that was saved earlier is reused. Otherwise ANDROID_ID is read and saved, so
        // that later registrations send the same phoneGuid.
        if (!TextUtils.isEmpty(MyApplication.libFile.getDeviceId())) {
            request.phoneGuid = MyApplication.libFile.getDeviceId();
        } else {
            String android_id;
            request.phoneGuid = android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            MyApplication.libFile.setDeviceId(String.valueOf(android_id));
        }
        request.deviceType = AppConstants.DEVICE_TYPE;
        Log.e("request", request.toString());

        // The call is asynchronous. On a status that checkRespSuccess accepts, the body's success
        // flag is read but not used. onFailure is empty, so a failed registration is not retried
        // from here.
        couponApi.registerToken(request).enqueue(
                new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        if (response != null) {

                            if (MyApplication.util.checkRespSuccess(response.code())) {
                                boolean success = response.body().success;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {

                    }
                }
        );
    }
}
