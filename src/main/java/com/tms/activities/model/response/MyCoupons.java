/*
 * Serializable holder of a record id, a cscId, an Advertiser and an Offers object; toString prints
 * all four under the label "Coupons".
 */
package com.tms.activities.model.response;

import com.tms.activities.model.Advertiser;
import com.tms.activities.model.Offers;

import java.io.Serializable;

public class MyCoupons implements Serializable
{
    public int id;
    public int cscId;
    public Advertiser advertiser;
    public Offers offers;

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
