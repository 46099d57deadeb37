// Stand-in for the Google Maps Android API (a renderer served by Google Play services): a marker icon, here the drawable resource it comes from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
