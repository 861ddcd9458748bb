/*
 * Drives the background parts directly: location fixes arrive through moveDevice, push messages
 * through onMessageReceived and onNewToken on a built service, and reminders through broadcasts to
 * MyAlarmReceiver and the boot action. Results are read from the shadow notification manager,
 * MyApplication.libFile, db() and the server's per-device maps under "phone-1". Reminder dates
 * come from expiringIn so they fall on the day the receivers compute. notified() reads the
 * isNotify flags that keep a coupon from being reminded twice.
 */
package com.tms.activities;

import static com.tms.activities.WalletTest.count;
import static com.tms.activities.WalletTest.db;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.tms.activities.model.MyCoupansDB;
import com.tms.activities.receiver.MyAlarmReceiver;
import com.tms.activities.service.FgLocationService;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.LibFile;
import com.tms.activities.utils.MyFirebaseMessagingService;
import com.tms.activities.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Location tracking (job 13), push messages (job 14), expiry reminders (job 15) and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTest {

    /**
     * Shadow of the app's notification manager, through which every posted notification can be
     * counted and read.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class));
    }

    /** An expiry date that many days after today, in the receivers' GMT->EST shifted time. */
    private static String expiringIn(int days) {
        Calendar day = Calendar.getInstance();
        // Shifting first makes "today" the same wall-clock day the receivers use; the format has
        // no zone, so the string holds only that wall time.
        day.setTime(Utils.shiftTimeZone(new Date(), AppConstants.tzGMT, AppConstants.tzEST));
        day.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(day.getTime());
    }

    private static void broadcast(Intent intent) {
        app().sendBroadcast(intent);
        // Receivers run on the main looper, so idle(0) runs them before the caller asserts.
        idle(0);
    }

    /** A new fix is stored as the device and selected place, posted to the server, and reloads the coupons. */
    @Test
    public void newFixIsStoredPostedAndReloadsTheCoupons() {
        HomeActivity home = startHome(new Intent(app(), HomeActivity.class)).get();
        // Without a fix the first load ends with no coupons: the refresh stops and the empty view
        // shows.
        idle(1500);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefresh);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyViewDeal).getVisibility());

        moveDevice(LAT, LNG);
        RecyclerView list = home.findViewById(R.id.rvDeal);
        waitFor(() -> count(list) == 5);
        LibFile stored = MyApplication.libFile;
        // Device and selected place are both stored as strings; LAT and LNG come out as "40.71"
        // and "-74.0".
        assertEquals(List.of("40.71", "-74.0", "40.71", "-74.0"), List.of(stored.getLatitude(),
                stored.getLongitude(), stored.getSelectedLatitude(), stored.getSelectedLongitude()));
        waitFor(() -> server.locations().containsKey("phone-1"));
        // The server got the same coordinates, compared with zero tolerance.
        assertArrayEquals(new double[]{LAT, LNG}, server.locations().get("phone-1"), 0);
    }

    /** Latitude and longitude are each compared on their first seven characters only. */
    @Test
    public void fixesAreComparedOnTheirFirstSevenCharacters() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Built and started directly, with the permission granted first, so location updates reach
        // the service without HomeActivity.
        FgLocationService service = Robolectric.buildService(FgLocationService.class).create().startCommand(0, 1).get();
        int[] reloads = {0};
        // The delegate only counts, so each accepted fix adds one.
        service.setLocationDelegate(() -> reloads[0]++);
        LibFile stored = MyApplication.libFile;
        stored.setLatitude("40.712345");
        stored.setLongitude("-74.001234");

        // 40.712349 and -74.001239 share their first seven characters, "40.7123" and "-74.001",
        // with the stored values, so nothing is reloaded or overwritten.
        moveDevice(40.712349, -74.001239);
        idle(0);
        assertEquals(0, reloads[0]);
        assertEquals("40.712345", stored.getLatitude());
        assertEquals("-74.001234", stored.getLongitude());

        // "40.7129" now differs from "40.7123", so the fix counts as new, while the longitude's
        // "-74.001" is unchanged; the assertions expect the latitude fields updated, the longitude
        // kept and the selected longitude at "0".
        moveDevice(40.712999, -74.001999);
        idle(0);
        assertEquals(1, reloads[0]);
        assertEquals(List.of("40.712999", "40.712999", "-74.001234", "0"), List.of(stored.getLatitude(),
                stored.getSelectedLatitude(), stored.getLongitude(), stored.getSelectedLongitude()));
    }

    /** A push notification is shown and opens HomeActivity; a new token is stored, registered and subscribed. */
    @Test
    public void pushShowsANotificationAndANewTokenIsRegistered() {
        // The server keys its maps by ANDROID_ID, so setting it to "phone-1" lets the token be
        // looked up there.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A notification-only message; its title and body are expected on a "Coupon Update"
        // channel notification whose tap opens HomeActivity.
        push.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Deals", "New coupons near you")));
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Deals", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New coupons near you", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Coupon Update", shown.get(0).getChannelId());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        push.onNewToken("token-1");
        assertEquals("token-1", MyApplication.libFile.getDeviceToken());
        // The token is stored before onNewToken returns, but its upload is not, so the server map
        // is polled.
        waitFor(() -> "token-1".equals(server.tokens().get("phone-1")));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("friendly_engage"));
    }

    /** The alarm reminds of each coupon expiring in 7 days; the reminder opens the Wallet tab. */
    @Test
    public void alarmRemindsOfExpiringCouponsAndOpensTheWallet() {
        db().saveMyCouponsData(1001, 101, expiringIn(7));
        db().saveMyCouponsData(1004, 103, expiringIn(7));
        // Only the two coupons 7 days away are reminded; the one 30 days away is not, giving two
        // notifications.
        db().saveMyCouponsData(1007, 104, expiringIn(30));
        broadcast(new Intent(app(), MyAlarmReceiver.class));
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(2, shown.size());
        assertEquals("Coupon Update", shown.get(0).getChannelId());

        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("notifyFrag", open.getStringExtra("From"));
        // The reminder's intent carries From=notifyFrag, and starting HomeActivity with it selects
        // page 1, the Wallet.
        HomeActivity home = startHome(open).get();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    /** Either receiver reminds exactly seven days before expiry, once per coupon (isNotify). */
    @Test
    public void eitherReceiverRemindsSevenDaysBeforeOncePerCoupon() {
        db().saveMyCouponsData(1001, 101, expiringIn(6));
        db().saveMyCouponsData(1004, 103, expiringIn(7));
        db().saveMyCouponsData(1007, 104, expiringIn(8));
        // Dates 6, 7 and 8 days away plus a null date: only the 7-day coupon, 1004, should match.
        db().saveMyCouponsData(1003, 102, null);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, notifications().size());
        // Newest first, the flags read 1003, 1007, 1004, 1001; only 1004 is marked.
        assertEquals(List.of(0, 0, 1, 0), notified());

        app().getSystemService(NotificationManager.class).cancelAll();
        // cancelAll empties the shown list; the alarm then finds 1004 already marked and posts
        // nothing.
        broadcast(new Intent(app(), MyAlarmReceiver.class));
        assertEquals(0, notifications().size());

        // A second 7-day coupon: the alarm reminds of it and marks it, so the boot broadcast after
        // it finds nothing unmarked and one notification stands.
        db().saveMyCouponsData(1005, 103, expiringIn(7));
        broadcast(new Intent(app(), MyAlarmReceiver.class));
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, notifications().size());
        // Order 1005, 1003, 1007, 1004, 1001: both 7-day coupons are now marked.
        assertEquals(List.of(1, 0, 0, 1, 0), notified());
    }

    /** isNotify of the saved coupons, newest first. */
    private static List<Integer> notified() {
        List<Integer> flags = new ArrayList<>();
        // The order is that of getAllMyCoupans, which these tests expect newest first.
        for (MyCoupansDB c : db().getAllMyCoupans()) flags.add(c.isNotify);
        return flags;
    }
}
