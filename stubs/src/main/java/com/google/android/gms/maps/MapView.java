// Stand-in for Google Play services' MapView: no map renderer on these machines, so it holds one
// GoogleMap stand-in and shows its camera and marker titles as plain text.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    private final TextView text;
    private final GoogleMap map = new GoogleMap(this::showMap);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE5E3DF);
        text = new TextView(context);
        text.setPadding(24, 24, 24, 24);
        addView(text);
        showMap();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /**
     * All lifecycle calls do nothing here, whereas the Maps SDK's MapView needs them forwarded
     * from the activity or fragment to create, show and release its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    private void showMap() {
        StringBuilder s = new StringBuilder(map.getMarkers().size() + " markers");
        CameraUpdate camera = map.getCamera();
        if (camera != null) s.append(" around ").append(camera.target.latitude).append(", ").append(camera.target.longitude);
        for (Marker m : map.getMarkers()) s.append("\n\u2022 ").append(m.getTitle());
        text.setText(s);
    }
}
