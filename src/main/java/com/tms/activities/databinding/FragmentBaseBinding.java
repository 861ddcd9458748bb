/*
 * Holds the tab strip and view pager of fragment_base, which the constructor stores once from the
 * views FragmentBaseBindingImpl found. The constructor takes pager before tabs, in alphabetical
 * order rather than the Impl's slot order.
 */
package com.tms.activities.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Binding for the fragment_base layout: each field is the view with the matching id.
 */
@SuppressWarnings("ALL")
public abstract class FragmentBaseBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager pager;

    @NonNull
    public final PagerSlidingTabStrip tabs;

    protected FragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewPager pager, PagerSlidingTabStrip tabs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.tabs = tabs;
    }
}
