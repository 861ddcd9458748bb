/*
 * Shows advertisers that have coupons, one RecyclerView row each, with logo, name, first offer
 * preview, distance, offer count and a favourite toggle. Favourite state lives in
 * MyApplication.dbHelper, keyed by advertiser id, and every toggle ends with
 * Utils.postFavoritesAdvertiser. The caller's listener gets row taps through onItemClick. On the
 * favourites screen it also gets onFavouriteChanged after an un-favourited row has been removed.
 * The list passed in is the one this adapter removes rows from, so the caller and the adapter
 * share it.
 */
package com.tms.activities.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.databinding.RowCouponsBinding;
import com.tms.activities.model.Coupons;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.BusinessDealViewHolder> {
    private final Context context;
    private final List<Coupons> couponsList;
    private final OnFavouriteChangedListener onFavouriteChangedListener;
    /**
     * When true, every row shows the remove icon, and un-favouriting deletes the row from the list
     * instead of only redrawing it.
     */
    private final boolean isFromMyFav;


    public CouponsAdapter(Context context, List<Coupons> couponsList,
                          boolean isFromMyFav,
                          OnFavouriteChangedListener onFavouriteChangedListener) {
        this.context = context;
        this.couponsList = couponsList;
        this.isFromMyFav = isFromMyFav;
        this.onFavouriteChangedListener = onFavouriteChangedListener;
    }

    @Override
    public BusinessDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RowCouponsBinding dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.row_coupons, parent, false);
        return new BusinessDealViewHolder(dataBinding);
    }

    @Override
    public void onBindViewHolder(BusinessDealViewHolder holder, int position) {
        try {
            // Any exception while binding is caught and logged, and the row keeps whatever its
            // recycled views last showed. An advertiser with an empty offers list shows no offer
            // text.
            final Coupons coupons = couponsList.get(position);
            String logoUrl;
            // An advertiser with a logo gets a URL built from its id; any other advertiser gets
            // one shared default image. Glide shows the launcher icon while the image loads.
            if (coupons.advertiser.hasLogo) {
                logoUrl = "https://www.coupons.example/content/files/AdvertiserLogos/" + coupons.advertiser.id + ".jpg";
            } else logoUrl = "https://www.coupons.example/content/files/AdvertiserLogos/default.jpg";
            Glide.with(context)
                    .load(logoUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.binding.imgDeal);
            holder.binding.tvDealTitle.setText(coupons.advertiser.name);
            holder.binding.tvDealDetail.setText(coupons.offers.isEmpty() ? "" : coupons.offers.get(0).contentPreview);
            // Rounds to at most one decimal and drops a trailing zero, so 2.46 shows as "2.5 mi"
            // and 3.0 as "3 mi".
            holder.binding.tvDistance.setText(new DecimalFormat("#.#").format(coupons.advertiser.distance) + " mi");
            holder.binding.tvOffers.setText(coupons.offers.size() + " OFFERS");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFavouriteChangedListener.onItemClick(coupons);
                }
            });

            // The favourites screen always shows the remove icon without asking the database.
            // Elsewhere the icon is the filled or the open heart, according to the stored state.
            if (isFromMyFav) {
                holder.binding.imgFav.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_action_remove));
            } else {
                if (MyApplication.dbHelper.isFav(coupons.advertiser.id)) {
                    holder.binding.imgFav.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_action_fav));
                } else {
                    holder.binding.imgFav.setImageDrawable(AppCompatResources.getDrawable(context, R.mipmap.ic_favorite_open));
                }
            }

            // Favourite state is read again from the database at tap time, so the action follows
            // the stored state rather than the icon drawn at bind time.
            holder.binding.imgFav.setOnClickListener(v -> {
                if (MyApplication.dbHelper.isFav(coupons.advertiser.id)) {
                    MyApplication.dbHelper.removeFav(coupons.advertiser.id);
                    if (isFromMyFav) {
                        // Removes the entry at the holder's current position, then notifies the
                        // RecyclerView so the rows after it shift up. The listener runs last, once
                        // the list has already shrunk.
                        couponsList.remove(holder.getBindingAdapterPosition());
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, couponsList.size());
                        onFavouriteChangedListener.onFavouriteChanged();
                    } else {
                        // Outside the favourites screen the row stays, and rebinding every row
                        // redraws its heart from the updated database state.
                        notifyDataSetChanged();
                    }
                } else {

                    MyApplication.dbHelper.saveToFav(coupons.advertiser.id);

                    // Only adding a favourite is tracked. The same bundle of advertiser id as a
                    // string, name and content type is logged twice: once as the standard
                    // SELECT_CONTENT event and once under a custom event name.
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + coupons.advertiser.id);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, coupons.advertiser.name);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, AppConstants.FAVORITE_ADVERTISER);

                    // Track the event
                    MyApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    MyApplication.mFirebaseAnalytics.logEvent("FAVOURITE_ADVERTISER", bundle);
                    notifyDataSetChanged();
                }
                Utils.postFavoritesAdvertiser();
            });

        } catch (Exception e) {
            Log.e("Exception", e.getMessage() + "");
        }
    }

    @Override
    public int getItemCount() {
        return couponsList.size();
    }

    /**
     * Fonts are set once when the holder is created, because binding changes only the text and
     * images.
     */
    public static class BusinessDealViewHolder extends RecyclerView.ViewHolder {
        RowCouponsBinding binding;

        public BusinessDealViewHolder(RowCouponsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.tvDealTitle.setTypeface(MyApplication.appData.getFontBold());
            binding.tvDealDetail.setTypeface(MyApplication.appData.getFontRegular());
            binding.tvDistance.setTypeface(MyApplication.appData.getFontLight());
            binding.tvOffers.setTypeface(MyApplication.appData.getFontBold());
        }
    }

    /**
     * Implemented by the screen that hosts the list: onItemClick for a tap on a row,
     * onFavouriteChanged after a removal on the favourites screen.
     */
    public interface OnFavouriteChangedListener {
        void onFavouriteChanged();

        void onItemClick(Coupons coupons);
    }
}
