/*
 * Exercises saving offers, the Wallet tab, redeeming and the expiry purge, and holds the static
 * helpers the other activity tests import. tab clicks the strip and idles; page finds a tab's view
 * among the child fragments of a BaseFragment; row scrolls and lays out so a holder exists; count
 * reads the adapter; pull fires the page's refresh listener directly. Tests seed db() with
 * saveMyCouponsData, start HomeActivity and compare rows and database against the server's
 * recorded redemptions.
 */
package com.tms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tms.activities.adapter.MyCouponsAdapter;
import com.tms.activities.database.DatabaseHelper;
import com.tms.activities.fragments.BaseFragment;
import com.tms.activities.fragments.WalletFragment;
import com.tms.activities.model.Advertiser;
import com.tms.activities.model.MyCoupansDB;
import com.tms.activities.model.Offers;
import com.tms.activities.model.response.MyCoupons;
import com.tms.activities.widgets.RedeemDialog;
import com.tms.backend.CouponServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Save to wallet (job 10), the Wallet tab (job 11), Redeem (job 12) and the wallet's expiry purge. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {
    /**
     * A far-off end date, so coupons seeded with it survive the purge and show a fixed expiry
     * text.
     */
    static final String END = "2099-12-31T23:59:59";

    /** The user taps a tab of the strip. */
    static void tab(HomeActivity home, int position) {
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(position).performClick();
        // Lets the click's page change and fragment work run before the caller looks for views.
        idle(0);
    }

    /** The view of the tab page showing that fragment. */
    static View page(HomeActivity home, Class<? extends Fragment> type) {
        // Tab pages are child fragments of a BaseFragment, so only those top-level fragments are
        // searched.
        for (Fragment base : home.getSupportFragmentManager().getFragments()) {
            if (!(base instanceof BaseFragment)) continue;
            for (Fragment f : base.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) return f.getView();
            }
        }
        // Failing here rather than returning null names the fragment type that was not found.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the list to that position and lays the screen out after animations end; returns the row. */
    static View row(HomeActivity home, RecyclerView list, int position) {
        // One second lets pending item animations finish, so removed rows are gone before
        // scrolling.
        idle(1000);
        list.scrollToPosition(position);
        layout(home);
        // A holder exists only for a laid-out position; without the scroll and layout this lookup
        // could return null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        // -1 while no adapter is set, so a wait for 0 rows is not met by a list that hasn't loaded
        // yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static DatabaseHelper db() {
        return MyApplication.dbHelper;
    }

    /** The user pulls the page's list down to refresh it; returns the page. */
    static View pull(HomeActivity home, Class<? extends Fragment> type) {
        View page = page(home, type);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        return page;
    }

    private RecyclerView openWallet(HomeActivity home, int rows) {
        tab(home, 1);
        RecyclerView list = page(home, WalletFragment.class).findViewById(R.id.rvMyCoupans);
        // Wallet rows load after the tab opens, so the count is polled.
        waitFor(() -> count(list) == rows);
        return list;
    }

    private static Set<String> previews(HomeActivity home, RecyclerView list) {
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < count(list); i++) {
            // Collected as a set, since the test checks which coupons show, not their order.
            shown.add(((TextView) row(home, list, i).findViewById(R.id.tvContentPreview)).getText().toString());
        }
        return shown;
    }

    /** Save on an offer of the detail stores it in MyCoupans with its end date and greys out. */
    @Test
    public void saveOnAnOfferStoresItWithItsEndDate() {
        HomeActivity home = startHome(new Intent(app(), HomeActivity.class)).get();
        moveDevice(LAT, LNG);
        RecyclerView coupons = home.findViewById(R.id.rvDeal);
        waitFor(() -> count(coupons) == 5);
        // The first coupon is advertiser 102; its first offer is 1003.
        row(home, coupons, 0).performClick();
        idle(0);
        RecyclerView offers = home.getSupportFragmentManager().findFragmentByTag("detail").getView()
                .findViewById(R.id.rvCoupans);
        View save = row(home, offers, 0).findViewById(R.id.llSave);
        assertTrue(save.isEnabled());
        save.performClick();

        List<MyCoupansDB> saved = db().getAllMyCoupans();
        assertEquals(1, saved.size());
        assertEquals(1003, saved.get(0).offerId);
        assertEquals(102, saved.get(0).advertiserId);
        assertEquals(END, saved.get(0).expireDate);
        // Fetched again because the click rebinds the row; Save is disabled once the offer is
        // stored.
        assertFalse(row(home, offers, 0).findViewById(R.id.llSave).isEnabled());
    }

    /** The wallet lists only the saved offers, refreshes on a pull, and shows the empty view once all are removed. */
    @Test
    public void walletListsTheSavedOffersRefreshesAndEmpties() {
        db().saveMyCouponsData(1001, 101, END);
        db().saveMyCouponsData(1004, 103, END);
        HomeActivity home = startHome(new Intent(app(), HomeActivity.class)).get();
        RecyclerView list = openWallet(home, 2);
        assertEquals(Set.of("$20 off any brake service", "Buy one bowl, get one free"), previews(home, list));

        // Added after the wallet loaded, so it appears only after the pull.
        db().saveMyCouponsData(1005, 103, END);
        View wallet = pull(home, WalletFragment.class);
        waitFor(() -> count(list) == 3);

        for (int left = 2; left >= 0; left--) {
            // Always row 0: each removal shifts the rest up, and row() waits out the animation
            // before looking again.
            View remove = row(home, list, 0).findViewById(R.id.llRemove);
            remove.performClick();
            // A second tap while the row animates out removes nothing more.
            remove.performClick();
            assertEquals(left, count(list));
            // List and database counts fall together: 2, 1, 0.
            assertEquals(left, db().numberOfMyCoupans());
        }
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.emptyViewMyCoupans).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** A wallet row bound again to a coupon with no phone, website or end date shows that coupon. */
    @Test
    public void aReboundWalletRowShowsOnlyItsOwnCoupon() {
        List<MyCoupons> saved = new ArrayList<>(List.of(saved("2125550101", "www.a.example", END, "First")));
        // The adapter is driven on its own, with its list edited in place between binds.
        RecyclerView list = host(new MyCouponsAdapter(app(), saved, null));
        assertEquals("Expires 12/31/2099", ((TextView) rebind(list).findViewById(R.id.tvExpDate)).getText().toString());

        // Binding the same row to a coupon with no phone, website or date checks that the earlier
        // values are cleared rather than kept.
        saved.set(0, saved(null, null, null, "Second"));
        View row = rebind(list);
        assertEquals("Second", ((TextView) row.findViewById(R.id.tvContentPreview)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tvExpDate)).getText().toString());
        assertFalse(row.findViewById(R.id.llCall).isEnabled());
        assertFalse(row.findViewById(R.id.llWeb).isEnabled());
    }

    private static MyCoupons saved(String phone, String website, String end, String preview) {
        MyCoupons coupon = new MyCoupons();
        coupon.advertiser = new Advertiser();
        coupon.advertiser.phone = phone;
        coupon.advertiser.website = website;
        coupon.offers = new Offers();
        coupon.offers.cscDateEnd = end;
        coupon.offers.contentPreview = preview;
        return coupon;
    }

    /** Redeem posts RedeemCoupon and records it; Cancel, a refusal and a failed call record nothing. */
    @Test
    public void redeemRecordsOnlyWhatTheServerAccepts() {
        db().saveMyCouponsData(1001, 101, END);
        HomeActivity home = startHome(new Intent(app(), HomeActivity.class)).get();
        moveDevice(LAT, LNG);
        waitFor(() -> server.locations().containsKey("phone-1"));
        RecyclerView list = openWallet(home, 1);

        row(home, list, 0).findViewById(R.id.llRedeem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedeemDialog && dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Gives any request time to go out; none should, as Cancel only closes the dialog.
        idle(500);
        assertTrue(server.redemptions().isEmpty());

        redeem(home, list);
        assertTrue(db().isDataPresent(1001, 101, 501));
        CouponServer.Redemption done = server.redemptions().get(0);
        // The recorded redemption carries the device id, advertiser 101, coupon 501 and offer
        // 1001.
        assertEquals(List.of("phone-1", 101, 501, 1001),
                List.of(done.phoneGuid, done.advertiserId, done.cscId, done.offerId));
        View redeemed = row(home, list, 0);
        assertEquals(home.getString(R.string.coupan_redeemed),
                ((TextView) redeemed.findViewById(R.id.txtRedeem)).getText().toString());
        assertFalse(redeemed.findViewById(R.id.llRedeem).isEnabled());

        // The local record is lost (data cleared): the server refuses the second redeem.
        db().deleteData(1001);
        pull(home, WalletFragment.class);
        // The pull reloads the wallet so the row shows Redeem enabled again; the wait lets that
        // reload finish.
        waitFor(() -> !((SwipeRefreshLayout) page(home, WalletFragment.class).findViewById(R.id.swipeRefresh)).isRefreshing());
        redeem(home, list);
        // The server already holds this redemption and refuses it: nothing is recorded locally and
        // its list stays at one.
        assertFalse(db().isDataPresent(1001, 101, 501));
        assertEquals(1, server.redemptions().size());

        // Points the client at a closed local port so the call fails outright; that failure must
        // also record nothing.
        MyApplication.retrofit = MyApplication.retrofit.newBuilder().baseUrl("http://127.0.0.1:1/api/").build();
        redeem(home, list);
        assertFalse(db().isDataPresent(1001, 101, 501));
    }

    /** Taps Redeem on the first row and in its dialog, then waits for the answer. */
    private static void redeem(HomeActivity home, RecyclerView list) {
        View redeem = row(home, list, 0).findViewById(R.id.llRedeem);
        assertTrue(redeem.isEnabled());
        redeem.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRedeem).performClick();
        // After the Redeem tap the latest dialog is the progress one; its closing marks the answer
        // as handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    /** Opening the wallet drops coupons whose expiry has passed and keeps null or unparseable ones. */
    @Test
    public void walletPurgeDropsOnlyParseablePastDates() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        // Written in the app's own full format so the purge can parse them.
        String yesterday = com.tms.activities.utils.AppConstants.DATE_TIME_FULL_FORMAT.format(day.getTime());
        // Adding 2 to yesterday gives tomorrow.
        day.add(Calendar.DAY_OF_YEAR, 2);
        String tomorrow = com.tms.activities.utils.AppConstants.DATE_TIME_FULL_FORMAT.format(day.getTime());
        db().saveMyCouponsData(1001, 101, null);
        // "soon" cannot be parsed and null has no date, so both are kept.
        db().saveMyCouponsData(1003, 102, "soon");
        db().saveMyCouponsData(1004, 103, yesterday);
        db().saveMyCouponsData(1007, 104, tomorrow);
        HomeActivity home = startHome(new Intent(app(), HomeActivity.class)).get();
        // Four were saved; only three remain once the purge runs.
        RecyclerView list = openWallet(home, 3);

        List<Integer> kept = new ArrayList<>();
        for (MyCoupansDB c : db().getAllMyCoupans()) kept.add(c.offerId);
        // 1004, dated yesterday, is dropped; the rest stay, newest first.
        assertEquals(List.of(1007, 1003, 1001), kept);
        assertEquals(3, count(list));
    }
}
