/*
 * Shows the user's saved coupons. It drops locally stored coupons whose expiry has passed, asks
 * the server for the current coupons of the stored advertisers, and keeps only the offers still
 * stored locally. Loading starts when the page becomes visible, through setUserVisibleHint or
 * onResume, and on swipe-to-refresh. setMyCoupanList must fill advtIds before callMyCoupansList
 * reads it. myCoupansList is refilled in place and then the adapter is notified. Redeeming goes
 * from the adapter's callback to RedeemDialog, then to a POST whose success is recorded in the
 * local database.
 */
package com.tms.activities.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.adapter.MyCouponsAdapter;
import com.tms.activities.databinding.FragmentWalletBinding;
import com.tms.activities.model.Coupons;
import com.tms.activities.model.MyCoupansDB;
import com.tms.activities.model.Offers;
import com.tms.activities.model.api.CouponApi;
import com.tms.activities.model.request.RedeemCoupanRequest;
import com.tms.activities.model.response.CouponsResponse;
import com.tms.activities.model.response.MyCoupons;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.Utils;
import com.tms.activities.widgets.RedeemDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends RootFragment {

    private static final String ARG_POSITION = "position";
    private FragmentWalletBinding binding;
    /**
     * Passed to the adapter at construction; callMyCoupansList clears and refills this same
     * instance before notifyDataSetChanged.
     */
    private List<MyCoupons> myCoupansList = new ArrayList<>();
    /**
     * Advertiser ids sent as the advIds query, one entry per stored coupon row, so an advertiser
     * with two saved offers appears twice. It stays null until setMyCoupanList has run.
     */
    ArrayList<Integer> advtIds;
    private MyCouponsAdapter adapter;
    /**
     * Holds the last value from setUserVisibleHint; onResume reloads only while it is true, so a
     * resumed but hidden page does not fetch.
     */
    private boolean isVisibleToUser;

    public static WalletFragment newInstance(int position) {
        WalletFragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet, container, false);
        MyApplication.trackEvent(getActivity(), AppConstants.MY_COUPONS);
        initView();
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // getActivity() is null before the fragment is attached, and initView has not built the
        // binding yet; in that case the stored flag makes onResume do the load instead.
        if (isVisibleToUser && getActivity() != null) {
            setMyCoupanList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser)
            setMyCoupanList();
    }

    /**
     * Goes to the network only when the local table has rows; otherwise it switches straight to
     * the empty view.
     */
    private void setMyCoupanList() {
        if (MyApplication.dbHelper.numberOfMyCoupans() > 0) {
            // Drop stored coupons whose expiry date has passed
            Date currentDate = Calendar.getInstance().getTime();
            for (MyCoupansDB dbCoupan : MyApplication.dbHelper.getAllMyCoupans()) {
                if (dbCoupan.expireDate == null)
                    continue;

                // A date that fails to parse leaves expireDate null, so that coupon is kept rather
                // than removed.
                Date expireDate = null;
                try {
                    expireDate = AppConstants.DATE_TIME_FULL_FORMAT.parse(dbCoupan.expireDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // For example, an expiry of 10:00 checked at 10:05 gives before() true and the row
                // is removed; an expiry equal to the current time is kept.
                if (expireDate != null && expireDate.before(currentDate)) {
                    MyApplication.dbHelper.removeMyCoupans(dbCoupan.advertiserId, dbCoupan.offerId);
                }
            }

            // The table is read again after pruning, so advertisers whose coupons were just
            // removed are not requested.
            advtIds = new ArrayList<>();
            for (MyCoupansDB dbCoupan : MyApplication.dbHelper.getAllMyCoupans()) {
                advtIds.add(dbCoupan.advertiserId);
            }
            callMyCoupansList();
        } else {
            // Nothing is stored, so the empty view is shown without any network call.
            binding.rvMyCoupans.setVisibility(View.GONE);
            binding.emptyViewMyCoupans.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        binding.rvMyCoupans.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.txtTitle.setTypeface(MyApplication.appData.getFontRegular());
        // The adapter reports two events: a redeem tap, which opens the confirmation dialog, and a
        // removal, after which the empty state is rechecked.
        adapter = new MyCouponsAdapter(getActivity(), myCoupansList, new MyCouponsAdapter.onClickListener() {
            @Override
            public void onRedeem(MyCoupons myCoupon) {
                RedeemDialog dialog = new RedeemDialog(getActivity(), myCoupon.offers, myCoupon.advertiser, new RedeemDialog.onItemSelectListener() {
                    @Override
                    public void onRedeemListner() {
                        // Only confirming in the dialog sends the redeem request; closing it any
                        // other way sends nothing.
                        redeemCoupan(myCoupon.advertiser.id, myCoupon.offers.id, myCoupon.cscId);
                    }
                });
                dialog.show();
                // The window is full width and 85% of the screen height; for example, a 2000 px
                // tall screen gives (int)(2000 * 0.85) = 1700 px.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        (int) (Utils.getDeviceMetrics(getActivity()).heightPixels * .85));
            }

            @Override
            public void onRemoved() {
                // This checks only the row count in the local database, not the adapter's list.
                if (MyApplication.dbHelper.numberOfMyCoupans() == 0) {
                    binding.rvMyCoupans.setVisibility(View.GONE);
                    binding.emptyViewMyCoupans.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.rvMyCoupans.setAdapter(adapter);
        binding.emptyViewMyCoupans.setType(AppConstants.NO_MY_COUPANS, null);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reuses advtIds from the last setMyCoupanList call and does not prune
                // expired rows again.
                callMyCoupansList();
            }
        });
    }

    /**
     * Shows the refresh spinner, fetches the coupons for advtIds near the stored location, and
     * rebuilds myCoupansList. Every path through the callbacks turns the spinner off.
     */
    private void callMyCoupansList() {
        binding.swipeRefresh.setRefreshing(true);
        CouponApi api = MyApplication.retrofit.create(CouponApi.class);
        // The stored latitude and longitude strings must be numeric, because Double.parseDouble
        // throws before any request is made otherwise.
        api.getAdvertiserCoupons(Double.parseDouble(MyApplication.libFile.getLatitude()),
                Double.parseDouble(MyApplication.libFile.getLongitude()), advtIds)
                .enqueue(new Callback<CouponsResponse>() {
                    @Override
                    public void onResponse(Call<CouponsResponse> call, Response<CouponsResponse> response) {
                        // A code accepted by Utils.checkRespSuccess counts as success; any other
                        // code, like a network failure, ends on the empty view.
                        if (response != null && Utils.checkRespSuccess(response.code())) {
                            myCoupansList.clear();
                            // Each server coupon is flattened into one MyCoupons per offer, and
                            // only offers whose advertiser and offer pair is stored locally are
                            // kept. For example, if advertiser 7 returns offers 1, 2 and 3 and
                            // only 2 is saved, one row results, carrying the coupon's id and
                            // cscId.
                            for (Coupons coupon : response.body().coupons) {
                                for (Offers couponOffer : coupon.offers) {
                                    if (MyApplication.dbHelper.isPresentOfferIdFromAdvertiserId(coupon.advertiser.id, couponOffer.id)) {
                                        MyCoupons myCoupon = new MyCoupons();
                                        myCoupon.id = coupon.id;
                                        myCoupon.cscId = coupon.cscId;
                                        myCoupon.advertiser = coupon.advertiser;
                                        myCoupon.offers = couponOffer;
                                        myCoupansList.add(myCoupon);
                                    }
                                }
                            }

                            binding.swipeRefresh.setRefreshing(false);

                            // The list can come out empty even after a successful call, when none
                            // of the returned offers is still stored locally.
                            if (myCoupansList.size() == 0) {
                                binding.emptyViewMyCoupans.setVisibility(View.VISIBLE);
                                binding.rvMyCoupans.setVisibility(View.GONE);
                            } else {
                                binding.emptyViewMyCoupans.setVisibility(View.GONE);
                                binding.rvMyCoupans.setVisibility(View.VISIBLE);
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            binding.swipeRefresh.setRefreshing(false);
                            binding.emptyViewMyCoupans.setVisibility(View.VISIBLE);
                            binding.rvMyCoupans.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<CouponsResponse> call, Throwable t) {
                        binding.swipeRefresh.setRefreshing(false);
                        binding.emptyViewMyCoupans.setVisibility(View.VISIBLE);
                        binding.rvMyCoupans.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shows a modal progress dialog, posts the redeem request with this device's id, and dismisses
     * the dialog on every outcome.
     */
    private void redeemCoupan(final int advId, final int offerId, int cscId) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Redeem...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CouponApi api = MyApplication.retrofit.create(CouponApi.class);
        RedeemCoupanRequest redeemCoupanRequest = new RedeemCoupanRequest();
        redeemCoupanRequest.advertiserId = advId;
        redeemCoupanRequest.cscId = cscId;
        redeemCoupanRequest.offerId = offerId;
        redeemCoupanRequest.phoneGuid = MyApplication.libFile.getDeviceId();

        api.redeemCoupons(redeemCoupanRequest).enqueue(new Callback<com.tms.activities.model.response.Response>() {
            @Override
            public void onResponse(Call<com.tms.activities.model.response.Response> call, Response<com.tms.activities.model.response.Response> response) {
                dialog.dismiss();
                // Three conditions must all hold: a response, a success code, and the body's
                // success flag. Otherwise only the dialog is dismissed and nothing is recorded.
                if (response != null && Utils.checkRespSuccess(response.code()) && response.body().success) {
                    // Records the redemption locally; note that the argument order here is offer
                    // id, advertiser id, then cscId.
                    MyApplication.dbHelper.insertRedeemCoupansData(offerId, advId, cscId);
                    MyApplication.trackEvent(getActivity(), AppConstants.REDEEM_COUPON);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<com.tms.activities.model.response.Response> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

}
