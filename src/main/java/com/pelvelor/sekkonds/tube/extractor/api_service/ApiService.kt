/*
 * Declares the site calls as Retrofit suspend functions. The caller passes each full URL through
 * @Url, except for the one fixed analysis endpoint. Each call returns the raw Response, so the
 * caller can check the status code, since a non-2xx reply does not throw.
 */
package com.pelvelor.sekkonds.tube.extractor.api_service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The site's endpoints; every body is read as a raw string (scalars converter). */
interface ApiService {

    /**
     * pbj defaults to "1" here but must be passed explicitly to search. The language goes in the
     * hl query rather than a header.
     */
    @GET
    suspend fun getChannelVideos(
        @Url url: String,
        @Header("X-YouTube-Client-Version") clientVersion: String,
        @Query("hl") language: String,
        @Query("pbj") pbj: String = "1"
    ): Response<String>

    /**
     * The caller must serialize postData beforehand, because it is sent unchanged as the request
     * body.
     */
    @POST
    suspend fun browse(@Url url: String, @Body postData: String): Response<String>

    /**
     * The language is sent in the Accept-Language header, and the client name and version go in
     * separate headers.
     */
    @GET
    suspend fun search(
        @Url url: String,
        @Header("X-YouTube-Client-Version") clientVersion: String,
        @Header("X-YouTube-Client-Name") clientName: String,
        @Header("Accept-Language") language: String,
        @Query("pbj") pbj: String,
        @Query("search_query") query: String
    ): Response<String>

    /**
     * Every argument becomes a query parameter, and none has a default.
     */
    @GET
    suspend fun suggest(
        @Url url: String,
        @Query("client") client: String,
        @Query("gl") country: String,
        @Query("ds") dataSource: String,
        @Query("hl") language: String,
        @Query("q") query: String
    ): Response<String>

    @GET
    suspend fun getWatchPage(@Url url: String): Response<String>

    /**
     * Form-encoded call that posts the video id, format, quality and mateId as fields, with a
     * Referer header the caller supplies.
     */
    @FormUrlEncoded
    @POST
    suspend fun convert(
        @Url url: String,
        @Field("v_id") tubeId: String,
        @Field("ftype") ftype: String,
        @Field("fquality") fquality: String,
        @Field("_id") mateId: String,
        @Header("Referer") referer: String
    ): Response<String>

    /** The converter's analysis of a watch page: its key for the song and the sizes of its formats. */
    @FormUrlEncoded
    @POST("https://www.y2mate.com/mates/en5/analyze/ajax")
    suspend fun fetchPage(
        @Field("url") watchUrl: String,
        @Header("Referer") referer: String,
        @Field("ajax") ajax: String = "1"
    ): Response<String>
}
