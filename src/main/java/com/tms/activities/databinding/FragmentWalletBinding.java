/*
 * Holds the wallet screen's title, pull-to-refresh layout, coupon list and empty-state view, which
 * the constructor stores once from the views FragmentWalletBindingImpl found.
 */
package com.tms.activities.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tms.activities.widgets.EmptyLayout;

/**
 * Binding for the fragment_wallet layout: each field is the view with the matching id.
 */
@SuppressWarnings("ALL")
public abstract class FragmentWalletBinding extends ViewDataBinding {
    @NonNull
    public final EmptyLayout emptyViewMyCoupans;

    @NonNull
    public final RecyclerView rvMyCoupans;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView txtTitle;

    /**
     * Arguments arrive in alphabetical order of field name. FragmentWalletBindingImpl passes slot
     * 4 first and slot 1 last, so matching must go by name.
     */
    protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EmptyLayout emptyViewMyCoupans, RecyclerView rvMyCoupans, SwipeRefreshLayout swipeRefresh,
        TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyViewMyCoupans = emptyViewMyCoupans;
        this.rvMyCoupans = rvMyCoupans;
        this.swipeRefresh = swipeRefresh;
        this.txtTitle = txtTitle;
    }
}
