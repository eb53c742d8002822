/*
 * The same subject and chapter pair as CourseModel; UtilsTest groups chapters under a subject,
 * ignoring case.
 */
package com.jaldatix.dpsbharatpur.model;

/**
 * An e-learning item as the server sends it.
 */
public class ELeaningByCategoryModel {

    private String subject;
    private String chapter;

    public String getSubject() {
        return subject;
    }

    public String getChapter() {
        return chapter;
    }
}
