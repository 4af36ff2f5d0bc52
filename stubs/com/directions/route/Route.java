// Stand-in for the directions library's Route: the points a route passes through.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Route {
    private final List<LatLng> points;

    public Route(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
