/*
 * Lazily builds one ApiService through Retrofit against the YouTube base URL, with its own
 * OkHttpClient and a scalars converter so bodies can come back as plain strings. It then hands
 * that same instance to every later caller.
 */
package com.pelvelor.sekkonds.tube.extractor.api_service

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class ApiServiceHolder {

    companion object {
        private var service: ApiService? = null
        fun getService(): ApiService{
            if(service == null){
                service = Retrofit.Builder()
                    .baseUrl("https://www.youtube.com/")
                    .client(OkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(ApiService::class.java)
            }
            return service!!
        }

    }
}
