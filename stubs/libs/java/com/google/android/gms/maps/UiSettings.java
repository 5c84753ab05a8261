// Stand-in for Google Maps' UiSettings (nothing is drawn, so the switches change nothing).
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
