/*
 * Opens the advertiser detail from the Coupons list against a changed copy of the data file, then
 * checks the detail's text, the intents its actions start and which offers can be saved or
 * redeemed. A class setup replaces the server AppTest started, since these tests need different
 * data. openDetail taps a row by its position in CouponsTest.NEAR and returns the detail
 * fragment's view; started takes the next started activity, null when a click started none.
 */
package com.tms.activities;

import static com.tms.activities.CouponsTest.row;
import static com.tms.activities.CouponsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.tms.backend.CouponServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The advertiser detail (CouponDetailFragment) opened from a coupon row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class DetailTest extends AppTest {
    private HomeActivity home;

    /** The data file with one more offer of Canal Street Noodles, ended in 2024, and no website (null) for Battery Park Fitness. */
    @BeforeClass
    public static void serveAnEndedOffer() throws Exception {
        // JUnit runs AppTest's startServer before this method, so a server is already up and gets
        // replaced.
        JsonArray data = JsonParser.parseString(Files.readString(Paths.get("stubs/data/coupons.json"))).getAsJsonArray();
        // The entry at index 3 keeps its website key, but with a null value.
        data.get(3).getAsJsonObject().add("website", JsonNull.INSTANCE);
        // The added offer's window has already ended, so it is the disabled case in the validity
        // test.
        data.get(2).getAsJsonObject().getAsJsonArray("offers").add(JsonParser.parseString("{\"id\": 1011,"
                + " \"headline\": \"ENDED\", \"cscDateStart\": \"2024-01-01T00:00:00\", \"cscDateEnd\": \"2024-06-30T23:59:59\"}"));
        Path file = Files.createTempFile("coupons", ".json");
        // A temporary copy, so the shared data file stays as it is for the other test classes.
        Files.writeString(file, data.toString());
        server.stop();
        server = new CouponServer(file);
        server.start();
        // The app reads its base URL from this property, so it must name the new server.
        System.setProperty("tms.baseUrl", server.baseUrl());
    }

    /** Taps the advertiser's row and gives the detail screen. */
    private View openDetail(String name) {
        RecyclerView list = home.findViewById(R.id.rvDeal);
        // The list shows advertisers in NEAR order, so a name's index is its row position.
        int position = CouponsTest.NEAR.indexOf(name);
        row(home, list, position).performClick();
        idle(0);
        // The detail's own list must be laid out before its rows can be found.
        layout(home);
        View detail = home.getSupportFragmentManager().findFragmentByTag("detail").getView();
        assertEquals(name, text(detail, R.id.tvAdvertiserTitle));
        return detail;
    }

    private void back(View detail) {
        detail.findViewById(R.id.imgBack).performClick();
        // Runs the fragment change that the back tap queued.
        idle(0);
    }

    private Intent started() {
        // Each call takes the intent off the queue, so a click that starts nothing leaves null
        // here.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The detail shows the advertiser and its offers; call, directions and website open their intents, or are off when empty. */
    @Test
    public void detailShowsTheAdvertiserAndOpensItsActions() {
        home = CouponsTest.openCoupons(this);
        View detail = openDetail("Hudson Auto Care");
        assertEquals("210 Hudson Street", text(detail, R.id.tvAddress1));
        assertEquals("New York, NY 10013", text(detail, R.id.tvAddress2));
        assertEquals("0.7 mi", text(detail, R.id.tvDistance));
        RecyclerView offers = detail.findViewById(R.id.rvCoupans);
        assertEquals("$20 OFF", text(row(home, offers, 0), R.id.tvContentPreview));
        // Each offer row shows its expiry as month/day/year.
        assertEquals("Expires 12/31/2099", text(row(home, offers, 0), R.id.tvExpDate));
        assertEquals("Expires 06/30/2099", text(row(home, offers, 1), R.id.tvExpDate));

        detail.findViewById(R.id.llCall).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the number as a tel URI, digits only.
        assertEquals("tel:2125550101", call.getDataString());
        detail.findViewById(R.id.llDirection).performClick();
        Intent directions = started();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The start is the stored place, -74.00 written by Java's double formatting as -74.0, and
        // the destination is the advertiser's coordinates.
        assertEquals("http://maps.google.com/maps?saddr=40.71,-74.0&daddr=40.7201,-74.005", directions.getDataString());
        detail.findViewById(R.id.llWeb).performClick();
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.hudsonautocare.example", web.getDataString());
        back(detail);

        detail = openDetail("Bella Nails & Spa");
        // This advertiser has no phone number, so the call icon is disabled and a tap on its row
        // starts nothing.
        assertFalse(detail.findViewById(R.id.imgCall).isEnabled());
        detail.findViewById(R.id.llCall).performClick();
        assertNull(started());
        back(detail);

        detail = openDetail("Battery Park Fitness");
        // The null website from the class setup turns the web action off.
        assertFalse(detail.findViewById(R.id.llWeb).isEnabled());
        detail.findViewById(R.id.llWeb).performClick();
        assertNull(started());
    }

    /** Only offers inside their validity window can be saved or redeemed (not started, running, ended). */
    @Test
    public void offersOutsideTheirValidityWindowAreDisabled() {
        home = CouponsTest.openCoupons(this);
        RecyclerView offers = openDetail("Canal Street Noodles").findViewById(R.id.rvCoupans);
        List<Boolean> savable = new ArrayList<>(), redeemable = new ArrayList<>();
        // Four offers: the three from the data file and the ended one the class setup added.
        for (int i = 0; i < 4; i++) {
            View offer = row(home, offers, i);
            savable.add(offer.findViewById(R.id.llSave).isEnabled());
            redeemable.add(offer.findViewById(R.id.llRedeem).isEnabled());
        }
        // The last two rows, outside their window, can be neither saved nor redeemed.
        assertEquals(List.of(true, true, false, false), savable);
        assertEquals(List.of(true, true, false, false), redeemable);
    }
}
