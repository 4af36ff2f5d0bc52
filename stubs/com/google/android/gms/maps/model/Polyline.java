// Stand-in for Google Play services' Polyline: a line held in its map's list of lines until
// removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> lines;
    private final List<LatLng> points;

    public Polyline(List<Polyline> lines, PolylineOptions options) {
        this.lines = lines;
        this.points = options.getPoints();
        lines.add(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        lines.remove(this);
    }
}
