// Stand-in for the Google Maps Android API (a renderer served by Google Play services): a line on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public int getColor() {
        return options.color;
    }

    public float getWidth() {
        return options.width;
    }
}
