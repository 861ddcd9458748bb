/*
 * Groups one advertiser with its offers and a cscId, as returned in a CouponsResponse.
 * WalletFragment splits each one into one row per offer.
 */
package com.tms.activities.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Coupons implements Serializable {

    public int id;
    public int cscId;
    public Advertiser advertiser;
    /**
     * Each offer here becomes its own MyCoupons entry in the wallet list.
     */
    public ArrayList<Offers> offers;

    @Override
    public String toString() {
        return "Coupons{" +
                "id=" + id +
                ", cscId=" + cscId +
                ", advertiser=" + advertiser +
                ", offers=" + offers +
                '}';
    }
}
