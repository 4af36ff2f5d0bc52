// Stand-in for the directions library's AbstractRouting: the base of a routing request, with its
// travel modes.
package com.directions.route;

public abstract class AbstractRouting {

    public enum TravelMode {
        DRIVING
    }

    public abstract void execute();
}
