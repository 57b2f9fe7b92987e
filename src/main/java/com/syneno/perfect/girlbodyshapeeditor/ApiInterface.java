/*
 * Retrofit service with two POST calls to the same endpoint, photography.php, that differ only in
 * the type the response body is converted to.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import retrofit2.Call;
import retrofit2.http.POST;

import unnamed.CategoryResponse;
import unnamed.VideoResponse;

public interface ApiInterface {
    @POST("photography.php")
    Call<VideoResponse> getVideoData();
    @POST("photography.php")
    Call<CategoryResponse> getCategory();
}
