/*
 * Holds one subject; UtilsTest matches a mark's subject against it, ignoring case.
 */
package com.jaldatix.dpsbharatpur.model;

/**
 * Marks grouped by subject.
 */
public class MarksByTermGroupModel {

    private String subject;

    public String getSubject() {
        return subject;
    }
}
