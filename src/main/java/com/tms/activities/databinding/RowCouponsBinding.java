/*
 * Holds typed references to the six views of a coupon row: the deal image, the favourite image,
 * and four labels for title, detail, distance and offers. A subclass supplies the views through
 * the constructor, which keeps each one in a final field.
 */
package com.tms.activities.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the row_coupons layout: each field is the view with the matching id.
 */
@SuppressWarnings("ALL")
public abstract class RowCouponsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgDeal;

    @NonNull
    public final ImageView imgFav;

    @NonNull
    public final TextView tvDealDetail;

    @NonNull
    public final TextView tvDealTitle;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvOffers;

    /**
     * Views come in alphabetical order of field name, so tvDealDetail precedes tvDealTitle.
     */
    protected RowCouponsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgDeal, ImageView imgFav, TextView tvDealDetail, TextView tvDealTitle,
        TextView tvDistance, TextView tvOffers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgDeal = imgDeal;
        this.imgFav = imgFav;
        this.tvDealDetail = tvDealDetail;
        this.tvDealTitle = tvDealTitle;
        this.tvDistance = tvDistance;
        this.tvOffers = tvOffers;
    }
}
