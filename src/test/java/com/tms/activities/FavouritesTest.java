/*
 * Exercises the favourite toggles through HomeActivity's screens and checks each change in two
 * places: the local database through db(), and the server's per-device list through
 * server.favourites() under "phone-1". The helpers tab, page, row, count and db are imported from
 * WalletTest, so lists are found, scrolled and laid out the same way as there. Local writes are
 * asserted right after a tap. Server state is polled, since the upload lands later.
 */
package com.tms.activities;

import static com.tms.activities.WalletTest.count;
import static com.tms.activities.WalletTest.db;
import static com.tms.activities.WalletTest.page;
import static com.tms.activities.WalletTest.row;
import static com.tms.activities.WalletTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tms.activities.fragments.FavoritesFragment;
import com.tms.activities.fragments.WalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The favourite hearts (job 8) and the Favorites tab (job 9). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppTest {

    /**
     * Polls until the server's list for this device equals ids exactly and in order, so List.of()
     * waits for the removal to arrive rather than for any answer.
     */
    private void waitForServerFavourites(List<Integer> ids) {
        waitFor(() -> ids.equals(server.favourites().get("phone-1")));
    }

    /** The heart on a coupon row adds, then removes, the advertiser locally and on the server. */
    @Test
    public void heartOnACouponRowTogglesTheFavourite() {
        HomeActivity home = startHome(new Intent(app(), HomeActivity.class)).get();
        moveDevice(LAT, LNG);
        RecyclerView list = home.findViewById(R.id.rvDeal);
        // The coupon list fills only after a location fix; five rows is what the test data answers
        // for LAT, LNG.
        waitFor(() -> count(list) == 5);

        // The first row belongs to advertiser 102, so its heart toggles 102; the local flag is
        // written before the click returns, hence no wait before assertTrue.
        row(home, list, 0).findViewById(R.id.imgFav).performClick();
        assertTrue(db().isFav(102));
        waitForServerFavourites(List.of(102));
        row(home, list, 0).findViewById(R.id.imgFav).performClick();
        assertFalse(db().isFav(102));
        waitForServerFavourites(List.of());
    }

    /** The hearts on the detail and on a wallet row toggle the favourite too; the coupon row shows it after Back. */
    @Test
    public void heartsOnTheDetailAndTheWalletToggleTheFavourite() {
        // Seeds one wallet coupon for advertiser 101 so the Wallet tab has a row with its own
        // heart; END is far enough ahead that the purge keeps it.
        db().saveMyCouponsData(1001, 101, WalletTest.END);
        HomeActivity home = startHome(new Intent(app(), HomeActivity.class)).get();
        moveDevice(LAT, LNG);
        RecyclerView coupons = home.findViewById(R.id.rvDeal);
        waitFor(() -> count(coupons) == 5);
        row(home, coupons, 0).performClick();
        idle(0);
        // idle(0) lets the fragment transaction commit, after which the detail can be found by its
        // "detail" tag.
        View detail = home.getSupportFragmentManager().findFragmentByTag("detail").getView();
        detail.findViewById(R.id.llFav).performClick();
        waitForServerFavourites(List.of(102));
        detail.findViewById(R.id.imgBack).performClick();
        idle(0);
        // The row is looked up again after Back, since the earlier view may have been recycled;
        // its drawable's resource shows whether it was rebound as a favourite.
        ImageView heart = row(home, coupons, 0).findViewById(R.id.imgFav);
        assertEquals(R.drawable.ic_action_fav, shadowOf(heart.getDrawable()).getCreatedFromResId());

        tab(home, 1);
        RecyclerView wallet = page(home, WalletFragment.class).findViewById(R.id.rvMyCoupans);
        waitFor(() -> count(wallet) == 1);
        row(home, wallet, 0).findViewById(R.id.llFav).performClick();
        // Favourites come back in the order they were added: 102 from the detail, then 101 from
        // the wallet row.
        assertEquals(List.of(102, 101), db().getAllFavorites());
        waitForServerFavourites(List.of(102, 101));
    }

    /** The tab lists the favourites' coupons, opens one in the favourites colours, and empties as they are removed there or on the detail. */
    @Test
    public void favouritesTabListsOpensAndRemoves() {
        // Written straight to the database before start, so the tab has two rows without any
        // location fix.
        db().saveToFav(101);
        db().saveToFav(103);
        HomeActivity home = startHome(new Intent(app(), HomeActivity.class)).get();
        tab(home, 2);
        View favourites = page(home, FavoritesFragment.class);
        RecyclerView list = favourites.findViewById(R.id.rvMyCoupans);
        waitFor(() -> count(list) == 2);
        assertEquals(View.VISIBLE, list.getVisibility());

        View first = row(home, list, 0);
        String name = ((TextView) first.findViewById(R.id.tvDealTitle)).getText().toString();
        first.performClick();
        idle(0);
        View detail = home.getSupportFragmentManager().findFragmentByTag("detail").getView();
        assertEquals(name, ((TextView) detail.findViewById(R.id.tvAdvertiserTitle)).getText().toString());
        // Opened from this tab, the detail's toolbar uses fav_gradient, which is what sets it
        // apart from a detail opened on the Coupons tab.
        assertEquals(R.drawable.fav_gradient,
                shadowOf(detail.findViewById(R.id.rlToolbar).getBackground()).getCreatedFromResId());
        detail.findViewById(R.id.llFav).performClick();
        detail.findViewById(R.id.imgBack).performClick();
        // Removing on the detail shows in the list only after Back, so the count is polled rather
        // than checked at once.
        waitFor(() -> count(list) == 1);
        assertEquals(1, db().numberOfFav());
        assertEquals(View.GONE, favourites.findViewById(R.id.emptyViewMyCoupans).getVisibility());

        // The row heart updates the list at once: count drops to 0 with no wait, and the empty
        // view replaces the list.
        row(home, list, 0).findViewById(R.id.imgFav).performClick();
        assertEquals(0, count(list));
        assertEquals(0, db().numberOfFav());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.emptyViewMyCoupans).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
