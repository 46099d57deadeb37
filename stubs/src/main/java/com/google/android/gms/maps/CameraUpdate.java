// Stand-in for the Google Maps Android API (a renderer served by Google Play services): a camera move,
// either to bounds or to a centre and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLngBounds bounds;
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLngBounds bounds, LatLng target, float zoom) {
        this.bounds = bounds;
        this.target = target;
        this.zoom = zoom;
    }
}
