// Stand-in for the Google Maps Android API (no registry serves it): keeps what the app tells it and renders nothing.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public class StreetViewPanorama {

    public interface OnStreetViewPanoramaCameraChangeListener {
        void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera);
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    public interface OnStreetViewPanoramaClickListener {
        void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation);
    }

    private LatLng position;
    private boolean userNavigationEnabled;
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera.Builder().build();

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setUserNavigationEnabled(boolean enabled) {
        userNavigationEnabled = enabled;
    }

    public void animateTo(StreetViewPanoramaCamera camera, long durationMs) {
        this.camera = camera;
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    /** Nothing is drawn, so no orientation falls on a point of the screen. */
    public Point orientationToPoint(StreetViewPanoramaOrientation orientation) {
        return null;
    }

    @Override
    public String toString() {
        return "Street View em " + position;
    }
}
