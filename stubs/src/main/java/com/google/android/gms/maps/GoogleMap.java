// Stand-in for the Google Maps Android API (a renderer served by Google Play services): the map keeps
// what it shows (markers, polylines, camera) and its listeners, so a run can read it and play the
// user's taps on an info window or the my-location button.
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final SupportMapFragment fragment;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLngBounds boundsShown;
    private LatLng cameraTarget;
    private float cameraZoom;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        boundsShown = update.bounds;
        cameraTarget = update.bounds != null ? update.bounds.getCenter() : update.target;
        cameraZoom = update.bounds != null ? -1 : update.zoom;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** The zoom of the last centre-and-zoom move; -1 after a move to bounds. */
    public float getCameraZoom() {
        return cameraZoom;
    }

    /** The bounds of the last move to bounds; null after a centre-and-zoom move. */
    public LatLngBounds getCameraBounds() {
        return boundsShown;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** The user taps a marker: its info window, from the adapter when one is set. */
    public View showInfoWindow(Marker marker) {
        return infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
    }

    /** The user taps a marker's info window. */
    public void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /**
     * The user taps the my-location button: unless the listener consumes the tap, the camera moves
     * to the device's newest known location.
     */
    public void clickMyLocationButton() {
        if (!myLocationEnabled || !uiSettings.isMyLocationButtonEnabled()) {
            return;
        }
        if (myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick()) {
            return;
        }
        Location location = LocationServices.FusedLocationApi.getLastLocation(
                new GoogleApiClient.Builder(fragment.getContext()).build());
        if (location != null) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),
                    cameraZoom < 0 ? 15 : cameraZoom));
        }
    }
}
