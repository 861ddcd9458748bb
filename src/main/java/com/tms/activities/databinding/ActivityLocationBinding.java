/*
 * Gives typed access to the views of the activity_location layout as final fields. These include a
 * toolbar with a back image and title, a text input, a radius row with a seek bar and two labels,
 * a ListView of locations, and an included autocomplete_row binding. Static inflate and bind
 * methods all resolve to R.layout.activity_location. The non-deprecated overloads pass
 * DataBindingUtil's default component to the deprecated ones, which call the ViewDataBinding
 * inflate and bind routines. ActivityLocationBindingImpl fills the fields and handles updates.
 */
package com.tms.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tms.activities.R;

@SuppressWarnings("ALL")
public abstract class ActivityLocationBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout activityLocation;

    /**
     * Typed as EditText, whatever name the layout gives this field.
     */
    @NonNull
    public final EditText autoComplete;

    @NonNull
    public final ImageView imgBack;

    /**
     * A nested binding for the included autocomplete_row layout. Its img and placeName views are
     * reached through this object.
     */
    @NonNull
    public final AutocompleteRowBinding layoutCurrentLocation;

    @NonNull
    public final RelativeLayout rlRadius;

    @NonNull
    public final RelativeLayout rlToolbar;

    /**
     * A ListView, not a RecyclerView, despite its name.
     */
    @NonNull
    public final ListView rvLocation;

    @NonNull
    public final SeekBar sbRadius;

    @NonNull
    public final TextView tvRadius;

    @NonNull
    public final TextView tvRadiusValue;

    @NonNull
    public final TextView txtTitle;

    /**
     * Assigns each final field once from views the subclass looked up. The parameter order is
     * fixed by the subclass's super call and must match it.
     */
    protected ActivityLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout activityLocation, EditText autoComplete, ImageView imgBack,
        AutocompleteRowBinding layoutCurrentLocation, RelativeLayout rlRadius, RelativeLayout rlToolbar,
        ListView rvLocation, SeekBar sbRadius, TextView tvRadius, TextView tvRadiusValue,
        TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityLocation = activityLocation;
        this.autoComplete = autoComplete;
        this.imgBack = imgBack;
        this.layoutCurrentLocation = layoutCurrentLocation;
        this.rlRadius = rlRadius;
        this.rlToolbar = rlToolbar;
        this.rvLocation = rvLocation;
        this.sbRadius = sbRadius;
        this.tvRadius = tvRadius;
        this.tvRadiusValue = tvRadiusValue;
        this.txtTitle = txtTitle;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLocationBinding>inflateInternal(inflater, R.layout.activity_location, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root view to
     * a container.
     */
    @NonNull
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityLocationBinding>inflateInternal(inflater, R.layout.activity_location, null, false, component);
    }
    /**
     * Binds a view already inflated from activity_location instead of inflating a new one.
     */
    public static ActivityLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityLocationBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityLocationBinding)bind(component, view, R.layout.activity_location);
    }
}
