/*
 * Gives typed access to the two views of the autocomplete_row layout, an image and a place-name
 * label. Its static inflate and bind methods all resolve to R.layout.autocomplete_row. The
 * non-deprecated overloads pass DataBindingUtil's default component to the deprecated ones, which
 * call the ViewDataBinding routines. It also serves as the nested layoutCurrentLocation binding
 * inside ActivityLocationBinding.
 */
package com.tms.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tms.activities.R;

@SuppressWarnings("ALL")
public abstract class AutocompleteRowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView placeName;

    /**
     * Both fields are set once here from views the subclass looked up, and _localFieldCount goes
     * to the base class unchanged.
     */
    protected AutocompleteRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView img, TextView placeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.placeName = placeName;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static AutocompleteRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static AutocompleteRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AutocompleteRowBinding>inflateInternal(inflater, R.layout.autocomplete_row, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the returned root view has no container yet.
     */
    @NonNull
    public static AutocompleteRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static AutocompleteRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<AutocompleteRowBinding>inflateInternal(inflater, R.layout.autocomplete_row, null, false, component);
    }
    /**
     * Binds a view already inflated from autocomplete_row, such as an included row, without
     * inflating a new one.
     */
    public static AutocompleteRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static AutocompleteRowBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (AutocompleteRowBinding)bind(component, view, R.layout.autocomplete_row);
    }
}
