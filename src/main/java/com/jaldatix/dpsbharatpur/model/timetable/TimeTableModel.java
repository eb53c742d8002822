/*
 * Gson fills these string fields from each entry of the routines array; nothing here parses the
 * times.
 */
package com.jaldatix.dpsbharatpur.model.timetable;

/**
 * One routine of a class timetable as the server's routines array carries it.
 */
public class TimeTableModel {

    private String day;
    private String subject;
    private String teacher;
    /**
     * The times stay as sent, and TimetableAdapter shows them as start, dash, end.
     */
    private String startTime;
    private String endTime;

    public String getDay() {
        return day;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
