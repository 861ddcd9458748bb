/*
 * Holds constants shared across the app: endpoint names that are appended to the API base URL,
 * date formatters and time zones, logo URLs, uppercase label strings, the device type code and
 * three integer codes. None of these values change at run time. The SimpleDateFormat fields are
 * single shared instances, and SimpleDateFormat is not thread-safe, so two threads must not use
 * the same one at the same time.
 */
package com.tms.activities.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class AppConstants {

    /**
     * The base URL ends with a slash, so each endpoint name below can be appended to it directly,
     * for example URL_BASE plus "Coupons".
     */
    public static final String URL_BASE = "https://www.coupon-host.example/api/";
    public static final String URL_COUPONS = "Coupons";
    public static final String URL_UPDATE_LOCATION = "UpdateLocation";
    public static final String URL_FAVORITE_ADVERTISERS = "FavoriteAdvertisers";
    public static final String URL_REDEEM_COUPONS = "RedeemCoupon";
    public static final String URL_ADVERTISER_COUPONS = "AdvertiserCoupons";
    public static final String URL_REGISTER_TOKEN = "RegisterToken";

    /**
     * The quoted T is a literal character between the date and the time; there is no zone field,
     * so the zone comes from whatever time zone is set on this formatter.
     */
    public static final SimpleDateFormat DATE_TIME_FULL_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public static final SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Pairs with input: a value parsed as year-month-day by input is written back as
     * month/day/year by this formatter.
     */
    public static final SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * hh is the 12-hour clock and there is no AM/PM field, so a morning time and an evening time
     * with the same clock reading format identically.
     */
    public static final SimpleDateFormat OUTPUT_DATE_TIME =
            new SimpleDateFormat("MM/dd/yyyy hh:mm", Locale.US);
    public static final TimeZone tzGMT = TimeZone.getTimeZone("GMT");
    /**
     * In Java, "EST" is a fixed five-hour offset from GMT with no daylight saving shift.
     */
    public static final TimeZone tzEST = TimeZone.getTimeZone("EST");

    /**
     * A full logo URL used as a fallback, while IMAGE_URL_BASE below is a prefix that needs a file
     * name appended.
     */
    public static final String DEFAULT_IMAGE_URL_BASE = "https://www.coupon-host.example/content/files/AdvertiserLogos/default.jpg";
    public static final String IMAGE_URL_BASE = "https://www.coupon-host.example/content/files/AdvertiserLogos/";

    public static final int MINUTE = 0;
    public static final int HOUR = 19;
    public static final int DAYS = -7;

    public static final String ADVERTISER_DETAIL = "ADVERTISER DETAIL";
    public static final String FAVORITES = "FAVORITES";
    public static final String REDEEM_COUPON = "REDEEM COUPON";
    public static final String LOCATION_SETTING = "LOCATION SETTING";
    public static final String HOME = "HOME";
    public static final String APP_OPENED = "APP OPENED";
    public static final String SAVE_COUPON = "SAVE COUPON";
    public static final String FAVORITE_ADVERTISER = "FAVORITE ADVERTISER";
    public static final String MY_COUPONS = "MY COUPONS";

    public static final int DEVICE_TYPE = 1;// 1 = android
    public static final int LOCATION_CHECK_MINUTE_INTERVAL = 15;

    public static final int NO_MY_COUPANS = 222;
    public static final int NO_DEAL = 111;
    public static final int NO_FAV = 333;
}
