/*
 * Stores app settings in the private SharedPreferences file "TMS.PREF" behind one lazily created
 * shared instance. Each getter returns a fixed default when its key has never been written, and
 * each setter commits at once. Coordinates are kept as strings in two pairs: a plain
 * latitude/longitude pair and a "Selected" pair with an address.
 */
package com.tms.activities.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LibFile {


    public static final String PREFS_FILE_NAME_PARAM = "TMS.PREF";

    SharedPreferences settings;
    Context context;
    private static LibFile instance = null;

    /**
     * The instance is created on the first call, and only that call's context is kept; contexts
     * passed on later calls are ignored. The null check is not synchronized.
     */
    public static LibFile getInstance(Context ctx) {
        if (instance == null) {
            instance = new LibFile(ctx);
        }
        return instance;
    }

    private LibFile(Context context) {
        this.context = context;
        // MODE_PRIVATE limits access to this file to the app's own user id.
        this.settings = context.getSharedPreferences(PREFS_FILE_NAME_PARAM,
                Context.MODE_PRIVATE);
    }

    public String getLatitude() {
        // The default is the string "0", so callers that parse it get zero before any location has
        // been saved.
        return settings.getString("latitude", "0");
    }

    public void setLatitude(String latitude) {
        // commit() writes to disk synchronously on the calling thread; its boolean result is
        // discarded, as in every setter here.
        settings.edit().putString("latitude", latitude).commit();
    }

    public String getSelectedLatitude() {
        return settings.getString("SelectedLatitude", "0");
    }

    public void setSelectedLatitude(String latitude) {
        settings.edit().putString("SelectedLatitude", latitude).commit();
    }

    public String getSelectedLongitude() {
        return settings.getString("SelectedLongitude", "0");
    }

    public void setSelectedLongitude(String longitude) {
        settings.edit().putString("SelectedLongitude", longitude).commit();
    }

    public String getSelectedAddress() {
        return settings.getString("SelectedAddress", "");
    }

    public void setSelectedAddress(String srtAddress) {
        settings.edit().putString("SelectedAddress", srtAddress).commit();
    }


    public String getLongitude() {
        return settings.getString("longitude", "0");
    }

    public void setLongitude(String longitude) {
        settings.edit().putString("longitude", longitude).commit();
    }

    public int getRedius() {
        // Returns 25 until a radius has been saved.
        return settings.getInt("redius", 25);
    }

    public void setRedius(int redius) {
        settings.edit().putInt("redius", redius).commit();
    }


    public String getDeviceId() {
        return settings.getString("device_id", "");
    }

    public void setDeviceId(String device_id) {
        settings.edit().putString("device_id", device_id).commit();
    }

    public String getDeviceToken() {
        // The default is null rather than "", so a caller can tell that no token has ever been
        // stored.
        return settings.getString("device_token", null);
    }

    public void setDeviceToken(String deviceToken) {
        settings.edit().putString("device_token", deviceToken).commit();
    }

    public void clearCache() {
        // Removes every key, including the device id and the token, so all getters return their
        // defaults afterwards.
        settings.edit().clear().commit();
    }
}
