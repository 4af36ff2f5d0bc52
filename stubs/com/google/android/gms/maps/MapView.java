// Stand-in for Google Play services' MapView: a FrameLayout that lists each marker of its map as
// a plain labelled view, with the info window of the last tapped marker below them; lifecycle
// calls are accepted, getMapAsync posts onMapReady, and the map is loaded once laid out.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final LinearLayout markerViews;
    private final TextView infoWindow;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerViews = new LinearLayout(context);
        markerViews.setOrientation(LinearLayout.VERTICAL);
        addView(markerViews);
        infoWindow = new TextView(context);
        infoWindow.setVisibility(GONE);
        addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.laidOut();
    }

    void addMarkerView(String title, OnClickListener onClick) {
        TextView label = new TextView(getContext());
        label.setText(title);
        label.setOnClickListener(onClick);
        markerViews.addView(label);
    }

    void showInfoWindow(String title, OnClickListener onClick) {
        infoWindow.setText(title);
        infoWindow.setOnClickListener(onClick);
        infoWindow.setVisibility(VISIBLE);
    }

    void clearMarkerViews() {
        markerViews.removeAllViews();
        infoWindow.setVisibility(GONE);
    }
}
