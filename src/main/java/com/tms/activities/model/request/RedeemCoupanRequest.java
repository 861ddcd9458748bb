/*
 * Public-field holder of three int ids and a phoneGuid string.
 */
package com.tms.activities.model.request;

public class RedeemCoupanRequest
{
    public int advertiserId;
    public int cscId;
    public int offerId;
    public String phoneGuid;
}
