/*
 * Holds one row of the local saved-coupon table, keyed by its offer and advertiser pair.
 * WalletFragment reads these rows to prune expired coupons and to build the advertiser id list.
 */
package com.tms.activities.model;

import java.io.Serializable;

public class MyCoupansDB implements Serializable {
    public int id;
    public int offerId;
    public int advertiserId;
    public int isNotify;
    /**
     * Parsed with AppConstants.DATE_TIME_FULL_FORMAT; a null value is skipped, so that coupon is
     * never pruned.
     */
    public String expireDate;

    @Override
    public String toString() {
        return "MyCoupansDB{" +
                "id=" + id +
                ", offerId=" + offerId +
                ", advertiserId=" + advertiserId +
                ", isNotify=" + isNotify +
                ", expireDate='" + expireDate + '\'' +
                '}';
    }
}
