/*
 * Holds one advertiser as sent by the coupon API: its identity, contact details, location and logo
 * file metadata. WalletFragment uses id together with an offer id to match server coupons against
 * locally saved ones, and sends it in the redeem request.
 */
package com.tms.activities.model;

import java.io.Serializable;

public class Advertiser implements Serializable {

    /**
     * Used as advertiserId in the local coupon table and in RedeemCoupanRequest.
     */
    public int id;
    public String name;
    public double distance;
    public int dealerId;
    public int marketId;
    public String address;
    public String city;
    public String state;
    public String zipCode;
    public String phone;
    public String website;
    public boolean hasLogo;
    public String filename;

    public int size;
    public String contentType;
    public String timestamp;
    public String tsModified;
    public boolean deleted;
    public String tsDeleted;
    public double latitude;
    public double longitude;

    @Override
    public String toString() {
        // Lists every field; string values are wrapped in single quotes, and a null string prints
        // as 'null'.
        return "Advertiser{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", distance=" + distance +
                ", dealerId=" + dealerId +
                ", marketId=" + marketId +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", phone='" + phone + '\'' +
                ", website='" + website + '\'' +
                ", hasLogo=" + hasLogo +
                ", filename='" + filename + '\'' +
                ", size=" + size +
                ", contentType='" + contentType + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", tsModified='" + tsModified + '\'' +
                ", deleted=" + deleted +
                ", tsDeleted='" + tsDeleted + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
