/*
 * Stored as JSON under KEY_STUDENT; a parent's timetable request sends this studentID.
 */
package com.jaldatix.dpsbharatpur.model;

/**
 * A parent's student as the server sends it.
 */
public class StudentModel {

    private String studentID;

    public String getStudentID() {
        return studentID;
    }
}
