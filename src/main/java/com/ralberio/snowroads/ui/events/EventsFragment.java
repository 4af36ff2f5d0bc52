/*
 * Shows a list of events fetched over the network, with a loading overlay on screen while a
 * request is in flight. onCreateView builds the adapter and list and shows the overlay. onStart
 * sends an EventsRequest with this fragment as its delegate, and the request answers through
 * eventsSuccess or eventsFailed, both of which hide the overlay. The last successful list is kept
 * in a field so that a rebuilt view can show it again.
 */
package com.ralberio.snowroads.ui.events;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.comms.events.EventsRequest;
import com.ralberio.snowroads.comms.events.EventsRequestDelegate;
import com.ralberio.snowroads.model.Event;

import java.util.ArrayList;

public class EventsFragment extends Fragment implements EventsRequestDelegate {

    private ListView listView;
    private EventsAdapter eventsAdapter;
    private EventsRequest eventsRequest;
    private ArrayList<Event> events;
    private RelativeLayout loading;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_events_list, container, false);

        getActivity().setTitle("Events");

        eventsAdapter = new EventsAdapter(getActivity());

        listView = rootView.findViewById(R.id.list);
        listView.setAdapter(eventsAdapter);

        loading = rootView.findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);

        // events is null until the first success; after that this puts the previously loaded list
        // back while a new request runs.
        eventsAdapter.setEvents(events);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        loading.setVisibility(View.VISIBLE);

        // onStart runs each time the fragment is started, so the events are fetched again on every
        // return, not only on first creation.
        eventsRequest = new EventsRequest(this.getActivity(), "events.json", this);
        eventsRequest.send();
    }

    @Override
    public void eventsSuccess(final ArrayList<Event> events) {
        this.events = events;
        eventsAdapter.setEvents(events);
        eventsAdapter.notifyDataSetChanged();

        loading.setVisibility(View.GONE);
    }

    @Override
    public void eventsFailed(final String error) {
        System.out.println("fail");
        loading.setVisibility(View.GONE);
    }
}
