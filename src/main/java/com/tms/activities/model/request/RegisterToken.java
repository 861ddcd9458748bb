/*
 * Public-field holder for a device token, a phoneGuid and an int deviceType; toString prints all
 * three, quoting the two strings.
 */
package com.tms.activities.model.request;

public class RegisterToken
{


    public String deviceToken;
    public String phoneGuid;
    public int deviceType;

    @Override
    public String toString() {
        return "RegisterToken{" +
                "deviceToken='" + deviceToken + '\'' +
                ", phoneGuid='" + phoneGuid + '\'' +
                ", deviceType=" + deviceType +
                '}';
    }
}
