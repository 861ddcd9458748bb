/*
 * Holds typed references to the ten views of a coupon detail row: the redeem and save controls
 * with their labels, three content labels and the expiry date label. A subclass supplies them
 * through the constructor, which stores each one once in a final field.
 */
package com.tms.activities.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the row_coupons_detail layout: each field is the view with the matching id.
 */
@SuppressWarnings("ALL")
public abstract class RowCouponsDetailBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so image calls need a cast.
     */
    @NonNull
    public final View imgRedeemDone;

    @NonNull
    public final ImageView imgSave;

    /**
     * This is a FrameLayout, unlike llSave, so code must not treat it as a LinearLayout.
     */
    @NonNull
    public final FrameLayout llRedeem;

    @NonNull
    public final LinearLayout llSave;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvContentDetail;

    @NonNull
    public final TextView tvContentPreview;

    @NonNull
    public final TextView tvExpDate;

    @NonNull
    public final TextView txtRedeem;

    @NonNull
    public final TextView txtSave;

    /**
     * Parameters run in alphabetical order of field name, so a subclass must pass the views in
     * this order.
     */
    protected RowCouponsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View imgRedeemDone, ImageView imgSave, FrameLayout llRedeem, LinearLayout llSave,
        TextView tvContent, TextView tvContentDetail, TextView tvContentPreview,
        TextView tvExpDate, TextView txtRedeem, TextView txtSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgRedeemDone = imgRedeemDone;
        this.imgSave = imgSave;
        this.llRedeem = llRedeem;
        this.llSave = llSave;
        this.tvContent = tvContent;
        this.tvContentDetail = tvContentDetail;
        this.tvContentPreview = tvContentPreview;
        this.tvExpDate = tvExpDate;
        this.txtRedeem = txtRedeem;
        this.txtSave = txtSave;
    }
}
