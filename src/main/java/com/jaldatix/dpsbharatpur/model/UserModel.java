/*
 * Every field stays the server's string. The tests expect usertype to match without regard to
 * case, a student's loginuserID to be sent as studentID, and classesID and sectionID to be sent as
 * classId and sectionId.
 */
package com.jaldatix.dpsbharatpur.model;

/**
 * The signed-in user as the server sends it.
 */
public class UserModel {

    private String usertype;
    private String loginuserID;
    private String classesID;
    private String sectionID;

    public String getUsertype() {
        return usertype;
    }

    public String getLoginuserID() {
        return loginuserID;
    }

    public String getClassesID() {
        return classesID;
    }

    public String getSectionID() {
        return sectionID;
    }
}
