// Stand-in for the directions library's Routing: with no directions service here, execute() tells
// the listener routing started, then gives one route straight through the waypoints in order
// (fewer than two waypoints fail). Travel mode and key are accepted only.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Routing extends AbstractRouting {

    public static class Builder {
        private RoutingListener listener;
        private List<LatLng> waypoints = new ArrayList<>();

        public Builder travelMode(TravelMode travelMode) {
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints = Arrays.asList(points);
            return this;
        }

        public Builder key(String key) {
            return this;
        }

        public Routing build() {
            return new Routing(listener, waypoints);
        }
    }

    private final RoutingListener listener;
    private final List<LatLng> waypoints;

    private Routing(RoutingListener listener, List<LatLng> waypoints) {
        this.listener = listener;
        this.waypoints = waypoints;
    }

    @Override
    public void execute() {
        listener.onRoutingStart();
        if (waypoints.size() < 2) {
            listener.onRoutingFailure(new RouteException("Need at least two waypoints"));
            return;
        }
        ArrayList<Route> routes = new ArrayList<>();
        routes.add(new Route(new ArrayList<>(waypoints)));
        listener.onRoutingSuccess(routes, 0);
    }
}
