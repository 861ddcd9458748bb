/*
 * Request payload pairing a phoneGuid with a list of advertiser ids; toString prints both fields
 * as text.
 */
package com.tms.activities.model.request;

import java.util.ArrayList;

public class FavoriteAdvertisersRequest
{
    public String phoneGuid;
    public ArrayList<Integer> advIds;

    @Override
    public String toString() {
        return "FavoriteAdvertisersRequest{" +
                "phoneGuid='" + phoneGuid + '\'' +
                ", advIds=" + advIds +
                '}';
    }
}
