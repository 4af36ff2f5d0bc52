/*
 * Feeds Event objects to an Android list view. The whole list is swapped in through setEvents,
 * getCount reports its size, and getView builds a cell for each position and hands it that event.
 */
package com.ralberio.snowroads.ui.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberio.snowroads.model.Event;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Event> events;

    public EventsAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so the adapter reports zero rows before setEvents is first
        // called.
        events = new ArrayList<Event>();
    }

    @Override
    public int getCount() {
        // setEvents stores whatever it is given, so a null list shows as zero rows.
        if (events == null) {
            return 0;
        } else {
            return events.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow position rather than the event.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call and convertView is not reused.
        EventsListCell cell = new EventsListCell(context);
        cell.setEvent(events.get(position));
        return cell;
    }

    public void setEvents(ArrayList<Event> events) {
        // The reference is kept as given, so later changes to that list show in this adapter too.
        this.events = events;
    }
}
