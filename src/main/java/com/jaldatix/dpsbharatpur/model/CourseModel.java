/*
 * A subject and chapter pair; UtilsTest filters and deduplicates these by subject and by chapter,
 * ignoring case.
 */
package com.jaldatix.dpsbharatpur.model;

/**
 * A course item as the server sends it.
 */
public class CourseModel {

    private String subject;
    private String chapter;

    public String getSubject() {
        return subject;
    }

    public String getChapter() {
        return chapter;
    }
}
