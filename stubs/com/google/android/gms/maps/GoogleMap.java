// Stand-in for Google Play services' GoogleMap: the map of a MapView, which shows each marker as
// a labelled view; a marker tap goes to the OnMarkerClickListener and, when that returns false,
// shows the marker's info window, whose tap goes to the OnInfoWindowClickListener.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders nothing: markers become clickable labels listed by the MapView and addPolyline draws no
 * line, unlike Google Maps, which draws both on a rendered map.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private CameraUpdate camera;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        mapView.addMarkerView(marker.getTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                markerClicked(marker);
            }
        });
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(polylines, options);
    }

    public void clear() {
        mapView.clearMarkerViews();
        polylines.clear();
    }

    /**
     * Only stores the update, which nothing here reads, so the view never moves; animateCamera
     * does the same, with no animation.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (mapView.isLaidOut()) {
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    laidOut();
                }
            });
        }
    }

    void laidOut() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    private void markerClicked(final Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        mapView.showInfoWindow(marker.getTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
    }
}
