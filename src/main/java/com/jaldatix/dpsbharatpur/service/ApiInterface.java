/*
 * Each call sends its map as a form-encoded body and returns the raw ResponseBody for the screen
 * to parse; for example, a map of studentID to 11 posts studentID=11.
 */
package com.jaldatix.dpsbharatpur.service;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The school server's calls: each posts the screen's map as form fields to the path of its name.
 */
public interface ApiInterface {

    /**
     * The paths have no leading slash, so they resolve under the base URL's path. Retrofit rejects
     * a null map, key or value.
     */
    @FormUrlEncoded
    @POST("studentClassTimetable")
    Call<ResponseBody> studentClassTimetable(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("web_confrence_list")
    Call<ResponseBody> web_confrence_list(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("web_url_list")
    Call<ResponseBody> web_url_list(@FieldMap HashMap<String, String> map);
}
