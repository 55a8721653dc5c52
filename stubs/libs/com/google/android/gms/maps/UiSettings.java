// Stand-in for Google Maps' UiSettings (play-services-maps), whose real map draws through Google
// Play services that Robolectric lacks: keeps whether the compass is shown.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean compassEnabled = true;

    UiSettings() {
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
