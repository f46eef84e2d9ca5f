// Stand-in for the Google Maps Android API (no registry serves it): keeps what the app tells it and renders nothing.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
