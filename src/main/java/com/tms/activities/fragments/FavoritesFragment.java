package com.tms.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.adapter.CouponsAdapter;
import com.tms.activities.databinding.FragmentWalletBinding;
import com.tms.activities.model.Coupons;
import com.tms.activities.model.api.CouponApi;
import com.tms.activities.model.response.CouponsResponse;
import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the coupons of the favourite advertisers (the Favorites table). It reuses the wallet
 * layout with its own title.
 */
public class FavoritesFragment extends RootFragment {

    private static final String ARG_POSITION = "position";
    private FragmentWalletBinding binding;
    /**
     * The adapter keeps this list; responses refill it in place, and removing a favourite drops
     * its row from it.
     */
    private final List<Coupons> favList = new ArrayList<>();
    private CouponsAdapter adapter;
    /**
     * The last value from setUserVisibleHint. onResume loads only while this is true.
     */
    private boolean isVisibleToUser;

    public static FavoritesFragment newInstance(int position) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet, container, false);
        MyApplication.trackEvent(getActivity(), AppConstants.FAVORITES);
        initView();
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Before the view exists, loading waits for onResume.
        if (isVisibleToUser && getView() != null) {
            setFavList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser)
            setFavList();
    }

    /**
     * HomeActivity hands on a closed detail screen as request code 2, RESULT_OK: the shown list
     * reloads, so a favourite removed on the detail leaves it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && isVisibleToUser) setFavList();
    }

    private void initView() {
        binding.txtTitle.setText(R.string.fav);
        binding.txtTitle.setTypeface(MyApplication.appData.getFontRegular());
        binding.rvMyCoupans.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new CouponsAdapter(getActivity(), favList, true, new CouponsAdapter.OnFavouriteChangedListener() {
            @Override
            public void onFavouriteChanged() {
                // The adapter has already dropped the row from favList.
                if (favList.isEmpty()) showEmptyView(true);
            }

            @Override
            public void onItemClick(Coupons coupons) {
                enterToDetailScreen(coupons);
            }
        });
        binding.rvMyCoupans.setAdapter(adapter);
        binding.emptyViewMyCoupans.setType(AppConstants.NO_FAV, null);
        binding.swipeRefresh.setOnRefreshListener(this::setFavList);
    }

    /**
     * An empty Favorites table shows the empty view without a call.
     */
    private void setFavList() {
        if (MyApplication.dbHelper.numberOfFav() == 0) {
            favList.clear();
            adapter.notifyDataSetChanged();
            binding.swipeRefresh.setRefreshing(false);
            showEmptyView(true);
        } else {
            callFavList();
        }
    }

    private void callFavList() {
        binding.swipeRefresh.setRefreshing(true);
        CouponApi api = MyApplication.retrofit.create(CouponApi.class);
        // Distances are measured from the stored device location, as in the wallet.
        api.getAdvertiserCoupons(Double.parseDouble(MyApplication.libFile.getLatitude()),
                Double.parseDouble(MyApplication.libFile.getLongitude()), MyApplication.dbHelper.getAllFavorites())
                .enqueue(new Callback<CouponsResponse>() {
                    @Override
                    public void onResponse(Call<CouponsResponse> call, Response<CouponsResponse> response) {
                        binding.swipeRefresh.setRefreshing(false);
                        // A failing code or a missing body is handled like a failure.
                        if (response != null && Utils.checkRespSuccess(response.code()) && response.body() != null) {
                            favList.clear();
                            if (response.body().coupons != null) favList.addAll(response.body().coupons);
                            adapter.notifyDataSetChanged();
                            showEmptyView(favList.isEmpty());
                        } else {
                            showEmptyView(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<CouponsResponse> call, Throwable t) {
                        binding.swipeRefresh.setRefreshing(false);
                        showEmptyView(true);
                    }
                });
    }

    private void showEmptyView(boolean empty) {
        binding.emptyViewMyCoupans.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.rvMyCoupans.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds the detail over the tabs, as the coupons tab does; "FROM" gives it the favourites
     * colours.
     */
    private void enterToDetailScreen(Coupons coupons) {
        CouponDetailFragment detailFragment = new CouponDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("COUPON", coupons);
        args.putString("FROM", getString(R.string.fav));
        detailFragment.setArguments(args);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .add(R.id.fragment_mainLayout, detailFragment, "detail")
                .commit();
    }
}
