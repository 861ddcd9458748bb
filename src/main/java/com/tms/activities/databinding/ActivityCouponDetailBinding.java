/*
 * Gives typed access to the views of the activity_coupon_detail layout as final fields and offers
 * static inflate and bind entry points. Every entry point resolves to the layout resource
 * R.layout.activity_coupon_detail. The non-deprecated overloads pass DataBindingUtil's default
 * component on to the deprecated ones, which call ViewDataBinding.inflateInternal or the base
 * bind. The class is abstract, and ActivityCouponDetailBindingImpl supplies the field values and
 * the update logic.
 */
package com.tms.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tms.activities.R;

@SuppressWarnings("ALL")
public abstract class ActivityCouponDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout activityCouponDetail;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imgBack;

    /**
     * A nested binding for the included advertiser-detail layout rather than a plain View. Its own
     * views are reached through this object.
     */
    @NonNull
    public final LayoutAdvertisorDetailBinding layoutDetail;

    @NonNull
    public final RelativeLayout rlToolbar;

    @NonNull
    public final RecyclerView rvCoupans;

    @NonNull
    public final TextView tvOffers;

    @NonNull
    public final TextView txtTitle;

    /**
     * Each field is assigned once here from views the subclass has already looked up.
     * _localFieldCount tells the base class how many observed sub-objects to track.
     */
    protected ActivityCouponDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout activityCouponDetail, CardView cardView, ImageView imgBack,
        LayoutAdvertisorDetailBinding layoutDetail, RelativeLayout rlToolbar,
        RecyclerView rvCoupans, TextView tvOffers, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityCouponDetail = activityCouponDetail;
        this.cardView = cardView;
        this.imgBack = imgBack;
        this.layoutDetail = layoutDetail;
        this.rlToolbar = rlToolbar;
        this.rvCoupans = rvCoupans;
        this.tvOffers = tvOffers;
        this.txtTitle = txtTitle;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCouponDetailBinding>inflateInternal(inflater, R.layout.activity_coupon_detail, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the root view gets no layout parameters from a
     * container until the caller adds it.
     */
    @NonNull
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityCouponDetailBinding>inflateInternal(inflater, R.layout.activity_coupon_detail, null, false, component);
    }
    /**
     * Binds a view already inflated from activity_coupon_detail instead of inflating a new one.
     */
    public static ActivityCouponDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityCouponDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityCouponDetailBinding)bind(component, view, R.layout.activity_coupon_detail);
    }
}
