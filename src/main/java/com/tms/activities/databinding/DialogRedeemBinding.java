/*
 * Holds the ten view references of the redeem dialog, and the constructor sets each one once.
 * DialogRedeemBindingImpl finds the views in the inflated layout and passes them in. The fields
 * are public and final, so callers read the views straight from the binding.
 */
package com.tms.activities.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the dialog_redeem layout: each field is the view with the matching id.
 */
@SuppressWarnings("ALL")
public abstract class DialogRedeemBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnRedeem;

    @NonNull
    public final ImageView imgAdvertiser;

    @NonNull
    public final TextView tvAddress1;

    @NonNull
    public final TextView tvAddress2;

    @NonNull
    public final TextView tvAdvertiserTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvContentDetail;

    @NonNull
    public final TextView tvContentPreview;

    @NonNull
    public final TextView tvExpDate;

    /**
     * Parameters come in alphabetical order of field name, not layout order. A caller must match
     * each view to its name rather than to its slot number.
     */
    protected DialogRedeemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnCancel, Button btnRedeem, ImageView imgAdvertiser, TextView tvAddress1,
        TextView tvAddress2, TextView tvAdvertiserTitle, TextView tvContent,
        TextView tvContentDetail, TextView tvContentPreview, TextView tvExpDate) {
        // The base class receives the component, root and observed-field count before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnRedeem = btnRedeem;
        this.imgAdvertiser = imgAdvertiser;
        this.tvAddress1 = tvAddress1;
        this.tvAddress2 = tvAddress2;
        this.tvAdvertiserTitle = tvAdvertiserTitle;
        this.tvContent = tvContent;
        this.tvContentDetail = tvContentDetail;
        this.tvContentPreview = tvContentPreview;
        this.tvExpDate = tvExpDate;
    }
}
