package com.tms.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tms.activities.database.DatabaseHelper;
import com.tms.activities.service.FgLocationService;
import com.tms.activities.utils.LibFile;
import com.tms.backend.CouponServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the backend replacement on 127.0.0.1 with the app pointed at it, and
 * the system's part of running the app (permissions, the location service, location fixes).
 */
public abstract class AppTest {
    /** The data file's city; every advertiser but the far one is within the default 25 mi. */
    static final double LAT = 40.71, LNG = -74.00;

    static CouponServer server;
    FgLocationService locationService;
    private long fixTime = 0;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CouponServer(Paths.get("stubs/data/coupons.json"));
        server.start();
        System.setProperty("tms.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** LibFile and DatabaseHelper keep the first Application; each test gets its own. */
    @After
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{LibFile.class, DatabaseHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts HomeActivity as the launcher does, with the permissions granted; the location service
     * that CouponFragment binds and starts is created and started as the system would.
     */
    ActivityController<HomeActivity> startHome(Intent intent) {
        Application app = app();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        ServiceController<FgLocationService> service = Robolectric.buildService(FgLocationService.class).create();
        locationService = service.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FgLocationService.class), locationService.onBind(null));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) service.withIntent(started).startCommand(0, 1);
        idle(0);
        return home;
    }

    /** A GPS fix, as the device reports it. */
    void moveDevice(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // The request asks for fixes at most every 30 s.
        fixTime += Duration.ofMinutes(1).toNanos();
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + fixTime);
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Measures and lays out the whole screen at the display's size, as a frame would. */
    static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        return root;
    }

    /** A list on a screen of its own, showing the adapter's rows. */
    static RecyclerView host(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    /** Binds the rows again after their items changed, as the screens do, and gives the first row. */
    static View rebind(RecyclerView list) {
        list.getAdapter().notifyDataSetChanged();
        idle(1000);
        layout((Activity) list.getContext());
        return list.getChildAt(0);
    }

    /** Lets the main looper and its clock run for that long. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, with its clock, until the condition holds (the server answers on other threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
