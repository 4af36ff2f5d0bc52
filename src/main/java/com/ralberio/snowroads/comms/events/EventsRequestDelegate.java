/*
 * Callback pair through which EventsRequest hands over a list of parsed events or a failure
 * message.
 */
package com.ralberio.snowroads.comms.events;

import com.ralberio.snowroads.model.Event;

import java.util.ArrayList;

public interface EventsRequestDelegate {
	public void eventsSuccess(ArrayList<Event> items);
	public void eventsFailed(String message);
}
