// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps), whose real map draws through
// Google Play services that Robolectric lacks: told when the fragment's map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
