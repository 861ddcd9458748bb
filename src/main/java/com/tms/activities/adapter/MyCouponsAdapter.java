/*
 * Shows the user's saved coupons. Each row pairs an advertiser card (logo, address, distance,
 * call, directions, website, favourite) with one offer's text, expiry and redeem state.
 * Favourites, redemptions and saved coupons come from MyApplication.dbHelper on every bind, so a
 * full rebind always reflects the stored state. The list passed in is shared with the caller and
 * shrinks in place when a coupon is removed. The caller's onClickListener receives redeem taps and
 * a callback after each removal. Dialling, map directions and opening websites go through Utils.
 */
package com.tms.activities.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.databinding.RowMyCouponsBinding;
import com.tms.activities.model.response.MyCoupons;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

public class MyCouponsAdapter extends RecyclerView.Adapter<MyCouponsAdapter.BusinessDealViewHolder> {
    private Context context;
    /**
     * The caller's own list: the remove handler deletes entries from it directly, and getItemCount
     * reads its size.
     */
    private List<MyCoupons> couponsOfferList;
    private onClickListener onClickListener;

    public MyCouponsAdapter(Context context, List<MyCoupons> couponsList, MyCouponsAdapter.onClickListener onClickListener) {
        this.context = context;
        this.couponsOfferList = couponsList;
        this.onClickListener = onClickListener;
    }

