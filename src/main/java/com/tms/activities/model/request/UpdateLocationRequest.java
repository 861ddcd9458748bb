/*
 * Public-field holder pairing a phoneGuid and a deviceToken with a latitude and longitude;
 * toString prints all four fields, device token first, with the strings quoted.
 */
package com.tms.activities.model.request;

public class UpdateLocationRequest
{
    public String phoneGuid;
    public double latitude;
    public double longitude;
    public String deviceToken;

    @Override
    public String toString() {
        return "UpdateLocationRequest{" +
                "deviceToken='" + deviceToken + '\'' +
                ", phoneGuid='" + phoneGuid + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
