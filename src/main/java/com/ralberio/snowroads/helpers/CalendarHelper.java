package com.ralberio.snowroads.helpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Parts of an event's date for its list cell. An event may lack its dates: null gives an empty
 * month and day 0.
 */
public class CalendarHelper {

    public static String monthFromDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("MMMM", Locale.UK).format(date);
    }

    public static int dayFromDate(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
