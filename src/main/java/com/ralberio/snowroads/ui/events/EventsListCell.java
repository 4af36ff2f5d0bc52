/*
 * A list row view that inflates the event cell layout into itself and shows one event's title,
 * short description, and the month and day of its start date. Both constructors call init, which
 * has to run before setEvent because setEvent writes into the text views that init looks up.
 */
package com.ralberio.snowroads.ui.events;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.helpers.CalendarHelper;
import com.ralberio.snowroads.model.Event;

public class EventsListCell extends FrameLayout {

    TextView title;
    TextView subtitle;
    TextView monthName;
    TextView dayOfMonth;

    Event event;

    public EventsListCell(Context context) {
        super(context);
        init(context);
    }

    public EventsListCell(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(final Context context) {
        inflate(getContext(), R.layout.cell_event, this);

        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
        monthName = findViewById(R.id.month_name);
        dayOfMonth = findViewById(R.id.day_of_month);
    }

    public void setEvent(final Event event) {
        this.event = event;

        title.setText(event.getTitle());
        subtitle.setText(event.getShortDescription());

        monthName.setText(CalendarHelper.monthFromDate(event.getStartDate()));
        // Appending an empty string turns the day value into its text form before it is shown.
        dayOfMonth.setText(CalendarHelper.dayFromDate(event.getStartDate()) + "");
    }
}
