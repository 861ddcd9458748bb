/*
 * Immutable value for one place suggestion: the constructor sets the text and both coordinates
 * once and the getters only read them, with no check on null text or on coordinate range.
 */
package com.tms.activities.model;

/**
 * One place suggestion of the location search: its description and coordinates.
 */
public class PlaceAutoComplete {

    private final String placeDesc;
    private final double latitude;
    private final double longitude;

    public PlaceAutoComplete(String placeDesc, double latitude, double longitude) {
        this.placeDesc = placeDesc;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPlaceDesc() {
        return placeDesc;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
