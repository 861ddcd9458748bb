/*
 * Declares the Retrofit endpoints for device registration, location updates, coupon queries,
 * favorite advertisers and redemption. Calls are made through MyApplication.retrofit.create, and
 * every path comes from an AppConstants constant.
 */
package com.tms.activities.model.api;

import com.tms.activities.model.request.FavoriteAdvertisersRequest;
import com.tms.activities.model.request.RedeemCoupanRequest;
import com.tms.activities.model.request.RegisterToken;
import com.tms.activities.model.request.UpdateLocationRequest;
import com.tms.activities.model.response.CouponsResponse;
import com.tms.activities.model.response.Response;
import com.tms.activities.utils.AppConstants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CouponApi {

    @POST(AppConstants.URL_REGISTER_TOKEN)
    Call<Response> registerToken(@Body RegisterToken token);

    @POST(AppConstants.URL_UPDATE_LOCATION)
    Call<Response> updateLocation(@Body UpdateLocationRequest token);

    /**
     * getCoupons and getAllCoupons share one path; the only difference is whether a ccgIds
     * parameter is added.
     */
    @GET(AppConstants.URL_COUPONS)
    Call<CouponsResponse> getCoupons(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                     @Query("radius") double radius, @Query("ccgIds") int ccgIds);

    @GET(AppConstants.URL_COUPONS)
    Call<CouponsResponse> getAllCoupons(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                     @Query("radius") double radius);

    @GET(AppConstants.URL_ADVERTISER_COUPONS)
    Call<CouponsResponse> getAdvertiserCoupons(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                     @Query("advIds") ArrayList<Integer> ccgIds);

    @POST(AppConstants.URL_FAVORITE_ADVERTISERS)
    Call<Response> favoriteAdvertisers(@Body FavoriteAdvertisersRequest favoriteAdvertisersRequest);

    /**
     * The request body carries the advertiser, offer and cscId ids plus the device id; the reply's
     * success flag decides whether WalletFragment records the redemption.
     */
    @POST(AppConstants.URL_REDEEM_COUPONS)
    Call<Response> redeemCoupons(@Body RedeemCoupanRequest redeemCoupanRequest);
}
