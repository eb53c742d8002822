/*
 * Gson or reflection sets date; getDate returns that same Date object.
 */
package com.jaldatix.dpsbharatpur.model;

import java.util.Date;

/**
 * A calendar event as the server sends it.
 */
public class CalendarModel {

    private Date date;

    public Date getDate() {
        return date;
    }
}
