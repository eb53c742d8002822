/*
 * Holds one entry as strings. Gson fills it for list rows, and the setters let code build one by
 * hand, as the tab test does. Because it is Serializable and holds only String fields, it can go
 * into an intent through putExtra(String, Serializable).
 */
package com.jaldatix.dpsbharatpur.model.webconference;

import java.io.Serializable;

/**
 * A web conference or web link entry; passed between screens as an intent extra.
 */
public class WebConferenceModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; adding or
     * removing a field changes it.
     */
    private String id;
    private String checkall;
    private String classId;
    private String sectionId;
    private String subject;
    private String chapter;
    /**
     * The conference list splits this at the last slash into a meeting server and a room. The
     * tests expect a value with no scheme, or no slash at all, to be rejected with a toast. The
     * tab screen opens it unchanged.
     */
    private String url;
    private String title;
    private String filename;
    private String fileType;
    private String date;

    public void setId(String id) {
        this.id = id;
    }

    public void setCheckall(String checkall) {
        this.checkall = checkall;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getChapter() {
        return chapter;
    }

    public String getDate() {
        return date;
    }
}
