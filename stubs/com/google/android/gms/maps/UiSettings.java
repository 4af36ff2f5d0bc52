// Stand-in for Google Play services' UiSettings: the stand-in map has no my-location button, so
// the setting is accepted only.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
