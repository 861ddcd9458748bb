/*
 * On boot completion, checks each coupon from MyApplication.dbHelper and posts an expiry reminder
 * for a coupon when two things hold: its expiry date, moved by AppConstants.DAYS days, falls on
 * today's date, and its isNotify flag is still 0. onReceive builds today's calendar once and
 * compares every coupon against it. sendNotification posts the reminder, then writes the flag back
 * through dbHelper. A static counter gives each reminder its own notification id.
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

public class DeviceBootReceiver extends BroadcastReceiver {


    /**
     * Static, so it persists across broadcasts in one process and restarts at 1111 when the class
     * is loaded again.
     */
    private static int MID = 1111;
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        // Any other action leaves the receiver doing nothing.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {


            Calendar current = Calendar.getInstance();
            // Today's date is read after Utils.shiftTimeZone moves the time between the GMT and
            // EST constants, not from the raw device clock.
            current.setTime(Utils.shiftTimeZone(current.getTime(),AppConstants.tzGMT, AppConstants.tzEST));

            Calendar expirationDate = Calendar.getInstance();

            current.set(Calendar.HOUR_OF_DAY, AppConstants.HOUR);
            current.set(Calendar.MINUTE, AppConstants.MINUTE);
            current.set(Calendar.SECOND, 0);
            current.set(Calendar.MILLISECOND, 0);

            for (MyCoupansDB cd : MyApplication.dbHelper.getAllMyCoupans())
            {
                try {
                    if(cd.expireDate != null)
                    {
                        // An unparsable date skips only this coupon; the others are still
                        // checked.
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

                        // Hour and minute were set to the same constants on both calendars, so
                        // this test in effect matches year, month and day.
                        if (current.get(Calendar.YEAR) == expirationDate.get(Calendar.YEAR) &&
                                current.get(Calendar.MONTH) == expirationDate.get(Calendar.MONTH) &&
                                current.get(Calendar.DAY_OF_MONTH) == expirationDate.get(Calendar.DAY_OF_MONTH) &&
                                current.get(Calendar.HOUR_OF_DAY) == expirationDate.get(Calendar.HOUR_OF_DAY) &&
                                current.get(Calendar.MINUTE) == expirationDate.get(Calendar.MINUTE)
                        ) {


                            // A coupon already flagged with 1 is skipped.
                            if (cd.isNotify == 0)
                                sendNotification(context, cd);

                        }
                    }

                }
                catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure ends the loop, so later coupons go unchecked, and it
                    // escapes onReceive wrapped in a RuntimeException.
                    throw new RuntimeException(e);
                }
            }


        }
    }

    private void sendNotification(Context context, MyCoupansDB cd) {

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;

        intent = new Intent(context, HomeActivity.class);

        // The intent goes into a PendingIntent with request code 0 and FLAG_UPDATE_CURRENT. All
        // reminders therefore share one PendingIntent, and the latest extras replace earlier ones.
        intent.putExtra("From","notifyFrag");
        //**** Create a PendingIntent to start an Activity

       PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

         Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From Android 8 on, the "Coupon Update" channel's own settings decide sound and
        // vibration, not these builder calls.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context,"Coupon Update")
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
