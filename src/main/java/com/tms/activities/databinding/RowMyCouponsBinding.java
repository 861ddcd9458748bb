/*
 * Gives typed, non-null access to the views of the coupon row layout row_my_coupons, including the
 * nested advertiser-detail binding held in layoutAdvertiser. Every inflate and bind factory here
 * ends in ViewDataBinding's inflateInternal or bind with that one layout id. The binding runtime
 * then maps the id to the concrete class it returns. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the explicit-component overloads are deprecated. Each
 * view field is final and set once in the constructor, so an instance always refers to the views
 * of a single inflated row.
 */
package com.tms.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tms.activities.R;

/**
 * Abstract, so callers depend only on the view fields and obtain instances through the static
 * inflate and bind factories.
 */
public abstract class RowMyCouponsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgRedeem;

  /**
   * Typed as a plain View, not an ImageView, so without a cast only generic View properties such
   * as visibility can be changed on it.
   */
  @NonNull
  public final View imgRedeemDone;

  @NonNull
  public final ImageView imgRemove;

  /**
   * A child binding for the included advertiser-detail layout rather than a View; the included
   * views are reached through its own fields.
   */
  @NonNull
  public final LayoutAdvertisorDetailBinding layoutAdvertiser;

  @NonNull
  public final RelativeLayout llDetail;

  @NonNull
  public final FrameLayout llRedeem;

  @NonNull
  public final LinearLayout llRemove;

  @NonNull
  public final LinearLayout llRight;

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
  public final TextView txtRemove;

  /**
   * _localFieldCount tells the base class how many observable child fields to track;
   * RowMyCouponsBindingImpl passes 1, for layoutAdvertiser.
   */
  protected RowMyCouponsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgRedeem, View imgRedeemDone, ImageView imgRemove,
      LayoutAdvertisorDetailBinding layoutAdvertiser, RelativeLayout llDetail,
      FrameLayout llRedeem, LinearLayout llRemove, LinearLayout llRight, TextView tvContent,
      TextView tvContentDetail, TextView tvContentPreview, TextView tvExpDate, TextView txtRedeem,
      TextView txtRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgRedeem = imgRedeem;
    this.imgRedeemDone = imgRedeemDone;
    this.imgRemove = imgRemove;
    this.layoutAdvertiser = layoutAdvertiser;
    this.llDetail = llDetail;
    this.llRedeem = llRedeem;
    this.llRemove = llRemove;
    this.llRight = llRight;
    this.tvContent = tvContent;
    this.tvContentDetail = tvContentDetail;
    this.tvContentPreview = tvContentPreview;
    this.tvExpDate = tvExpDate;
    this.txtRedeem = txtRedeem;
    this.txtRemove = txtRemove;
  }

  /**
   * With attachToRoot false the parent only supplies layout params and the row is not added to it,
   * which is what a list row needs.
   */
  @NonNull
  public static RowMyCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowMyCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowMyCouponsBinding>inflateInternal(inflater, R.layout.row_my_coupons, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root's XML layout params are not
   * resolved against any parent.
   */
  @NonNull
  public static RowMyCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowMyCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowMyCouponsBinding>inflateInternal(inflater, R.layout.row_my_coupons, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must come from row_my_coupons, because that layout id is
   * passed along for the runtime to match.
   */
  public static RowMyCouponsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMyCouponsBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowMyCouponsBinding)bind(component, view, R.layout.row_my_coupons);
  }
}
