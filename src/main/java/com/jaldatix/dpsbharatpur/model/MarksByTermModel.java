/*
 * Gson fills both fields; UtilsTest checks exam membership by examID and subject membership by
 * subject, both without regard to case.
 */
package com.jaldatix.dpsbharatpur.model;

/**
 * One exam's marks in a subject as the server sends them.
 */
public class MarksByTermModel {

    private String examID;
    private String subject;

    public String getExamID() {
        return examID;
    }

    public String getSubject() {
        return subject;
    }
}
