package com.solrovex.addons.all.pe.glgl;

import com.solrovex.addons.all.pe.glgl.mod.Mod;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitApi {

    /**
     * The check address; redirects are not followed, so the caller reads the Location header.
     */
    @GET
    Call<String> checkShowAd(@Url String url);

    /**
     * Pages count from 1; the screens' first request is page=1.
     */
    @GET("api/addons")
    Call<List<Mod>> getAllAddons(@Query("sort") String sort, @Query("category") String category, @Query("page") int page);

    @GET("api/search")
    Call<List<Mod>> getSearch(@Query("query") String query, @Query("page") int page, @Query("offset") int offset);

    /**
     * The whole mod (text, images, downloads) for a list item.
     */
    @POST("api/page")
    Call<Mod> getPage(@Body Mod mod);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
