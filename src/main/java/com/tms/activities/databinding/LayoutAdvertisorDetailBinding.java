/*
 * Holds typed references to the sixteen views of the advertiser detail layout, so callers can
 * reach them without findViewById. The class is abstract: a subclass finds each view and passes it
 * up through the constructor, which stores it once in a final field. Call, web and favourite each
 * have an image, a container and a label. Directions have a container and a label but no image.
 * Further labels show the title, two address lines and the distance.
 */
package com.tms.activities.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the layout_advertisor_detail layout: each field is the view with the matching id.
 */
@SuppressWarnings("ALL")
public abstract class LayoutAdvertisorDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgAdvertiser;

    @NonNull
    public final ImageView imgCall;

    @NonNull
    public final ImageView imgFav;

    @NonNull
    public final ImageView imgWeb;

    @NonNull
    public final LinearLayout llCall;

    @NonNull
    public final LinearLayout llDirection;

    @NonNull
    public final LinearLayout llFav;

    @NonNull
    public final LinearLayout llWeb;

    @NonNull
    public final TextView tvAddress1;

    @NonNull
    public final TextView tvAddress2;

    @NonNull
    public final TextView tvAdvertiserTitle;

    @NonNull
    public final TextView tvCall;

    @NonNull
    public final TextView tvDirection;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvFav;

    @NonNull
    public final TextView tvWeb;

    /**
     * Views arrive in alphabetical order of field name, not layout order, so a subclass must pass
     * them in exactly this parameter order. The local field count goes to ViewDataBinding as the
     * number of observed fields.
     */
    protected LayoutAdvertisorDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgAdvertiser, ImageView imgCall, ImageView imgFav, ImageView imgWeb,
        LinearLayout llCall, LinearLayout llDirection, LinearLayout llFav, LinearLayout llWeb,
        TextView tvAddress1, TextView tvAddress2, TextView tvAdvertiserTitle, TextView tvCall,
        TextView tvDirection, TextView tvDistance, TextView tvFav, TextView tvWeb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAdvertiser = imgAdvertiser;
        this.imgCall = imgCall;
        this.imgFav = imgFav;
        this.imgWeb = imgWeb;
        this.llCall = llCall;
        this.llDirection = llDirection;
        this.llFav = llFav;
        this.llWeb = llWeb;
        this.tvAddress1 = tvAddress1;
        this.tvAddress2 = tvAddress2;
        this.tvAdvertiserTitle = tvAdvertiserTitle;
        this.tvCall = tvCall;
        this.tvDirection = tvDirection;
        this.tvDistance = tvDistance;
        this.tvFav = tvFav;
        this.tvWeb = tvWeb;
    }
}
