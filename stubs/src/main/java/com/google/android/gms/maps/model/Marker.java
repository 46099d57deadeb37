// Stand-in for the Google Maps Android API (a renderer served by Google Play services): a marker on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> shown;
    private final MarkerOptions options;

    /** shown: the map's list of markers, which the marker leaves on remove(). */
    public Marker(List<Marker> shown, MarkerOptions options) {
        this.shown = shown;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void remove() {
        shown.remove(this);
    }
}
