/*
 * FgLocationService calls onLocationChange after saving a changed coordinate.
 */
package com.tms.activities.service;

public interface LocationDelegate {
    void onLocationChange();
}
