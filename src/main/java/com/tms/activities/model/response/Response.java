/*
 * Base reply shape holding a success flag and error text, extended by CouponsResponse.
 */
package com.tms.activities.model.response;

public class Response
{
    public boolean success;
    public String error;
}