    @Override
    public BusinessDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RowMyCouponsBinding dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.row_my_coupons, parent, false);
        return new BusinessDealViewHolder(dataBinding);
    }

    @Override
    public void onBindViewHolder(BusinessDealViewHolder holder, int position) {
        try {
            // The item is looked up by the holder's binding adapter position rather than the
            // position argument. pos is also captured by the remove listener below.
            int pos = holder.getBindingAdapterPosition();
            final MyCoupons myCoupons = couponsOfferList.get(pos);

            String logoUrl;
            if (myCoupons.advertiser.hasLogo) {
                logoUrl = "https://www.coupons.example/content/files/AdvertiserLogos/" + myCoupons.advertiser.id + ".jpg";
            } else logoUrl = "https://www.coupons.example/content/files/AdvertiserLogos/default.jpg";

            Glide.with(context)
                    .load(logoUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.binding.layoutAdvertiser.imgAdvertiser);

            holder.binding.layoutAdvertiser.tvAdvertiserTitle.setText(myCoupons.advertiser.name);
            holder.binding.layoutAdvertiser.tvAddress1.setText(myCoupons.advertiser.address);
            // Second address line in the form "city, state zip"; city Austin, state TX and zip
            // 78701 give "Austin, TX 78701".
            holder.binding.layoutAdvertiser.tvAddress2.setText(myCoupons.advertiser.city + ", " + myCoupons.advertiser.state + " " + myCoupons.advertiser.zipCode);
            // Distance is rounded to at most one decimal with no trailing zero, so 0.95 becomes "1
            // mi" and 1.24 becomes "1.2 mi".
            holder.binding.layoutAdvertiser.tvDistance.setText(new DecimalFormat("#.#").format(myCoupons.advertiser.distance) + " mi");
            // Calling is enabled only for a non-empty phone; a null phone counts as empty. The
            // enabled branch undoes the grey that a recycled row may carry.
            if (myCoupons.advertiser.phone != null && myCoupons.advertiser.phone.length() > 0 && !myCoupons.advertiser.phone.equals("")) {
                holder.binding.layoutAdvertiser.llCall.setEnabled(true);
                holder.binding.layoutAdvertiser.imgCall.clearColorFilter();
                holder.binding.layoutAdvertiser.tvCall.setTextColor(context.getResources().getColor(R.color.home_color1));
                holder.binding.layoutAdvertiser.llCall.setOnClickListener(v -> Utils.dialNumber(context, myCoupons.advertiser.phone));
            } else {
                holder.binding.layoutAdvertiser.llCall.setEnabled(false);
                holder.binding.layoutAdvertiser.imgCall.setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
                holder.binding.layoutAdvertiser.tvCall.setTextColor(context.getResources().getColor(R.color.colorGray));
            }
            // Directions are always enabled and pass the advertiser's latitude and longitude to
            // Utils.showMapDirection; nothing checks the coordinates here.
            holder.binding.layoutAdvertiser.llDirection.setOnClickListener(v -> {
                Utils.showMapDirection(context, myCoupons.advertiser.latitude, myCoupons.advertiser.longitude);
            });

            // Same rule as for the phone: the website action is enabled only for a non-null,
            // non-empty address. The enabled branch clears any grey tint left on a recycled row.
            if (myCoupons.advertiser.website != null && myCoupons.advertiser.website.length() > 0 && !myCoupons.advertiser.website.equals("")) {
                holder.binding.layoutAdvertiser.llWeb.setEnabled(true);
                holder.binding.layoutAdvertiser.imgWeb.clearColorFilter();
                holder.binding.layoutAdvertiser.tvWeb.setTextColor(context.getResources().getColor(R.color.home_color1));
                holder.binding.layoutAdvertiser.llWeb.setOnClickListener(v -> {
                    Utils.loadWebsite(context, myCoupons.advertiser.website);
                });
            } else {
                holder.binding.layoutAdvertiser.llWeb.setEnabled(false);
                holder.binding.layoutAdvertiser.imgWeb.setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
                holder.binding.layoutAdvertiser.tvWeb.setTextColor(context.getResources().getColor(R.color.colorGray));
            }

            // The heart comes from the stored favourite state by advertiser id, so every saved
            // coupon of the same advertiser shows the same icon.
            if (MyApplication.dbHelper.isFav(myCoupons.advertiser.id)) {
                holder.binding.layoutAdvertiser.imgFav.setImageDrawable(context.getDrawable(R.drawable.ic_action_fav));
            } else
                holder.binding.layoutAdvertiser.imgFav.setImageDrawable(context.getDrawable(R.mipmap.ic_favorite_open));

            // Flips the stored favourite and swaps this row's icon at once, posts the favourites
            // through Utils, then rebinds all rows. Other coupons from the same advertiser then
            // pick up the new heart.
            holder.binding.layoutAdvertiser.llFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.dbHelper.isFav(myCoupons.advertiser.id)) {
                        MyApplication.dbHelper.removeFav(myCoupons.advertiser.id);
                        holder.binding.layoutAdvertiser.imgFav.setImageDrawable(context.getDrawable(R.mipmap.ic_favorite_open));
                    } else {

                        MyApplication.dbHelper.saveToFav(myCoupons.advertiser.id);

                        // Only adding a favourite is tracked. The bundle carries the advertiser id
                        // as a string, its name and the content type, and is logged under both the
                        // standard SELECT_CONTENT event and a custom event name.
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + myCoupons.advertiser.id);
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, myCoupons.advertiser.name);
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, AppConstants.FAVORITE_ADVERTISER);

                        // Track the event
                        MyApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        MyApplication.mFirebaseAnalytics.logEvent("FAVOURITE_ADVERTISER", bundle);
                        holder.binding.layoutAdvertiser.imgFav.setImageDrawable(context.getDrawable(R.drawable.ic_action_fav));
                    }
                    Utils.postFavoritesAdvertiser();
                    notifyDataSetChanged();
                }
            });

            // Carriage returns are stripped and null fields show as empty, as in the offer list.
            holder.binding.tvContentPreview.setText(myCoupons.offers.contentPreview != null ? myCoupons.offers.contentPreview.replaceAll("\\r", "") : "");
            holder.binding.tvContent.setText(myCoupons.offers.content != null ? myCoupons.offers.content.replaceAll("\\r", "") : "");
            holder.binding.tvContentDetail.setText(myCoupons.offers.contentDetail != null ? myCoupons.offers.contentDetail.replaceAll("\\r", "") : "");
            // The redeemed lookup uses the coupon's own cscId, so each saved coupon is checked
            // against the record it was saved with. Both branches reset every redeem view so a
            // recycled row carries nothing over.
            if (MyApplication.dbHelper.isDataPresent(myCoupons.offers.id, myCoupons.advertiser.id, myCoupons.cscId)) {
                holder.binding.imgRedeemDone.setVisibility(View.VISIBLE);
                holder.binding.llRedeem.setEnabled(false);
                holder.binding.txtRedeem.setText(context.getString(R.string.coupan_redeemed));
                holder.binding.txtRedeem.setTypeface(MyApplication.appData.getFontRegular());
            } else {
                holder.binding.llRedeem.setEnabled(true);
                holder.binding.imgRedeemDone.setVisibility(View.GONE);
                holder.binding.txtRedeem.setText(context.getString(R.string.redeem_coupan));
                holder.binding.txtRedeem.setTypeface(MyApplication.appData.getFontBold());
            }

            // Expiry is parsed with AppConstants.input. When it is null or unparsable, the expiry
            // text stays empty.
            holder.binding.tvExpDate.setText("");
            if (myCoupons.offers.cscDateEnd != null) {
                try {
                    String validDate = "Expires " + AppConstants.output.format(AppConstants.input.parse(myCoupons.offers.cscDateEnd));
                    holder.binding.tvExpDate.setText(validDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Redeeming is left entirely to the caller; this row changes to redeemed only after a
            // later bind finds the record in the database.
            holder.binding.llRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onRedeem(myCoupons);
                }
            });
            // The coupon is removed by advertiser and offer id, then dropped from the list.
            // onRemoved runs last, after the list has already shrunk. A row already on its way out
            // (a second tap) has no position and removes nothing.
            holder.binding.llRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (at == RecyclerView.NO_POSITION) return;
                    MyApplication.dbHelper.removeMyCoupans(myCoupons.advertiser.id, myCoupons.offers.id);
                    couponsOfferList.remove(at);
                    notifyItemRemoved(pos);
                    notifyItemRangeChanged(pos, couponsOfferList.size());
                    onClickListener.onRemoved();
                }
            });
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return couponsOfferList.size();
    }

    /**
     * onRemoved is called after the entry has left the list and the RecyclerView has been
     * notified, so the caller already sees the reduced count.
     */
    public interface onClickListener {
        void onRedeem(MyCoupons myCoupons);

        void onRemoved();
    }

    /**
     * Sets every text view's font once at creation. txtRedeem gets a regular font here, but each
     * bind still replaces it according to redeem state.
     */
    public class BusinessDealViewHolder extends RecyclerView.ViewHolder {
        RowMyCouponsBinding binding;

        public BusinessDealViewHolder(RowMyCouponsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.layoutAdvertiser.tvAdvertiserTitle.setTypeface(MyApplication.appData.getFontBold());
            binding.layoutAdvertiser.tvAddress1.setTypeface(MyApplication.appData.getFontRegular());
            binding.layoutAdvertiser.tvAddress2.setTypeface(MyApplication.appData.getFontRegular());
            binding.layoutAdvertiser.tvDistance.setTypeface(MyApplication.appData.getFontRegular());
            binding.layoutAdvertiser.tvCall.setTypeface(MyApplication.appData.getFontBold());
            binding.layoutAdvertiser.tvDirection.setTypeface(MyApplication.appData.getFontBold());
            binding.layoutAdvertiser.tvWeb.setTypeface(MyApplication.appData.getFontBold());
            binding.layoutAdvertiser.tvFav.setTypeface(MyApplication.appData.getFontBold());

            binding.tvContentPreview.setTypeface(MyApplication.appData.getFontBold());
            binding.tvContent.setTypeface(MyApplication.appData.getFontBold());
            binding.tvContentDetail.setTypeface(MyApplication.appData.getFontRegular());
            binding.tvExpDate.setTypeface(MyApplication.appData.getFontRegular());
            binding.txtRedeem.setTypeface(MyApplication.appData.getFontRegular());
            binding.txtRemove.setTypeface(MyApplication.appData.getFontBold());
        }
    }
}
