/*
 * Gson fills subjectID by reflection; no code here sets it.
 */
package com.jaldatix.dpsbharatpur.model;

/**
 * An assignment as the server sends it.
 */
public class AssignmentModel {

    private String subjectID;

    public String getSubjectID() {
        return subjectID;
    }
}
