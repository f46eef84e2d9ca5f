// Stand-in for the Google Maps Android API (no registry serves it): keeps what the app tells it and renders nothing.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The colour at the icon's centre, as #RRGGBB. */
    @Override
    public String toString() {
        return String.format("#%06X", bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF);
    }
}
