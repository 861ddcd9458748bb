/*
 * Lists one advertiser's offers, each with a redeem action and a save action. Each bind asks
 * MyApplication.dbHelper two things: whether the offer was redeemed for this advertiser and cscId,
 * and whether it is already among the saved coupons. When the offer's dates are present and today
 * falls outside them, the save button and the redeem control are then both disabled. Redeeming is
 * handed to the caller's onClickListener. Saving writes straight to the database and rebinds the
 * whole list. enableSave and disableSave are the only places that set the save button's colour and
 * enabled state.
 */
package com.tms.activities.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.databinding.RowCouponsDetailBinding;
import com.tms.activities.model.Offers;
import com.tms.activities.utils.AppConstants;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponsDetailAdapter extends RecyclerView.Adapter<CouponsDetailAdapter.BusinessDealViewHolder> {
    private final Context context;
    private final List<Offers> couponsOfferList;
    private final onClickListener onClickListener;
    /**
     * Fixed for the adapter's lifetime; every offer row's redeem and saved lookups use these ids
     * together with the offer's own id.
     */
    private final int advertiserId, cscId;

    public CouponsDetailAdapter(Context context, int advId, int cId, List<Offers> couponsOfferList, onClickListener onClickListener) {
        this.context = context;
        this.couponsOfferList = couponsOfferList;
        advertiserId = advId;
        cscId = cId;
        this.onClickListener = onClickListener;
    }

    @Override
    public BusinessDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RowCouponsDetailBinding dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.row_coupons_detail, parent, false);
        return new BusinessDealViewHolder(dataBinding);
    }

    @Override
    public void onBindViewHolder(BusinessDealViewHolder holder, int position) {
        try {

            final Offers offers = couponsOfferList.get(position);
            // Carriage returns are stripped so text with CRLF line endings shows no stray
            // characters; a null field shows as empty.
            holder.binding.tvContentPreview.setText(offers.headline != null ? offers.headline.replaceAll("\\r", "") : "");
            holder.binding.tvContent.setText(offers.content != null ? offers.content.replaceAll("\\r", "") : "");
            holder.binding.tvContentDetail.setText(offers.contentDetail != null ? offers.contentDetail.replaceAll("\\r", "") : "");

            // Both branches set the tick, the label, the font and the enabled state, so a recycled
            // row never keeps the previous offer's redeem look.
            if (MyApplication.dbHelper.isDataPresent(offers.id, advertiserId, cscId)) {
                holder.binding.imgRedeemDone.setVisibility(View.VISIBLE);
                holder.binding.txtRedeem.setText(context.getString(R.string.coupan_redeemed));
                holder.binding.txtRedeem.setTypeface(MyApplication.appData.getFontRegular());
                holder.binding.llRedeem.setEnabled(false);


            } else {
                holder.binding.imgRedeemDone.setVisibility(View.GONE);
                holder.binding.txtRedeem.setText(context.getString(R.string.redeem_coupan));
                holder.binding.txtRedeem.setTypeface(MyApplication.appData.getFontBold());
                holder.binding.llRedeem.setEnabled(true);
            }

            if (MyApplication.dbHelper.isMyCouponsPresent(offers.id, advertiserId)) {
                disableSave(holder);
            } else {
                enableSave(holder);
            }

            try {
                // Runs after the database checks on purpose: an offer outside its window ends up
                // with save and redeem disabled even if it was never saved or redeemed.
                if (offers.cscDateStart != null && offers.cscDateEnd != null) {

                    Date today = Calendar.getInstance().getTime();

                    // If either date fails to parse, the catch below clears the expiry text and
                    // leaves the enabled states as set earlier, as for missing dates.
                    Date endDate = AppConstants.DATE_TIME_FULL_FORMAT.parse(offers.cscDateEnd);
                    Date startDate = AppConstants.DATE_TIME_FULL_FORMAT.parse(offers.cscDateStart);

                    // Builds "<expires label> <end date>", with the end date formatted by
                    // AppConstants.output and the pattern formatted in Locale.US.
                    String valid = String.format(Locale.US, "%s %s", context.getString(R.string.expires), AppConstants.output.format(endDate));
                    holder.binding.tvExpDate.setText(valid);

                    // Date.after and Date.before are strict, so a moment equal to the start or the
                    // end counts as outside the window and takes the disabled branch.
                    if (today.after(startDate) && today.before(endDate)) {
                    } else {
                        disableSave(holder);
                        holder.binding.imgRedeemDone.setVisibility(View.VISIBLE);
                        holder.binding.txtRedeem.setTypeface(MyApplication.appData.getFontRegular());
                        holder.binding.llRedeem.setEnabled(false);
                    }
                } else {
                    holder.binding.tvExpDate.setText("");
                }
            } catch (ParseException e) {
                holder.binding.tvExpDate.setText("");
                e.printStackTrace();
            }

            holder.binding.llRedeem.setOnClickListener(view -> {
                onClickListener.onRedeem(offers);
            });
            holder.binding.llSave.setOnClickListener(view -> {
                // Stores the offer id, advertiser id and end date, then tracks SAVE_COUPON.
                // notifyDataSetChanged rebinds every row, isMyCouponsPresent now returns true for
                // this offer, and its save button turns grey and disabled.
                MyApplication.dbHelper.saveMyCouponsData(offers.id, advertiserId, offers.cscDateEnd);
                MyApplication.trackEvent(context, AppConstants.SAVE_COUPON);
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            Log.e("exception", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return couponsOfferList.size();
    }

    private void enableSave(BusinessDealViewHolder holder) {
        // Tints the icon with home_color1 using SRC_ATOP, which recolours the drawable's opaque
        // pixels and keeps its shape.
        holder.binding.imgSave.setColorFilter(context.getResources().getColor(R.color.home_color1), PorterDuff.Mode.SRC_ATOP);
        holder.binding.txtSave.setTextColor(context.getResources().getColor(R.color.home_color1));
        holder.binding.llSave.setEnabled(true);
    }

    private void disableSave(BusinessDealViewHolder holder) {
        // Mirrors enableSave with the grey colour and disables the click, so a saved or
        // out-of-window offer cannot be saved again.
        holder.binding.imgSave.setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        holder.binding.txtSave.setTextColor(context.getResources().getColor(R.color.colorGray));
        holder.binding.llSave.setEnabled(false);
    }

    /**
     * Fonts are fixed once here. txtRedeem is left out because each bind sets its font by redeem
     * state.
     */
    public static class BusinessDealViewHolder extends RecyclerView.ViewHolder {
        RowCouponsDetailBinding binding;

        public BusinessDealViewHolder(RowCouponsDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.tvContentPreview.setTypeface(MyApplication.appData.getFontBold());
            binding.tvContent.setTypeface(MyApplication.appData.getFontRegular());
            binding.tvContentDetail.setTypeface(MyApplication.appData.getFontRegular());
            binding.tvExpDate.setTypeface(MyApplication.appData.getFontRegular());
            binding.txtSave.setTypeface(MyApplication.appData.getFontBold());
        }
    }

    /**
     * Implemented by the host screen; the adapter marks nothing as redeemed itself, and a row
     * shows as redeemed only when a later bind finds the database record.
     */
    public interface onClickListener {
        void onRedeem(Offers offers);
    }
}
