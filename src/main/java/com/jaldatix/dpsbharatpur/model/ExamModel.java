package com.jaldatix.dpsbharatpur.model;

/**
 * An exam as the server sends it.
 */
public class ExamModel {
}
