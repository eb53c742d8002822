/*
 * Reads one private preferences file and decodes the stored JSON with a new Gson on every call,
 * with no caching.
 */
package com.jaldatix.dpsbharatpur.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldatix.dpsbharatpur.model.StudentModel;
import com.jaldatix.dpsbharatpur.model.UserModel;
import com.google.gson.Gson;

/**
 * The signed-in user's stored state. The sign-in screen keeps the user and, for a parent, the
 * student as JSON under KEY_USER and KEY_STUDENT; KEY_BASE_URL, when set, points the app at
 * another server.
 */
public class PrefManager {

    public static final String PREF_NAME = "dpsbharatpur";
    public static final String KEY_USER = "user";
    public static final String KEY_STUDENT = "student";
    public static final String KEY_BASE_URL = "base_url";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        // In tests, Screens writes this same file through PREF_NAME with mode 0, which equals
        // MODE_PRIVATE.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public UserModel getUser() {
        // When nothing is stored, Gson gets null JSON and returns null, so callers must handle a
        // signed-out state; malformed JSON makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(pref.getString(KEY_USER, null), UserModel.class);
    }

    public StudentModel getStudent() {
        return new Gson().fromJson(pref.getString(KEY_STUDENT, null), StudentModel.class);
    }

    public String getBaseUrl() {
        return pref.getString(KEY_BASE_URL, null);
    }
}
