// Stand-in for the Google Maps Android API (no registry serves it): keeps what the app tells it and renders nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_HYBRID = 4;

    public interface CancelableCallback {
    }

    private final List<MarkerOptions> markers = new ArrayList<>();
    private int mapType = 1;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);

    public void clear() {
        markers.clear();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The camera is where it was sent at once: nothing is animated. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraPosition = update.cameraPosition;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    @Override
    public String toString() {
        return "Mapa tipo " + mapType + ", " + cameraPosition + "\nMarcadores: " + markers;
    }
}
