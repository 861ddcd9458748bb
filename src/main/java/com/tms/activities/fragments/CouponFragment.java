/*
 * Shows nearby coupons for the user's selected location, either as a list or as map markers,
 * filtered by a category menu and a search on advertiser names. Every load goes through
 * callCoupansList. It queries the coupon API with the selected coordinates, radius and category,
 * refills couponsList, rebuilds filteredList from the current search text, and then refreshes the
 * adapter and the map. On resume, checkLocations asks for location permissions and then binds the
 * location service. onLocationChange, which the fragment exposes as the service's location
 * delegate, reloads the coupons. shouldCheck is set by onPause and cleared by onResume and by the
 * permission callback, which limits the permission flow to the first resume after a pause.
 */
package com.tms.activities.fragments;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tms.activities.HomeActivity;
import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.adapter.CouponsAdapter;
import com.tms.activities.databinding.FragmentCoupansBinding;
import com.tms.activities.model.Coupons;
import com.tms.activities.model.api.CouponApi;
import com.tms.activities.model.response.CouponsResponse;
import com.tms.activities.service.FgLocationService;
import com.tms.activities.service.LocationDelegate;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.Utils;
import com.tms.activities.widgets.EasyPermission;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home Fragment where user can see Deals/Coupon (in map or list view).
 */
public class CouponFragment extends RootFragment implements LocationDelegate {

    /** The Constant TAG. */
    private final static String TAG = "CouponFragment";

    /**
     * The instance of GoogleMap.
     */
    public GoogleMap gMap;

    /**
     * The index of category menu. (i.e. All coupons, Auto, Beauty and so on...)
     */
    int categoryIndex = 0;

    /** The String array of category. */
    final String[] arrayCategory = {"All Coupons", "Auto", "Beauty", "Restaurants", "Health & Fitness", "Home", "Shops", "Professional", "Pets", "Leisure" };

    /**
     * The list of coupons.
     */
    private List<Coupons> couponsList = new ArrayList<>();

    /**
     * The list of coupons after filtered.
     */
    private List<Coupons> filteredList = new ArrayList<>();

    /**
     * The search keyword to filter.
     */
    private String searchText = "";

    /** The Constant ARG_POSITION. */
    private static final String ARG_POSITION = "position";

    /** The object of HomeActivity in fragment. */
    private HomeActivity activity;

    /** The object of FragmentTransaction. */
    private FragmentTransaction transaction;

    /** The object of ProgressDialog. */
    private ProgressDialog dialog;

    /** The object of CouponsAdapter. */
    private CouponsAdapter adapter;

    /** The boolean value of view visible to user. */
    private boolean isVisibleToUser;

    /** The object of FragmentActivity. */
    FragmentActivity fragmentActivity;

    /** The object of EasyPermission. */
    EasyPermission easyPermission;

