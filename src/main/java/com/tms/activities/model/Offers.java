/*
 * Holds one offer within a coupon: its id, headline, text at several levels of detail, and expiry
 * and cscDate strings. In the wallet, id is paired with the advertiser id both for the local
 * lookup and for the redeem request.
 */
package com.tms.activities.model;

import java.io.Serializable;

public class Offers implements Serializable {

    public int id;
    public String headline;
    public String contentPreview;
    public String content;
    public String contentDetail;
    /**
     * Kept as the server's string; the expiry check in WalletFragment reads
     * MyCoupansDB.expireDate, not this field.
     */
    public String expireDate;
    public String cscDateStart;
    public String cscDateEnd;

    @Override
    public String toString() {
        return "Offers{" +
                "id=" + id +
                ", headline='" + headline + '\'' +
                ", contentPreview='" + contentPreview + '\'' +
                ", content='" + content + '\'' +
                ", contentDetail='" + contentDetail + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", cscDateStart='" + cscDateStart + '\'' +
                ", cscDateEnd='" + cscDateEnd + '\'' +
                '}';
    }
}
