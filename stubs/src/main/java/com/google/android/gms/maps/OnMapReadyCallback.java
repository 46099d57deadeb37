// Stand-in for the Google Maps Android API (a renderer served by Google Play services): the map-ready callback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
