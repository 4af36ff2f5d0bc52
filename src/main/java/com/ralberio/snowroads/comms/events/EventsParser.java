/*
 * Turns JSON from the events endpoint into Event objects and saves each one through the event DAO
 * as soon as it is parsed. The array form walks the elements in order and hands each one to the
 * single-object form, so every event it returns has already been written with insertOrReplace.
 */
package com.ralberio.snowroads.comms.events;

import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsParser {

	/**
	 * Any element that is not an object, or that lacks a field, throws and aborts the whole list.
	 * Events parsed before it stay saved.
	 */
	protected static ArrayList<Event> parse(JSONArray response) throws JSONException {
		ArrayList<Event> items = new ArrayList<Event>();
		for(int i = 0; i < response.length(); i++) {
			items.add(parse(response.getJSONObject(i)));
		}
		return items;
	}

	public static Event parse(JSONObject o) throws JSONException {
		Event event = new Event();
		// getLong and getString throw JSONException when a key is missing, so each of these fields
		// is required.
		event.setEId(o.getLong("id"));
		event.setTitle(o.getString("title"));
        // Dates must be yyyy-MM-dd. If the start date fails, the end date is never parsed either,
        // because both sit in one try.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = o.getString("start_date");
        String endDate = o.getString("end_date");
        try {
            event.setStartDate(format.parse(startDate));
            event.setEndDate(format.parse(endDate));
        } catch (ParseException e) {
            // A bad date only prints a stack trace, and the event still loads and is saved without
            // it.
            e.printStackTrace();
        }
		event.setStartTime(o.getString("start_time"));
		event.setEndTime(o.getString("end_time"));
		event.setLongDescription(o.getString("long_description"));
		event.setShortDescription(o.getString("short_description"));
		event.setPlaceId(o.getLong("place_id"));
		event.setContactEmail(o.getString("contact_email"));
		event.setContactDescription(o.getString("contact_description"));
		event.setContactPhone(o.getString("contact_phone"));
        event.setKeyImageUrl(o.getString("key_image_url"));
        event.setWebsite(o.getString("website"));
        event.setDateList(o.getString("date_list"));
        // Saving happens here, before returning, so callers get an already-stored event.
        DaoManager.getInstance().getEventDao().insertOrReplace(event);
		return event;
	}
}
