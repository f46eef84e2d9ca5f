// Stand-in for the Google Maps Android API (no registry serves it): keeps what the app tells it and renders nothing.
package com.google.android.gms.maps.model;

public class StreetViewPanoramaCamera {

    public final float zoom;
    public final StreetViewPanoramaOrientation orientation;

    StreetViewPanoramaCamera(float zoom, StreetViewPanoramaOrientation orientation) {
        this.zoom = zoom;
        this.orientation = orientation;
    }

    public static final class Builder {

        private float zoom;
        private StreetViewPanoramaOrientation orientation = new StreetViewPanoramaOrientation(0, 0);

        public Builder orientation(StreetViewPanoramaOrientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public StreetViewPanoramaCamera build() {
            return new StreetViewPanoramaCamera(zoom, orientation);
        }
    }
}
