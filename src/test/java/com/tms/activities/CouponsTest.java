/*
 * Drives the Coupons tab of HomeActivity against the stub server that AppTest starts. openCoupons
 * stores the data city as both device and chosen place, starts the screen and waits for the five
 * nearby rows; every test here begins with it. row lays out the screen so a holder exists, and
 * names waits for a row count and a finished refresh before reading titles; DetailTest reuses
 * both. pull and pickCategory start a reload as the swipe and the category menu report it, so each
 * check after them waits again through names or waitFor.
 */
package com.tms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.switchbutton.SwitchMultiButton;
import com.tms.activities.adapter.CouponsAdapter;
import com.tms.activities.model.Advertiser;
import com.tms.activities.model.Coupons;
import com.tms.activities.model.Offers;
import com.tms.activities.widgets.DropDownMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The Coupons tab: the list near the chosen place, categories, search, map and the location setting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class CouponsTest extends AppTest {
    /**
     * The nearby advertisers in the order the list shows them for the data city at the default
     * radius; DetailTest turns a name into a row position with it.
     */
    static final List<String> NEAR = List.of("Bella Nails & Spa", "Canal Street Noodles", "Hudson Auto Care",
            "Battery Park Fitness", "Flatiron Pet Supply");
    private HomeActivity home;
    private RecyclerView list;

    /** Starts the app with the data file's city as the chosen place and waits for its coupons. */
    static HomeActivity openCoupons(AppTest test) {
        // The current and chosen coordinates are both stored as strings before the screen starts,
        // so its first load asks for the data city; "" + LAT gives "40.71".
        MyApplication.libFile.setLatitude("" + LAT);
        MyApplication.libFile.setLongitude("" + LNG);
        MyApplication.libFile.setSelectedLatitude("" + LAT);
        MyApplication.libFile.setSelectedLongitude("" + LNG);
        HomeActivity home = test.startHome(new Intent(app(), HomeActivity.class)).get();
        // Waiting for exactly these five names also makes sure the first load has finished before
        // a test touches the screen.
        assertEquals(NEAR, names(home, home.findViewById(R.id.rvDeal), 5));
        return home;
    }

    private void open() {
        home = openCoupons(this);
        list = home.findViewById(R.id.rvDeal);
    }

    /** The row at that position, scrolled into view. */
    static View row(Activity activity, RecyclerView rv, int position) {
        // A RecyclerView holds views only for positions on screen, so the position is scrolled to
        // and the screen laid out; without the layout the holder lookup gives null.
        rv.scrollToPosition(position);
        layout(activity);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for n rows and gives their names. */
    static List<String> names(Activity activity, RecyclerView rv, int n) {
        // The count alone is not enough: the refresh flag must also be off, so rows are read after
        // the reload and not while old rows still show. The list's parent must be the
        // SwipeRefreshLayout.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n
                && !((SwipeRefreshLayout) rv.getParent()).isRefreshing());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < n; i++) names.add(text(row(activity, rv, i), R.id.tvDealTitle));
        return names;
    }

    /** A pull to refresh, as SwipeRefreshLayout reports it once its spinner settles. */
    private void pull() {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // The private listener is read by reflection and called directly, as the layout does after
        // a drag; the gesture and spinner are skipped.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    private void pickCategory(int position) {
        // The menu's first child is the title of its level 0, and clicking it opens that level's
        // list in a PopupWindow.
        home.<DropDownMenu>findViewById(R.id.menuCategory).getChildAt(0).performClick();
        // The window just shown is the latest one, and its content is the ListView the menu built.
        ListView items = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        // Ten categories, so positions 0 to 9 are valid picks.
        assertEquals(10, items.getAdapter().getCount());
        // performItemClick runs the list's item listener, which renames the title, closes the
        // popup and reports the pick.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    private String menuTitle() {
        return ((TextView) home.<DropDownMenu>findViewById(R.id.menuCategory).getChildAt(0)).getText().toString();
    }

    /** Rows show name, first offer, distance and offer count; a pull to refresh reloads with the stored radius. */
    @Test
    public void rowsShowTheCouponsNearThePlaceAndPullToRefreshAppliesTheRadius() {
        open();
        // Position 1 is the second name in NEAR.
        View canal = row(home, list, 1);
        assertEquals("Buy one bowl, get one free", text(canal, R.id.tvDealDetail));
        assertEquals("0.6 mi", text(canal, R.id.tvDistance));
        assertEquals("3 OFFERS", text(canal, R.id.tvOffers));

        // Only stored; nothing reloads until the pull.
        MyApplication.libFile.setRedius(50);
        pull();
        // At 50 mi a sixth advertiser, 42.7 mi away and so outside the default 25 mi, joins as the
        // last row.
        assertEquals("Princeton Garden Center", names(home, list, 6).get(5));
        assertEquals("42.7 mi", text(row(home, list, 5), R.id.tvDistance));
    }

    /** A coupon row bound again to an advertiser without offers shows that advertiser and opens it. */
    @Test
    public void aReboundRowShowsAnAdvertiserWithoutOffers() {
        // Wrapped in an ArrayList because the test replaces the item later and List.of is
        // unmodifiable; one empty Offers object counts as one offer.
        List<Coupons> coupons = new ArrayList<>(List.of(coupon("Hudson Auto Care", new Offers())));
        List<Coupons> opened = new ArrayList<>();
        // host puts the adapter on a screen of its own, away from HomeActivity and the server.
        RecyclerView rows = host(new CouponsAdapter(app(), coupons, false, new CouponsAdapter.OnFavouriteChangedListener() {
            @Override
            public void onFavouriteChanged() {
            }

            @Override
            public void onItemClick(Coupons clicked) {
                opened.add(clicked);
            }
        }));
        // rebind runs the binding again and returns the first row, here bound to the advertiser
        // with one offer.
        assertEquals("1 OFFERS", text(rebind(rows), R.id.tvOffers));

        // The same position now holds an advertiser with no offers, so the row must drop the old
        // offer's text when bound again.
        coupons.set(0, coupon("Bella Nails & Spa"));
        View row = rebind(rows);
        assertEquals("Bella Nails & Spa", text(row, R.id.tvDealTitle));
        assertEquals("", text(row, R.id.tvDealDetail));
        assertEquals("0 OFFERS", text(row, R.id.tvOffers));
        // The click reports the item now at that position, not the one bound first.
        row.performClick();
        assertEquals(List.of(coupons.get(0)), opened);
    }

    private static Coupons coupon(String name, Offers... offers) {
        Coupons coupon = new Coupons();
        coupon.advertiser = new Advertiser();
        coupon.advertiser.name = name;
        // Copied into an ArrayList so the list can change; passing no offers makes it empty.
        coupon.offers = new ArrayList<>(List.of(offers));
        return coupon;
    }

    /** A category pick names the menu and asks for that category (its index); All Coupons asks for all. */
    @Test
    public void categoryPickShowsOnlyItsAdvertisers() {
        open();
        // Position 1 holds Auto and position 8 Pets; each pick reloads with that category's
        // advertisers only.
        pickCategory(1);
        assertEquals("Auto", menuTitle());
        assertEquals(List.of("Hudson Auto Care"), names(home, list, 1));
        pickCategory(8);
        assertEquals("Pets", menuTitle());
        assertEquals(List.of("Flatiron Pet Supply"), names(home, list, 1));
        // Position 0, All Coupons, brings back the same five as the first load.
        pickCategory(0);
        assertEquals("All Coupons", menuTitle());
        assertEquals(NEAR, names(home, list, 5));
    }

    /** The search keeps the advertisers whose name holds the text in any case; clearing it brings all back. */
    @Test
    public void searchFiltersByNameIgnoringCase() {
        open();
        View search = home.findViewById(R.id.searchView);
        // The search button opens the SearchView so its text field takes input.
        search.findViewById(R.id.search_button).performClick();
        EditText field = search.findViewById(R.id.search_src_text);
        // Upper-case text still matches the name, since the filter ignores case.
        field.setText("NOODLES");
        assertEquals(List.of("Canal Street Noodles"), names(home, list, 1));
        // Empty text shows every row again.
        field.setText("");
        assertEquals(NEAR, names(home, list, 5));
    }

    /** The map shows a marker per coupon; a tap on a marker's info window opens that advertiser. */
    @Test
    public void mapMarkerOpensItsAdvertiser() {
        open();
        // The switch's first child shows the map and hides the list.
        home.<SwitchMultiButton>findViewById(R.id.swtMapList).getChildAt(0).performClick();
        MapView mapView = home.findViewById(R.id.mapView);
        assertEquals(View.VISIBLE, mapView.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // A one-element array lets the callback store the map; idle(0) below runs it.
        GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(m -> map[0] = m);
        idle(0);
        List<String> titles = new ArrayList<>();
        for (Marker m : map[0].getMarkers()) titles.add(m.getTitle());
        // One marker per row, in the same order, each titled with its advertiser's name.
        assertEquals(NEAR, titles);

        // Marker 4 is the fifth, the last name in NEAR; its info window click opens that
        // advertiser's detail under the tag "detail".
        map[0].performInfoWindowClick(map[0].getMarkers().get(4));
        idle(0);
        Fragment detail = home.getSupportFragmentManager().findFragmentByTag("detail");
        assertEquals("Flatiron Pet Supply", text(detail.getView(), R.id.tvAdvertiserTitle));
    }

    /** The location screen sets the radius (1 mi at least) and a picked place, whose coupons then show. */
    @Test
    public void locationPickReloadsTheCouponsForThePlace() {
        open();
        home.findViewById(R.id.txtLocation).performClick();
        idle(0);
        // The Location fragment is added to the manager of the fragment hosting the coupon list,
        // under the tag "Location".
        Fragment location = FragmentManager.findFragment(list).getParentFragmentManager().findFragmentByTag("Location");
        View screen = location.getView();
        SeekBar radius = screen.findViewById(R.id.sbRadius);
        // Progress 0 still shows 1 mi, the lowest radius.
        radius.setProgress(0);
        assertEquals("1 mi", text(screen, R.id.tvRadiusValue));
        radius.setProgress(10);
        assertEquals("10 mi", text(screen, R.id.tvRadiusValue));
        // Moving the bar stores the radius at once.
        assertEquals(10, MyApplication.libFile.getRedius());

        Address princeton = new Address(Locale.US);
        princeton.setAddressLine(0, "300 Nassau Street, Princeton, NJ");
        princeton.setLatitude(40.3573);
        princeton.setLongitude(-74.6672);
        // The screen's own Geocoder, read by reflection, is set to answer any lookup with this one
        // address.
        shadowOf((Geocoder) ReflectionHelpers.getField(location, "geocoder")).setFromLocation(List.of(princeton));
        ((EditText) screen.findViewById(R.id.autoComplete)).setText("Princeton");
        ListView places = screen.findViewById(R.id.rvLocation);
        // Typing a name starts the lookup; the test waits until the list shows its single result.
        waitFor(() -> places.getAdapter().getCount() == 1);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        idle(0);

        assertEquals("300 Nassau Street, Princeton, NJ", home.<TextView>findViewById(R.id.txtLocation).getText().toString());
        // The picked place's coordinates replace the data city's, stored as strings.
        assertEquals("40.3573", MyApplication.libFile.getSelectedLatitude());
        assertEquals("-74.6672", MyApplication.libFile.getSelectedLongitude());
        // With the 10 mi radius only the advertiser near the picked place loads.
        assertEquals(List.of("Princeton Garden Center"), names(home, list, 1));
    }

    /** No coupon or a failed call shows the empty view instead of the list. */
    @Test
    public void emptyViewOnNoCouponsOrAFailedCall() throws Exception {
        open();
        View empty = home.findViewById(R.id.emptyViewDeal);
        // Category 9, the last, has no advertisers, so the empty view replaces the list.
        pickCategory(9);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        pickCategory(0);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());

        // With the server stopped the pull's request fails.
        server.stop();
        try {
            pull();
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.getVisibility());
            // The spinner stops on a failed call too.
            assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
        } finally {
            // Starts a server again and resets the base URL for the tests that follow.
            startServer();
        }
    }
}
