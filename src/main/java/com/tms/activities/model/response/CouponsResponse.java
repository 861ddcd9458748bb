/*
 * Response that adds a list of Coupons to success and error.
 */
package com.tms.activities.model.response;

import com.tms.activities.model.Coupons;

import java.util.ArrayList;

public class CouponsResponse extends Response
{
    public ArrayList<Coupons> coupons;
}
