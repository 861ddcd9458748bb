/*
 * Starts HomeActivity, checks the three tab labels, feeds one location fix and waits for five
 * coupons and for the server to receive the location. It then checks that the next scheduled alarm
 * targets MyAlarmReceiver. When the screenshot property names a file, the laid-out root is drawn
 * into a bitmap and written as PNG; native graphics mode and the fixed screen qualifiers make that
 * drawing produce real pixels at a set size.
 */
package com.tms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tms.activities.receiver.MyAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.FileOutputStream;

/**
 * The start: HomeActivity opens with its three tabs, the device reports where it is, and the
 * Coupons tab lists what the backend replacement answers. With -Dscreenshot=FILE it also saves
 * a screenshot of that first screen (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartTest extends AppTest {

    /**
     * The screenshot is taken after the assertions, so it shows the list with the five coupons
     * loaded.
     */
    @Test
    public void homeShowsThreeTabsAndTheCouponsNearTheDevice() throws Exception {
        HomeActivity home = startHome(new Intent(app(), HomeActivity.class)).get();
        ViewGroup tabs = home.findViewById(R.id.tabs);
        assertEquals("Coupons", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Wallet", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Favorites", ((TextView) tabs.getChildAt(2)).getText().toString());

        moveDevice(LAT, LNG);
        RecyclerView list = home.findViewById(R.id.rvDeal);
        // The adapter is set only once coupons load, so the null check keeps the wait from
        // throwing before then.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // Layout creates the row views; without it getChildAt(0) has no child to read.
        layout(home);
        TextView firstName = list.getChildAt(0).findViewById(R.id.tvDealTitle);
        assertEquals("Bella Nails & Spa", firstName.getText().toString());
        assertNotNull(server.locations().get("phone-1"));

        // Notifications are allowed, so the daily reminder is set for MyAlarmReceiver.
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        assertEquals(MyAlarmReceiver.class.getName(), shadowOf(alarms.getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());

        String file = System.getProperty("screenshot");
        // Without the property the test ends here and writes nothing.
        if (file == null) return;
        View root = layout(home);
        // The bitmap takes the root's laid-out size, so layout must run first or width and height
        // would be zero and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
