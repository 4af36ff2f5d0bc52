/*
 * Receives the result of a things-to-do request: the parsed points of interest, or a failure
 * message.
 */
package com.ralberio.snowroads.comms;

import com.ralberio.snowroads.model.PointOfInterest;

import java.util.ArrayList;

public interface ThingsToDoRequestDelegate {
    void thingsToDoRequestSuccess(ArrayList<PointOfInterest> pois);
    /**
     * Both requests always pass "failed".
     */
    void thingsToDoRequestFailed(String message);
}