    /**
     * The ActivityResultLauncher of MultiplePermissions object.
     */
    private final ActivityResultLauncher<String[]> mRequestPermissionsLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        // Runs when the permission dialog answers. The launcher is registered in a
                        // field initializer because registerForActivityResult must be called
                        // before the fragment is created. An empty result map leaves allGranted
                        // true, so it counts as granted.
                        boolean allGranted = true;
                        for (boolean b : result.values()) {
                            allGranted = allGranted && b;
                        }
                        // The answer is acted on only while shouldCheck is still true, and the
                        // flag is cleared afterwards, so one request leads to at most one reload
                        // from here.
                        if (this.shouldCheck) {
                            if (allGranted) {
                                // Every requested permission was granted, so the service is bound
                                // and the coupons reload.
                                startLocationServiceAndUpdateCoupons();
                            } else if (easyPermission.hasPermission(fragmentActivity, new String[]{this.coarseLocationPermission}) &&
                                    !easyPermission.hasPermission(fragmentActivity, new String[]{this.fineLocationPermission})) {
                                // Only approximate location was granted: the user is warned that
                                // precise location is wanted, but the service is still started and
                                // the coupons reload.
                                Utils.showPermissionAlert(fragmentActivity, getString(R.string.txt_allow_precise_location_permission));
                                startLocationServiceAndUpdateCoupons();
                            } else {
                                // No location permission was granted: the user is warned, and
                                // coupons load for the stored selected location without the
                                // service.
                                Utils.showPermissionAlert(fragmentActivity, getString(R.string.txt_please_allow_location_permission));
                                onLocationChange();
                            }
                            this.shouldCheck = false;
                        }
                    });

    /**
     * The default title of the category menu.
     */
    final String[] strings = {"All Coupons"};

    /**
     * The Location Permission String.
     */
    String fineLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION,
            coarseLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * The String array of location permissions.
     */
    String[] locationPermissions = {fineLocationPermission, coarseLocationPermission };

    /**
     * The boolean value of checking locations.
     */
    boolean shouldCheck = true;

    /** Using To Generate Layout. */
    private FragmentCoupansBinding binding;

    /**
     * The new instance of CouponFragment.
     */
    public static CouponFragment newInstance(int position) {
        // Stores the position argument under "position"; it is the only argument the fragment is
        // created with.
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the hosting HomeActivity.
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        // Casts the host to HomeActivity, so any other host throws ClassCastException. The kept
        // activity is used later for the fragment manager and for hiding the keyboard.
        super.onAttach(context);
        activity = (HomeActivity) context;
    }

    /**
     * The function of setting fragment visible to user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment becomes the visible page of an attached host, this resets the search
        // box and calls onResume directly. That reruns the permission check if shouldCheck is set,
        // clears the map and reapplies the selected tab.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && getActivity() != null) {
            binding.searchView.setQuery("",false);
            binding.searchView.clearFocus();
            binding.searchView.setIconified(true);
            onResume();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupans, container, false);
        // MapView needs its host's lifecycle forwarded by hand, starting with onCreate here and
        // continuing in onResume, onPause, onDestroy and onLowMemory.
        binding.mapView.onCreate(savedInstanceState);
        MyApplication.trackEvent(getContext(), AppConstants.HOME);
        // initView must run after binding is set, since it wires every view through it.
        initView();
        return binding.getRoot();
    }

    /**
     * The function of setting location name and adapter.
     */
    public void setHomePageList() {
        // The stored address may hold "%20" for spaces, so "Main%20Street" shows as "Main Street".
        // If no adapter exists yet, one is built on the full couponsList.
        binding.txtLocation.setText(MyApplication.libFile.getSelectedAddress().replaceAll("%20", " "));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            setAdapter(couponsList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The function of setting fragment transaction.
     */
    private void enterToDetailScreen(Coupons coupans) {
        // Opens the coupon detail screen by adding it on top of fragment_mainLayout and recording
        // the step on the back stack. The coupon goes into the bundle from getBundle under
        // "COUPON" and the home label under "FROM", and that bundle becomes the detail fragment's
        // arguments.
        CouponDetailFragment detailFragment = new CouponDetailFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        getFragmentManager().popBackStack();
        getBundle().putSerializable("COUPON", coupans);
        getBundle().putString("FROM", getString(R.string.home));
        detailFragment.setArguments(getBundle());
        transaction.add(R.id.fragment_mainLayout, detailFragment, "detail").commit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // checkLocations acts only when shouldCheck is true, which onPause sets. Clearing the flag
        // right after keeps further onResume calls, such as those from setUserVisibleHint, from
        // asking again.
        checkLocations();
        shouldCheck = false;
        binding.mapView.onResume();
        // Old markers are removed here; showMap draws them again when the map tab is chosen or a
        // load finishes.
        if (gMap != null) gMap.clear();
        super.onResume();
        // Selects again the tab already selected on the map/list switch, so the shown view stays
        // in step with it.
        binding.swtMapList.setSelectedTab(binding.swtMapList.getSelectedTab());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        // Arms the permission check for the next onResume.
        shouldCheck = true;
        binding.mapView.onPause();
        // Empties and collapses the search box; passing false clears the text without submitting
        // it.
        binding.searchView.setQuery("", false);
        binding.searchView.clearFocus();
        binding.searchView.setIconified(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded after super, as MapView requires of its host.
        binding.mapView.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets the MapView release memory as well.
        binding.mapView.onLowMemory();
    }

    /**
     * The function of hiding inner Google Map.
     */
    public void hideGoogleMap() {
        // Switches to the list only while the map is showing; otherwise nothing changes.
        if (binding.mapView.getVisibility() == View.VISIBLE) {
            binding.mapView.setVisibility(View.GONE);
            binding.rvDeal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The function of initialize view.
     */
    private void initView() {
        // Without an attached activity nothing is set up, since every later step needs it.
        fragmentActivity = getActivity();
        if (fragmentActivity == null) return;
        easyPermission = new EasyPermission();
        // Requests the latest map renderer before any map is drawn; the callback only logs.
        MapsInitializer.initialize(fragmentActivity, MapsInitializer.Renderer.LATEST, renderer -> Log.d(TAG, "Map initialized"));
        initSetFont();
        setCategoryMenu();
        // Tabs are told apart by their text, compared with the same string resources they were
        // labelled from. Picking the map tab redraws markers from the full couponsList, not from
        // the search result.
        binding.swtMapList.setText(getString(R.string.map), getString(R.string.list)).setOnSwitchListener((position, tabText) -> {
            if (tabText.equals(getString(R.string.map))) {
                binding.mapView.setVisibility(View.VISIBLE);
                binding.rvDeal.setVisibility(View.GONE);
                if (gMap != null) gMap.clear();
                showMap(couponsList);
            } else if (tabText.equals(getString(R.string.list))) {
                binding.mapView.setVisibility(View.GONE);
                binding.rvDeal.setVisibility(View.VISIBLE);
            }
        });
        // Pull-to-refresh reloads the current category.
        binding.swipeRefresh.setOnRefreshListener(() -> callCoupansList(categoryIndex));
        binding.rvDeal.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.txtLocation.setOnClickListener(v -> navigateToLocationSettings());
        // A tap anywhere on the collapsed search view expands it.
        binding.searchView.setOnClickListener(view -> binding.searchView.setIconified(false));
        // Removes the default width cap so the search field can fill its parent.
        binding.searchView.setMaxWidth(Integer.MAX_VALUE);
        // search_src_text, search_plate, search_bar and search_button are the inner views of the
        // AppCompat SearchView. They are restyled here with text size and colour, a rounded
        // background, an animated bar and a white icon.
        EditText editText = binding.searchView.findViewById(R.id.search_src_text);
        editText.setTextSize(16);
        editText.setTextColor(getResources().getColor(R.color.secondary_text));
        binding.searchView.findViewById(R.id.search_plate).setBackgroundResource(R.drawable.bg_white_rounded_5);
        LinearLayout searchBar = binding.searchView.findViewById(R.id.search_bar);
        searchBar.setLayoutTransition(new LayoutTransition());
        ImageView icon = binding.searchView.findViewById(R.id.search_button);
        icon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        binding.searchView.setQueryHint(getResources().getString(R.string.hint));
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView's default.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Names are compared in lower case, so the keyword is kept in lower case too
                searchText = s.toLowerCase();
                // Rebuilds filteredList on every keystroke by a substring match on the lower-cased
                // advertiser name. For example, "piz" keeps "Corner Pizza" and drops "Book Nook",
                // and an empty query matches every coupon.
                filteredList.clear();
                for (int i = 0; i < couponsList.size(); i++) {
                    if (couponsList.get(i).advertiser.name.toLowerCase().contains(searchText)){
                        filteredList.add(couponsList.get(i));
                    }
                }
                // A new adapter is built on filteredList, and the map is cleared and redrawn with
                // only the matching coupons.
                setAdapter(filteredList);
                adapter.notifyDataSetChanged();
                if (gMap != null) gMap.clear();
                showMap(filteredList);
                // Returning false lets the SearchView carry on with its own handling of the
                // change.
                return false;
            }
        });
    }

    /**
     * The function to show permission request.
     */
    void checkLocations() {
        // Does nothing unless shouldCheck is set. If permission is missing, the system request is
        // shown only when location services are on; otherwise the user is told they are off and
        // coupons load for the stored location. If permission is held, the location service is
        // started.
        if (shouldCheck) {
            Log.d(TAG, "check location permission");
            if (!easyPermission.hasPermission(fragmentActivity, locationPermissions)) {
                if (Utils.isLocationEnabled(fragmentActivity)) {
                    mRequestPermissionsLauncher.launch(locationPermissions);
                } else {
                    Utils.showLocationServiceDisabledAlert(fragmentActivity);
                    onLocationChange();
                }
            }
            else {
                startLocationServiceAndUpdateCoupons();
            }
        }
    }

    /**
     * Set in onServiceConnected from the bound service's local binder.
     */
    private FgLocationService locationService;
    /**
     * True from an accepted bind request until onStop unbinds. It is set both when the bind
     * request is accepted and when the connection arrives.
     */
    private boolean isBound = false;

    /**
     * Callbacks for binding the location service.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast works only for a service bound in the same process that returns its
            // LocalBinder. The fragment then registers itself as the service's location delegate.
            FgLocationService.LocalBinder binder = (FgLocationService.LocalBinder) service;
            locationService = binder.getService();
            locationService.setLocationDelegate(CouponFragment.this);
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The binding stays registered after a disconnect, so onStop still unbinds it.
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Unbinds only a connection that was bound (also one still connecting), then clears the
        // flag so the next onStop does not unbind again.
        if (isBound) {
            Utils.stopLocationService(fragmentActivity, serviceConnection);
            isBound = false;
        }
    }


    /**
     * Starts the Location Service and reloads the coupons after a short delay.
     */
    void startLocationServiceAndUpdateCoupons() {
        // When location services are on, this binds the service and schedules a reload 1300 ms
        // later on the main thread; isBound is set only if the bind request is accepted, but the
        // reload is scheduled either way. When location services are off, the user is alerted and
        // the reload runs at once for the stored location.
        if (Utils.isLocationEnabled(fragmentActivity)) {
            if (Utils.startLocationService(fragmentActivity, serviceConnection, Context.BIND_AUTO_CREATE)) isBound = true;
            new android.os.Handler(Looper.getMainLooper())
                    .postDelayed(this::onLocationChange, 1300);
        } else {
            Utils.showLocationServiceDisabledAlert(fragmentActivity);
            onLocationChange();
        }
    }

    @Override
    public void onLocationChange() {
        // The current latitude and longitude are read only for the log; the request itself uses
        // the selected coordinates that callCoupansList reads.
        String latitude = MyApplication.libFile.getLatitude();
        String longitude = MyApplication.libFile.getLongitude();
        Log.d(TAG, "Checking coupons for --> lat: " + latitude + ", lng: " + longitude);
        updateCoupons();
    }

    /**
     * Updates the Coupons and shows on the Home Screen for the current location
     */
    void updateCoupons() {
        // callCoupansList only enqueues the request, so setHomePageList runs first with the
        // coupons already held and the address. The response refreshes the list and map when it
        // arrives.
        callCoupansList(categoryIndex);
        setHomePageList();
    }


    /**
     * The function of initialize fonts.
     */
    private void initSetFont() {
        // Both texts use the app's shared regular font.
        binding.txtHome.setTypeface(MyApplication.appData.getFontRegular());
        binding.txtLocation.setTypeface(MyApplication.appData.getFontRegular());
    }

    /**
     * The function to set adapter for filtered list.
     */
    public void setAdapter(List<Coupons> filteredList) {
        // Each call replaces both the RecyclerView's adapter and the adapter field, so later
        // notifyDataSetChanged calls reach the newest adapter. Tapping a coupon hides the keyboard
        // before opening its detail screen.
        adapter = new CouponsAdapter(getActivity(), filteredList, false, new CouponsAdapter.OnFavouriteChangedListener() {
            @Override
            public void onItemClick(Coupons coupans) {
                activity.hideSoftKeyboard();
                enterToDetailScreen(coupans);
            }

            @Override
            public void onFavouriteChanged() {

            }
        });
        binding.rvDeal.setAdapter(adapter);
    }

    /**
     * The function to set category menu.
     */
    private void setCategoryMenu() {
        // One menu level with ten visible items, matching the ten entries of arrayCategory and of
        // arrayIcon.
        binding.menuCategory.setmMenuCount(1);         // Number of Menu Level.
        binding.menuCategory.setmShowCount(10);        // Number of menu items which needs to be shown in view.
        binding.menuCategory.setShowCheck(true);       // Whether to show check or not.
        binding.menuCategory.setmMenuTitleTextColor(R.color.home_color1); // Set Menu Title Text Color
        binding.menuCategory.setmMenuListTextColor(Color.BLACK);  // Set Menu List Item Text Color
        binding.menuCategory.setmMenuBackColor(Color.parseColor("#00000000")); // Set Menu Back Color
        binding.menuCategory.setmMenuPressedBackColor(R.color.home_color1);    // Set Selected Menu Back Color
        binding.menuCategory.setmMenuPressedTitleTextColor(R.color.home_color1);  // Set Selected Menu Text Color
        binding.menuCategory.setmCheckIcon(R.drawable.ic_action_selected);
        binding.menuCategory.setmUpArrow(R.drawable.ic_action_categories_up);
        binding.menuCategory.setmDownArrow(R.drawable.ic_action_categories_down);
        // The title starts as "All Coupons", the first category.
        binding.menuCategory.setDefaultMenuTitle(strings);   // Set menu title.
        binding.menuCategory.setSelected(true);
        binding.menuCategory.setShowDivider(true);         // Set whether divider needs to be shown or hidden.
        binding.menuCategory.setmMenuListBackColor(getResources().getColor(R.color.white)); //Set menu background color.
        binding.menuCategory.setmMenuListSelectorRes(R.color.colorGrayLight);
        // The picked position becomes categoryIndex and is sent to the API unchanged. So
        // arrayCategory, arrayIcon and the server's category numbers must stay in the same order,
        // and position 0 loads all coupons.
        binding.menuCategory.setMenuSelectedListener((view, grpPosition, childPosition) -> {
            categoryIndex = grpPosition;
            binding.searchView.clearFocus();
            callCoupansList(categoryIndex);
        });


        // One icon per category, in the same order as arrayCategory.
        Drawable[] arrayIcon = new Drawable[] {
                getResources().getDrawable(R.drawable.ic_action_all_coupans),
                getResources().getDrawable(R.drawable.ic_action_auto),
                getResources().getDrawable(R.drawable.ic_action_beauty),
                getResources().getDrawable(R.drawable.ic_action_resturants),
                getResources().getDrawable(R.drawable.ic_action_health),
                getResources().getDrawable(R.drawable.ic_action_home_cat),
                getResources().getDrawable(R.drawable.ic_action_shop),
                getResources().getDrawable(R.drawable.ic_action_professional),
                getResources().getDrawable(R.drawable.ic_action_pet),
                getResources().getDrawable(R.drawable.ic_action_leisure)
        };

        // Each list holds one array per menu level, so one level gives one array of names and one
        // of icons.
        List<Object> itemNames = new ArrayList<Object>();
        itemNames.add(arrayCategory);

        List<Object> itemIcons = new ArrayList<>();
        itemIcons.add(arrayIcon);

        binding.menuCategory.setmMenuItems(itemNames, itemIcons);
        binding.menuCategory.setIsDebug(false);
    }

    /**
     * The function to show a list of coupons in the map.
     * @param couponsList the coupons to mark on the map
     */
    private void showMap(List<Coupons> couponsList) {
        // Draws the given coupons once the map is ready. gMap is first set in this callback, so it
        // stays null until a map has been drawn.
        if (binding.mapView != null) {
            binding.mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    gMap = googleMap;
                    if (couponsList.size() > 0) {
                        // Adds one marker per coupon, titled with the advertiser name.
                        for (Coupons coupons : couponsList) {
                            LatLng userLocation = new LatLng(coupons.advertiser.latitude, coupons.advertiser.longitude);
                            gMap.addMarker(new MarkerOptions().position(userLocation).title(coupons.advertiser.name));
                            // Setting the listener inside the loop replaces it each time, so only
                            // the last one remains; it looks up the tapped marker's title in the
                            // list this call received. Two coupons with the same advertiser name
                            // both open the first of them, and a title with no match opens index
                            // 0.
                            gMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {
                                    int index = getIndex(couponsList, marker.getTitle());
                                    enterToDetailScreen(couponsList.get(index));
                                }
                            });
                        }
                    }
                    // Without fine or coarse location permission, the method stops here. The
                    // markers stay, but the my-location dot and the camera move are skipped, since
                    // setMyLocationEnabled needs one of these permissions.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Shows the user's position but hides the built-in location button and the
                    // zoom controls.
                    gMap.setMyLocationEnabled(true);
                    gMap.getUiSettings().setMyLocationButtonEnabled(false);
                    gMap.getUiSettings().setZoomControlsEnabled(false);
                    // Centres on the selected location, not the device's, at zoom level 10.
                    LatLng user = new LatLng(Double.parseDouble(MyApplication.libFile.getSelectedLatitude()), Double.parseDouble(MyApplication.libFile.getSelectedLongitude()));
                    gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(user, Float.parseFloat("10.0")));

                }
            });
        }
    }

    /**
     * The function to get index of coupon.
     * @param name the advertiser name to look for
     * @return the index of the first matching coupon, or 0 if none matches
     */
    private int getIndex(List<Coupons> couponsList, String name) {
        // Returns 0 when nothing matches, so callers cannot tell a miss from a match at the first
        // position.
        int index = 0;
        for (Coupons coupons : couponsList) {
            // The marker's title is the advertiser's name, so the name must match it whole; the
            // first match in list order wins.
            if (coupons.advertiser.name != null && coupons.advertiser.name.equals(name)) {
                index = couponsList.indexOf(coupons);
                break;
            }
        }
        return index;
    }

    /**
     * The function to navigate to location setting.
     */
    private void navigateToLocationSettings() {
        // Opens the location picker on top of this screen, with this fragment as its target and
        // request code 1. onActivityResult treats code 1 as a location change.
        LocationFragment detailFragment = new LocationFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        detailFragment.setTargetFragment(CouponFragment.this, 1);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        getFragmentManager().popBackStack();
        fragmentTransaction.add(R.id.fragment_mainLayout, detailFragment, "Location").commit();
    }

    /**
     * The function of get result from an activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from the location picker opened in navigateToLocationSettings; only
        // RESULT_OK updates the address and reloads the current category. Code 2 with RESULT_OK
        // redraws the list from the coupons and address already held.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) { // location was changed
            if (resultCode == Activity.RESULT_OK) {
                binding.txtLocation.setText(MyApplication.libFile.getSelectedAddress().replaceAll("%20", " "));
                callCoupansList(categoryIndex);
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                setHomePageList();
            }
        }
    }

    /**
     * The function of calling coupons from coupon API.
     * @param categoryIndex the selected category, 0 for all coupons
     */
    private void callCoupansList(final int categoryIndex) {
        // The dialog also serves as the flag the response callbacks check before touching views.
        // It stays non-null from the first call made while attached.
        if (getActivity() != null) {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading...");
            dialog.setCanceledOnTouchOutside(false);
            binding.swipeRefresh.setRefreshing(true);
        }

        // Category 0 calls the all-coupons endpoint, and any other index calls the category
        // endpoint with that index. Both take the selected latitude and longitude, parsed as
        // doubles from stored strings, plus the stored radius.
        CouponApi api = MyApplication.retrofit.create(CouponApi.class);
        Call<CouponsResponse> call;
        if (categoryIndex == 0) {
            call = api.getAllCoupons(Double.parseDouble(MyApplication.libFile.getSelectedLatitude()), Double.parseDouble(MyApplication.libFile.getSelectedLongitude()), MyApplication.libFile.getRedius());
        } else {
            call = api.getCoupons(Double.parseDouble(MyApplication.libFile.getSelectedLatitude()), Double.parseDouble(MyApplication.libFile.getSelectedLongitude()), MyApplication.libFile.getRedius(), categoryIndex);
        }
        call.enqueue(new Callback<CouponsResponse>() {
            @Override
            public void onResponse(Call<CouponsResponse> call, Response<CouponsResponse> response) {
                // A missing response, or a code that checkRespSuccess rejects, shows the empty
                // view in place of the list.
                if (response == null || !Utils.checkRespSuccess(response.code())) {
                    if (dialog != null) {
                        binding.swipeRefresh.setRefreshing(false);
                        dialog.dismiss();
                        binding.emptyViewDeal.setVisibility(View.VISIBLE);
                        binding.rvDeal.setVisibility(View.GONE);
                    }
                } else {
                    // couponsList is refilled in place even when the views are not updated, so it
                    // holds the last successful response.
                    couponsList.clear();
                    couponsList.addAll(response.body().coupons);
                    if (dialog != null) {
                        dialog.dismiss();
                        binding.swipeRefresh.setRefreshing(false);
                        // Applies the current search text again, so a refresh or category change
                        // keeps the user's filter. For example, with "piz" typed, only the
                        // matching coupons from the new response are listed and mapped.
                        filteredList.clear();
                        for (int i = 0; i < couponsList.size(); i++) {
                            if (couponsList.get(i).advertiser.name.toLowerCase().contains(searchText)){
                                filteredList.add(couponsList.get(i));
                            }
                        }
                        // Shows either the empty view or the list, depending on whether anything
                        // passed the filter.
                        if (filteredList.size() == 0) {
                            binding.emptyViewDeal.setVisibility(View.VISIBLE);
                            binding.rvDeal.setVisibility(View.GONE);
                        } else {
                            binding.emptyViewDeal.setVisibility(View.GONE);
                            binding.rvDeal.setVisibility(View.VISIBLE);
                        }
                        // Notifies the current adapter rather than building a new one, then
                        // redraws the map from filteredList.
                        adapter.notifyDataSetChanged();
                        if (gMap != null) gMap.clear();
                        showMap(filteredList);
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponsResponse> call, Throwable t) {
                // A network or processing failure shows the empty view, the same as an
                // unsuccessful response.
                if (dialog != null) {
                    binding.swipeRefresh.setRefreshing(false);
                    dialog.dismiss();
                    binding.emptyViewDeal.setVisibility(View.VISIBLE);
                    binding.rvDeal.setVisibility(View.GONE);
                }
            }
        });
    }


}
