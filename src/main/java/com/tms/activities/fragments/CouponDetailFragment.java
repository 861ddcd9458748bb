/*
 * Shows one advertiser and its offers. The Coupons object comes from the fragment's bundle under
 * "COUPON", and the "FROM" string names the screen that opened it. init runs on every onResume and
 * rebuilds the fonts, logo, address, offer list and action buttons from that object. Tapping
 * redeem on an offer opens a RedeemDialog; confirming sends a redeem request, and a successful
 * response records the redemption in the local database and refreshes the list. The favorite
 * action toggles the advertiser in the local database, logs analytics when adding, and calls
 * Utils.postFavoritesAdvertiser after either change.
 */
package com.tms.activities.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tms.activities.HomeActivity;
import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.adapter.CouponsDetailAdapter;
import com.tms.activities.databinding.ActivityCouponDetailBinding;
import com.tms.activities.model.Coupons;
import com.tms.activities.model.Offers;
import com.tms.activities.model.api.CouponApi;
import com.tms.activities.model.request.RedeemCoupanRequest;
import com.tms.activities.model.response.Response;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.Utils;
import com.tms.activities.widgets.RedeemDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class CouponDetailFragment extends RootFragment {

    private HomeActivity activity;
    private ActivityCouponDetailBinding binding;
    /**
     * Once init runs, it refers to the coupon's own offers list, the same object handed to the
     * adapter.
     */
    private List<Offers> couponsList = new ArrayList<>();
    private CouponsDetailAdapter adapter;
    private Coupons coupon;
    /**
     * Compared with the favorites tab title to choose the toolbar gradient; init calls equals on
     * it, so it must be non-null.
     */
    private String from;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException for any host other than HomeActivity.
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_coupon_detail, container, false);
        // Both bundle entries must be present; init dereferences coupon and from without null
        // checks.
        coupon = (Coupons) getBundle().getSerializable("COUPON");
        from = getBundle().getString("FROM");
        // Logged once per view creation, not on each resume.
        MyApplication.trackEvent(getActivity(), AppConstants.ADVERTISER_DETAIL);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running init here means every return to this screen re-reads the favorite state and
        // rebuilds the adapter and listeners.
        init();
    }

    private void init() {
        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        binding.layoutDetail.tvAdvertiserTitle.setTypeface(MyApplication.appData.getFontBold());
        binding.layoutDetail.tvCall.setTypeface(MyApplication.appData.getFontBold());
        binding.layoutDetail.tvDirection.setTypeface(MyApplication.appData.getFontBold());
        binding.layoutDetail.tvWeb.setTypeface(MyApplication.appData.getFontBold());
        binding.layoutDetail.tvFav.setTypeface(MyApplication.appData.getFontBold());
        binding.tvOffers.setTypeface(MyApplication.appData.getFontBold());
        binding.layoutDetail.tvAddress1.setTypeface(MyApplication.appData.getFontRegular());
        binding.layoutDetail.tvAddress2.setTypeface(MyApplication.appData.getFontRegular());
        binding.layoutDetail.tvDistance.setTypeface(MyApplication.appData.getFontRegular());
        binding.txtTitle.setTypeface(MyApplication.appData.getFontRegular());
        String url;
        // Advertisers with hasLogo load a logo named by their id; all others share one default
        // image.
        if (coupon.advertiser.hasLogo) {
            url = "https://cdn.example/content/files/AdvertiserLogos/" + coupon.advertiser.id + ".jpg";
        } else {
            url = "https://cdn.example/content/files/AdvertiserLogos/default.jpg";
        }
        // When opened from the favorites tab, the toolbar uses the favorites gradient in place of
        // the layout's own background.
        if (from.equals(getString(R.string.fav))) {
            binding.rlToolbar.setBackground(getResources().getDrawable(R.drawable.fav_gradient));
        }
        // Glide ties the load to this fragment's lifecycle, and the launcher icon shows until the
        // logo arrives.
        Glide.with(this).load(url).placeholder(R.mipmap.ic_launcher).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(binding.layoutDetail.imgAdvertiser);

        binding.layoutDetail.tvAdvertiserTitle.setText(coupon.advertiser.name);
        binding.layoutDetail.tvAddress1.setText(coupon.advertiser.address);
        binding.layoutDetail.tvAddress2.setText(coupon.advertiser.city + ", " + coupon.advertiser.state + " " + coupon.advertiser.zipCode);
        // "#.#" keeps at most one decimal and drops a trailing zero: 3.46 shows "3.5 mi" and 2.0
        // shows "2 mi".
        binding.layoutDetail.tvDistance.setText(new DecimalFormat("#.#").format(coupon.advertiser.distance) + " mi");
        couponsList = coupon.offers;
        binding.rvCoupans.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the advertiser id and cscId along with the offers, and its callback
        // hands back the tapped offer.
        adapter = new CouponsDetailAdapter(getActivity(), coupon.advertiser.id, coupon.cscId, couponsList, new CouponsDetailAdapter.onClickListener() {
            @Override
            public void onRedeem(Offers offers) {
                RedeemDialog dialog = new RedeemDialog(getActivity(), offers, coupon.advertiser, new RedeemDialog.onItemSelectListener() {
                    @Override
                    public void onRedeemListner() {
                        // Redemption starts only from the dialog's confirm callback, using this
                        // coupon's ids and the tapped offer's id.
                        redeemCoupan(coupon.advertiser.id, offers.id, coupon.cscId);
                    }
                });
                dialog.show();
                // After show(), the window is resized to full width and 85% of the screen height;
                // a 2000 px screen gives 1700 px, with the int cast dropping any fraction.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Utils.getDeviceMetrics(activity).heightPixels * 0.85));
            }
        });
        binding.rvCoupans.setAdapter(adapter);

        // An empty or null phone greys out the call action and attaches no click listener.
        if (coupon.advertiser.phone != null && coupon.advertiser.phone.length() > 0 && !coupon.advertiser.phone.equals("")) {
            binding.layoutDetail.llCall.setEnabled(true);
            binding.layoutDetail.llCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.dialNumber(getActivity(),coupon.advertiser.phone);
                }
            });
        } else {
            binding.layoutDetail.imgCall.setEnabled(false);
            binding.layoutDetail.imgCall.setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
            binding.layoutDetail.tvCall.setTextColor(getResources().getColor(R.color.colorGray));
        }

        // Directions are always available and use the advertiser's latitude and longitude.
        binding.layoutDetail.llDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showMapDirection(getActivity(),coupon.advertiser.latitude,coupon.advertiser.longitude);
            }
        });

        // An empty or null website disables the row and greys it out.
        if (coupon.advertiser.website != null && coupon.advertiser.website.length() > 0 && !coupon.advertiser.website.equals("")) {
            binding.layoutDetail.llWeb.setEnabled(true);
            binding.layoutDetail.llWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.loadWebsite(getActivity(),coupon.advertiser.website);
                }
            });
        } else {
            binding.layoutDetail.llWeb.setEnabled(false);
            binding.layoutDetail.imgWeb.setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
            binding.layoutDetail.tvWeb.setTextColor(getResources().getColor(R.color.colorGray));
        }
        // The icon shows the stored favorite state each time init runs.
        if (MyApplication.dbHelper.isFav(coupon.advertiser.id)) {
            binding.layoutDetail.imgFav.setImageDrawable(getActivity().getDrawable(R.drawable.ic_action_fav));
        } else {
            binding.layoutDetail.imgFav.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_favorite_open));
        }
        binding.layoutDetail.llFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is re-read from the database on every tap instead of being cached, so
                // the toggle follows what is stored.
                if (MyApplication.dbHelper.isFav(coupon.advertiser.id)) {
                    MyApplication.dbHelper.removeFav(coupon.advertiser.id);
                    binding.layoutDetail.imgFav.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_favorite_open));
                } else {
                    MyApplication.dbHelper.saveToFav(coupon.advertiser.id);
                    binding.layoutDetail.imgFav.setImageDrawable(getActivity().getDrawable(R.drawable.ic_action_fav));
                    // Analytics fire only when adding: a standard SELECT_CONTENT event and a
                    // custom one, both carrying the same id, name and content type.
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "" + coupon.advertiser.id);
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, coupon.advertiser.name);
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, AppConstants.FAVORITE_ADVERTISER);
                    MyApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                    MyApplication.mFirebaseAnalytics.logEvent("FAVOURITE_ADVERTISER", params);
                }
                // Runs after both adding and removing.
                Utils.postFavoritesAdvertiser();
            }
        });
    }

    private void closefragment() {
        activity.getChildFragmentManager().popBackStack();
    }

    private void redeemCoupan(int advertiserId, int offerId, int cscid) {
        // Outside taps do not close the progress dialog, and both callbacks dismiss it when the
        // call ends.
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Redeem...");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        CouponApi api = MyApplication.retrofit.create(CouponApi.class);
        RedeemCoupanRequest request = new RedeemCoupanRequest();
        request.advertiserId = advertiserId;
        request.cscId = cscid;
        request.offerId = offerId;
        // phoneGuid is filled from the device id supplied by MyApplication.libFile.
        request.phoneGuid = MyApplication.libFile.getDeviceId();
        // Retrofit on Android runs the call off the main thread and delivers both callbacks on it,
        // so the adapter can be updated inside them.
        api.redeemCoupons(request).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                pDialog.dismiss();
                // Success needs an HTTP code accepted by Utils.checkRespSuccess and success true
                // in the body; otherwise nothing is stored or shown.
                if (response != null && Utils.checkRespSuccess(response.code()) && response.body().success) {
                    // The redemption is recorded locally with its offer, advertiser and cscId
                    // before the list is redrawn.
                    MyApplication.dbHelper.insertRedeemCoupansData(offerId, advertiserId, cscid);
                    adapter.notifyDataSetChanged();
                    MyApplication.trackEvent(getActivity(), AppConstants.REDEEM_COUPON);
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // On failure only the dialog closes; nothing is stored and the request is not
                // retried.
                pDialog.dismiss();
            }
        });

    }
}
