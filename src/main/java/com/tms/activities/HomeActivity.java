package com.tms.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tms.activities.fragments.BaseFragment;
import com.tms.activities.fragments.CouponDetailFragment;
import com.tms.activities.receiver.MyAlarmReceiver;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.Utils;

import java.util.Calendar;

import kotlin.Unit;

/**
 * Launcher screen. It holds BaseFragment (the three tabs) in fragment_mainLayout and schedules the
 * daily expiry reminder once notifications are allowed.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // A restored activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            // The reminder notifications open the Wallet tab.
            int pos = "notifyFrag".equals(getIntent().getStringExtra("From")) ? 1 : 0;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_mainLayout, BaseFragment.newInstance(pos))
                    .commit();
        }
        try {
            Utils.checkNotifications(this, () -> {
                scheduleReminderAlarm();
                return Unit.INSTANCE;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats daily from the next AppConstants.HOUR:MINUTE; MyAlarmReceiver posts the reminders.
     * FLAG_UPDATE_CURRENT replaces an alarm set on an earlier start.
     */
    private void scheduleReminderAlarm() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, AppConstants.HOUR);
        start.set(Calendar.MINUTE, AppConstants.MINUTE);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (!start.after(Calendar.getInstance())) start.add(Calendar.DAY_OF_YEAR, 1);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, MyAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Back (or a detail's imgBack) over a detail screen pops it, then hands the close on to the
     * tabs as request code 2, RESULT_OK: the coupons redraw their hearts and the Favorites tab,
     * when shown, reloads.
     */
    @Override
    public void onBackPressed() {
        boolean detail = getSupportFragmentManager().findFragmentById(R.id.fragment_mainLayout) instanceof CouponDetailFragment;
        super.onBackPressed();
        if (!detail) return;
        for (Fragment base : getSupportFragmentManager().getFragments()) {
            if (!(base instanceof BaseFragment)) continue;
            for (Fragment tab : base.getChildFragmentManager().getFragments()) {
                tab.onActivityResult(2, Activity.RESULT_OK, null);
            }
        }
    }

    /**
     * Hides the soft keyboard of the focused view, if any.
     */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The manager whose back stack holds the detail screens (added over the tabs).
     */
    public FragmentManager getChildFragmentManager() {
        return getSupportFragmentManager();
    }
}
