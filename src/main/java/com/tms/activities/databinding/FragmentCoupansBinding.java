/*
 * Holds the nine views of the coupons screen: the search view, two labels, the map/list switch,
 * the category menu, the pull-to-refresh list, the map and the empty-state layout.
 * FragmentCoupansBindingImpl locates them and passes them to the constructor, which stores each
 * one once in a public final field.
 */
package com.tms.activities.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.MapView;
import com.switchbutton.SwitchMultiButton;
import com.tms.activities.widgets.DropDownMenu;
import com.tms.activities.widgets.EmptyLayout;

/**
 * Binding for the fragment_coupans layout: each field is the view with the matching id.
 */
@SuppressWarnings("ALL")
public abstract class FragmentCoupansBinding extends ViewDataBinding {
    @NonNull
    public final EmptyLayout emptyViewDeal;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final DropDownMenu menuCategory;

    @NonNull
    public final RecyclerView rvDeal;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final SwitchMultiButton swtMapList;

    @NonNull
    public final TextView txtHome;

    @NonNull
    public final TextView txtLocation;

    /**
     * Parameters come in alphabetical order of field name, not in the order the views appear in
     * the layout, so each argument must be matched by name.
     */
    protected FragmentCoupansBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EmptyLayout emptyViewDeal, MapView mapView, DropDownMenu menuCategory, RecyclerView rvDeal,
        SearchView searchView, SwipeRefreshLayout swipeRefresh, SwitchMultiButton swtMapList,
        TextView txtHome, TextView txtLocation) {
        // The base class gets the component, root and observed-field count before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyViewDeal = emptyViewDeal;
        this.mapView = mapView;
        this.menuCategory = menuCategory;
        this.rvDeal = rvDeal;
        this.searchView = searchView;
        this.swipeRefresh = swipeRefresh;
        this.swtMapList = swtMapList;
        this.txtHome = txtHome;
        this.txtLocation = txtLocation;
    }
}
