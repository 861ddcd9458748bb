/*
 * Lets the user choose a place and a radius for the coupon search. Typed text is geocoded on a
 * single background thread, and the matches are posted back to the main thread into the list the
 * adapter shows. The row for the stored device location shows coordinates until its address lookup
 * answers. Picking a place stores it as the selected location, and dragging the radius stores the
 * radius. Both set changed, which leave reports to the target fragment before popping this screen.
 */
package com.tms.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.tms.activities.HomeActivity;
import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.adapter.AutoCompleteAdapter;
import com.tms.activities.databinding.ActivityLocationBinding;
import com.tms.activities.model.PlaceAutoComplete;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Location setting: search a place or take the stored device location, and set the radius.
 * Leaving after a change tells the target fragment (request code from setTargetFragment,
 * RESULT_OK), which reloads the coupons for the selected place.
 */
public class LocationFragment extends RootFragment {

    /**
     * Caps how many addresses each geocoder query returns.
     */
    private static final int MAX_RESULTS = 5;

    private ActivityLocationBinding binding;
    private final List<PlaceAutoComplete> places = new ArrayList<>();
    private AutoCompleteAdapter adapter;
    private Geocoder geocoder;
    /**
     * Geocoder lookups block, so they run here; results are posted back to the main thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts results to the main thread, where the list and labels may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Picked when the current-location row is tapped. It starts labelled with coordinates and is
     * replaced by the address-named place once the lookup answers.
     */
    private PlaceAutoComplete currentPlace;
    /**
     * Set by a pick or a radius change.
     */
    private boolean changed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back leaves the same way as imgBack. Without this, Back would close the activity,
        // since this screen sits on a child back stack.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // Registered with this fragment as lifecycle owner, so it handles Back only while the
            // fragment is started and is removed when the fragment is destroyed.
            @Override
            public void handleOnBackPressed() {
                leave();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_location, container, false);
        // Built each time the view is created; search uses it from the executor thread.
        geocoder = new Geocoder(requireContext());
        MyApplication.trackEvent(getActivity(), AppConstants.LOCATION_SETTING);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts a running lookup and drops queued ones. Any result still posted finds no view
        // and is ignored.
        executor.shutdownNow();
    }

    private void initView() {
        binding.txtTitle.setTypeface(MyApplication.appData.getFontRegular());
        binding.autoComplete.setTypeface(MyApplication.appData.getFontRegular());
        binding.tvRadius.setTypeface(MyApplication.appData.getFontRegular());
        binding.tvRadiusValue.setTypeface(MyApplication.appData.getFontRegular());
        binding.layoutCurrentLocation.placeName.setTypeface(MyApplication.appData.getFontRegular());
        binding.imgBack.setOnClickListener(v -> leave());

        adapter = new AutoCompleteAdapter(getActivity(), places);
        binding.rvLocation.setAdapter(adapter);
        // The position indexes places, which showPlaces refills in place for the adapter, so the
        // two stay in step.
        binding.rvLocation.setOnItemClickListener((parent, view, position, id) -> pick(places.get(position)));
        binding.autoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including one that clears the box, starts a search with the trimmed
                // text.
                search(s.toString().trim());
            }
        });

        showCurrentLocation();
        // currentPlace is read at tap time, so the tap picks the address-named place if its lookup
        // has already answered.
        binding.layoutCurrentLocation.getRoot().setOnClickListener(v -> pick(currentPlace));

        int radius = MyApplication.libFile.getRedius();
        // Set before the listener is attached, so the stored radius is not rewritten and changed
        // stays false.
        binding.sbRadius.setProgress(radius);
        showRadius(radius);
        binding.sbRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A radius of 0 would find nothing, so 1 mi is the least.
                int radius = Math.max(1, progress);
                showRadius(radius);
                // Only a new value is stored. With 5 stored, dragging to 0 shows and stores 1 and
                // sets changed; dragging back to 5 stores 5 again, and changed stays set.
                if (radius != MyApplication.libFile.getRedius()) {
                    MyApplication.libFile.setRedius(radius);
                    changed = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showRadius(int radius) {
        // A radius of 5 reads "5 mi".
        binding.tvRadiusValue.setText(radius + " mi");
    }

    /**
     * Shows the stored device location as "lat, lng", then its address once the lookup answers.
     */
    private void showCurrentLocation() {
        // The stored coordinates are strings; parseDouble throws on one that is not a number.
        final double lat = Double.parseDouble(MyApplication.libFile.getLatitude());
        final double lng = Double.parseDouble(MyApplication.libFile.getLongitude());
        // With 40.5 and -3.2 stored, the first label is "40.5, -3.2".
        currentPlace = new PlaceAutoComplete(lat + ", " + lng, lat, lng);
        binding.layoutCurrentLocation.placeName.setText(currentPlace.getPlaceDesc());
        // The background task holds the application context rather than the fragment's.
        final Context context = requireContext().getApplicationContext();
        executor.execute(() -> {
            Location location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lng);
            Address address = Utils.Companion.getAddressFromLocation(context, location);
            // An address with no lines reports a max index of -1, so the first line is read only
            // when one exists.
            String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            if (line == null || line.isEmpty()) return;
            mainHandler.post(() -> {
                // The view may be gone by the time this runs; in that case nothing changes.
                if (getView() == null) return;
                currentPlace = new PlaceAutoComplete(line, lat, lng);
                binding.layoutCurrentLocation.placeName.setText(line);
            });
        });
    }

    /**
     * Looks the text up off the main thread. API 33+ uses the listener form of
     * getFromLocationName; the blocking form is for older releases.
     */
    private void search(final String query) {
        // Empty text clears the list without a lookup.
        if (query.isEmpty()) {
            showPlaces(Collections.emptyList());
            return;
        }
        executor.execute(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // This form returns without blocking. The answer comes through the listener, which
                // posts it to the main thread.
                geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        List<PlaceAutoComplete> found = toPlaces(addresses, query);
                        mainHandler.post(() -> showPlaces(found));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        mainHandler.post(() -> showPlaces(Collections.emptyList()));
                    }
                });
            } else {
                List<Address> addresses = null;
                try {
                    // The blocking form can throw IOException or IllegalArgumentException. Either
                    // one leaves addresses null, so the list empties.
                    addresses = geocoder.getFromLocationName(query, MAX_RESULTS);
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                List<PlaceAutoComplete> found = toPlaces(addresses, query);
                mainHandler.post(() -> showPlaces(found));
            }
        });
    }

    /**
     * Keeps the addresses that have coordinates, named by their first address line (else the
     * text typed).
     */
    private static List<PlaceAutoComplete> toPlaces(List<Address> addresses, String query) {
        List<PlaceAutoComplete> found = new ArrayList<>();
        // A null list gives no places.
        if (addresses == null) return found;
        for (Address address : addresses) {
            if (!address.hasLatitude() || !address.hasLongitude()) continue;
            String desc = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            // For the text "Main St" and a match with no address line, the place is named "Main
            // St".
            if (desc == null || desc.isEmpty()) desc = query;
            found.add(new PlaceAutoComplete(desc, address.getLatitude(), address.getLongitude()));
        }
        return found;
    }

    private void showPlaces(List<PlaceAutoComplete> found) {
        if (getView() == null) return;
        // The adapter holds this same list, so it is refilled rather than replaced.
        places.clear();
        places.addAll(found);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the place as the selected location and leaves.
     */
    private void pick(PlaceAutoComplete place) {
        MyApplication.libFile.setSelectedLatitude(String.valueOf(place.getLatitude()));
        MyApplication.libFile.setSelectedLongitude(String.valueOf(place.getLongitude()));
        MyApplication.libFile.setSelectedAddress(place.getPlaceDesc());
        // Set even when the picked place equals the stored one.
        changed = true;
        leave();
    }

    /**
     * Tells the target fragment about a change, then pops this screen.
     */
    private void leave() {
        // The keyboard is hidden here only when the host is a HomeActivity.
        if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).hideSoftKeyboard();
        Fragment target = getTargetFragment();
        if (changed && target != null) {
            // Cleared before the call, so a later leave does not report the same change twice.
            changed = false;
            // Calls the target's onActivityResult directly with no data; the request code is the
            // one given to setTargetFragment.
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
        // Pops the newest entry of the parent fragment manager's back stack.
        getParentFragmentManager().popBackStack();
    }
}
