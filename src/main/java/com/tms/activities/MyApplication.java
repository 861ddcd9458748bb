package com.tms.activities;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tms.activities.database.DatabaseHelper;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.LibFile;
import com.tms.activities.utils.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide setup: preferences, the local database, Retrofit, fonts, analytics and the
 * "Coupon Update" notification channel. The rest of the app reaches them through these fields.
 */
public class MyApplication extends Application {

    public static LibFile libFile;
    public static DatabaseHelper dbHelper;
    public static Retrofit retrofit;
    public static AppData appData;
    public static Utils util;
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Channel the expiry reminders post to.
     */
    private static final String CHANNEL_ID = "Coupon Update";

    @Override
    public void onCreate() {
        super.onCreate();
        libFile = LibFile.getInstance(this);
        dbHelper = DatabaseHelper.getInstance(this);
        // Copies assets/TMS.db on the first start only.
        dbHelper.createDataBase(this);
        // The system property lets tests and the start command point the app at a local server.
        // Callbacks run on the main thread, as they do on a device.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("tms.baseUrl", AppConstants.URL_BASE))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        appData = new AppData();
        util = new Utils();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        createNotificationChannel();
        trackEvent(this, AppConstants.APP_OPENED);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Logs a screen or action name (e.g. AppConstants.HOME) as a screen_view event. The context
     * may be null (a detached fragment), so the shared analytics instance is used.
     */
    public static void trackEvent(Context context, String name) {
        if (mFirebaseAnalytics == null) return;
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * The app's fonts. No font files ship, so the system sans-serif family serves.
     */
    public static class AppData {
        private final Typeface fontRegular = Typeface.create("sans-serif", Typeface.NORMAL);
        private final Typeface fontBold = Typeface.create("sans-serif", Typeface.BOLD);
        private final Typeface fontLight = Typeface.create("sans-serif-light", Typeface.NORMAL);

        public Typeface getFontRegular() {
            return fontRegular;
        }

        public Typeface getFontBold() {
            return fontBold;
        }

        public Typeface getFontLight() {
            return fontLight;
        }
    }
}
