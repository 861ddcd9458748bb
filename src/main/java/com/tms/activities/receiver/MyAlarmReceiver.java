/*
 * Runs the same expiry check as the boot receiver on every broadcast it receives, whatever the
 * action. Each coupon from MyApplication.dbHelper with a non-null expireDate is compared against
 * today. A match not yet flagged gets a reminder from sendNotifaction, which also saves the flag.
 * The static MID counter keeps reminder ids distinct within one process.
 */
package com.tms.activities.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.tms.activities.HomeActivity;
import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.model.MyCoupansDB;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.Utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class MyAlarmReceiver extends BroadcastReceiver {


    /**
     * Static, so ids carry over between broadcasts in one process and restart at 1111 when the
     * class reloads.
     */
    private static int MID = 1111;

    @Override
    public void onReceive(Context context, Intent intent){

        Calendar current = Calendar.getInstance();
        // Today comes from Utils.shiftTimeZone between the GMT and EST constants. It then gets the
        // fixed reminder hour and minute, so only its date matters.
        current.setTime(Utils.shiftTimeZone(current.getTime(), AppConstants.tzGMT, AppConstants.tzEST));

        current.set(Calendar.HOUR_OF_DAY, AppConstants.HOUR);
        current.set(Calendar.MINUTE, AppConstants.MINUTE);
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);


        for (MyCoupansDB cd : MyApplication.dbHelper.getAllMyCoupans())
        {
            try
            {
                if(cd.expireDate != null)
                {
                    // A fresh calendar per coupon, so no field carries over from the previous one.
                    Calendar expirationDate = Calendar.getInstance();

                    // Only ParseException is caught. A bad date skips only this coupon, and other
                    // exceptions propagate.
                    Date d = AppConstants.input.parse(cd.expireDate);

                    // Notify seven days before the coupon expires
                    expirationDate.setTime(d);
                    // Example: were DAYS 3, an expiry on the 10th would match on the 13th.
                    expirationDate.add(Calendar.DAY_OF_YEAR, AppConstants.DAYS);

                    expirationDate.set(Calendar.HOUR_OF_DAY, AppConstants.HOUR);
                    expirationDate.set(Calendar.MINUTE, AppConstants.MINUTE);
                    expirationDate.set(Calendar.SECOND, 0);
                    expirationDate.set(Calendar.MILLISECOND, 0);

                    expirationDate.getTime();
                    // Both sides carry the same hour and minute, so the match in effect needs the
                    // same year, month and day.
                    if (current.get(Calendar.YEAR) == expirationDate.get(Calendar.YEAR) &&
                            current.get(Calendar.MONTH) == expirationDate.get(Calendar.MONTH) &&
                            current.get(Calendar.DAY_OF_MONTH) == expirationDate.get(Calendar.DAY_OF_MONTH) &&
                            current.get(Calendar.HOUR_OF_DAY) == expirationDate.get(Calendar.HOUR_OF_DAY) &&
                            current.get(Calendar.MINUTE) == expirationDate.get(Calendar.MINUTE)) {

                        // Only coupons with isNotify 0 are reminded; sendNotifaction sets it to 1.
                        if (cd.isNotify == 0)
                            sendNotifaction(context, cd);
                    }
                }

            }
            catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a HomeActivity intent with the From extra and wraps it in a shared PendingIntent
     * (request code 0, FLAG_UPDATE_CURRENT). It posts the reminder under MID, then saves the
     * coupon with isNotify set to 1.
     */
    private void sendNotifaction(Context context,MyCoupansDB cd) {

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i = new Intent(context, HomeActivity.class);

        i.putExtra("From","notifyFrag");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From Android 8 on, the "Coupon Update" channel's settings decide sound and vibration
        // instead of these calls.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "Coupon Update")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Coupon expiring soon")
                        .setContentText("A coupon saved to your wallet will expire in 7 days.")
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setWhen(when)
                        .setContentIntent(pendingIntent)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        notificationManager.notify(MID, mBuilder.build());

        // Advanced after posting so the next reminder does not replace this one.
        MID++;

        cd.isNotify = 1;
        MyApplication.dbHelper.updateMyCouponsData(cd);
    }
}
