// Stand-in for Google Maps' BitmapDescriptor (play-services-maps), whose real map draws through
// Google Play services that Robolectric lacks: a marker image, either a bitmap or the default pin
// in a hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final Float hue;

    BitmapDescriptor(Bitmap bitmap, Float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    // Null for a default pin.
    public Bitmap getBitmap() {
        return bitmap;
    }

    // Null for a bitmap.
    public Float getHue() {
        return hue;
    }
}
