/*
 * Resolves a layout id and its inflated root into the matching binding, and turns a root tag back
 * into a layout id. Both lookups go through LAYOUTS and NAMES, parallel tables in which index i
 * names the same layout in each, so the two must change together. getDataBinder finds the index,
 * checks the root's tag against the name there, and only then picks a constructor.
 */
package com.tms.activities;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tms.activities.databinding.ActivityCouponDetailBindingImpl;
import com.tms.activities.databinding.ActivityLocationBindingImpl;
import com.tms.activities.databinding.AutocompleteRowBindingImpl;
import com.tms.activities.databinding.DialogRedeemBindingImpl;
import com.tms.activities.databinding.FragmentBaseBindingImpl;
import com.tms.activities.databinding.FragmentCoupansBindingImpl;
import com.tms.activities.databinding.FragmentWalletBindingImpl;
import com.tms.activities.databinding.LayoutAdvertisorDetailBindingImpl;
import com.tms.activities.databinding.RowCouponsBindingImpl;
import com.tms.activities.databinding.RowCouponsDetailBindingImpl;
import com.tms.activities.databinding.RowMyCouponsBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each data-bound layout to its binding class. A layout's root carries the tag
 * "layout/NAME_0", which names the layout it was inflated from.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Kept in the same order as NAMES. Adding a layout means an entry at the same index there and
     * a case in getDataBinder.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_coupon_detail, R.layout.activity_location, R.layout.autocomplete_row,
            R.layout.dialog_redeem, R.layout.fragment_base, R.layout.fragment_coupans,
            R.layout.fragment_wallet, R.layout.layout_advertisor_detail, R.layout.row_coupons,
            R.layout.row_coupons_detail, R.layout.row_my_coupons};
    /**
     * getLayoutId returns LAYOUTS[i] for the name that matches NAMES[i].
     */
    private static final String[] NAMES = {
            "activity_coupon_detail", "activity_location", "autocomplete_row",
            "dialog_redeem", "fragment_base", "fragment_coupans",
            "fragment_wallet", "layout_advertisor_detail", "row_coupons",
            "row_coupons_detail", "row_my_coupons"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int i = indexOf(layoutId);
        // An unknown id returns null before the view's tag is read.
        if (i < 0) {
            return null;
        }
        Object tag = view.getTag();
        // A null or non-String tag also fails this check. Example: fragment_wallet gives i = 6 and
        // expects "layout/fragment_wallet_0". A root whose tag a binding constructor has already
        // cleared to null fails here.
        if (!("layout/" + NAMES[i] + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + NAMES[i] + " is invalid. Received: " + tag);
        }
        switch (layoutId) {
            case R.layout.activity_coupon_detail: return new ActivityCouponDetailBindingImpl(component, view);
            case R.layout.activity_location: return new ActivityLocationBindingImpl(component, view);
            case R.layout.autocomplete_row: return new AutocompleteRowBindingImpl(component, view);
            case R.layout.dialog_redeem: return new DialogRedeemBindingImpl(component, view);
            case R.layout.fragment_base: return new FragmentBaseBindingImpl(component, view);
            case R.layout.fragment_coupans: return new FragmentCoupansBindingImpl(component, view);
            case R.layout.fragment_wallet: return new FragmentWalletBindingImpl(component, view);
            case R.layout.layout_advertisor_detail: return new LayoutAdvertisorDetailBindingImpl(component, view);
            case R.layout.row_coupons: return new RowCouponsBindingImpl(component, view);
            case R.layout.row_coupons_detail: return new RowCouponsDetailBindingImpl(component, view);
            // Only row_my_coupons reaches this branch: indexOf has already rejected every id
            // outside LAYOUTS, and the ten cases above cover the rest.
            default: return new RowMyCouponsBindingImpl(component, view);
        }
    }

    /**
     * Only layouts with a merge root bind several views. This app has none.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag != null && tag.startsWith("layout/") && tag.endsWith("_0")) {
            // "layout/row_coupons_0" loses its 7-character prefix and 2-character suffix, giving
            // "row_coupons". The prefix ends in '/' and the suffix begins with '_', so they cannot
            // overlap, and the end index never falls below the start.
            String name = tag.substring("layout/".length(), tag.length() - 2);
            for (int i = 0; i < NAMES.length; i++) {
                if (NAMES[i].equals(name)) {
                    return LAYOUTS[i];
                }
            }
        }
        // 0 marks a null, malformed or unknown tag, since no resource id is 0.
        return 0;
    }

    private static int indexOf(int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == layoutId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The layouts declare no variables, so the only BR id is 0, "_all".
     */
    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a new empty list on each call, so no further mappers are merged in.
        return new ArrayList<>();
    }
}
