/*
 * Builds a new Retrofit instance for the given base URL on each call, with a fresh OkHttpClient
 * that allows one minute each to connect, write and read. The scalars converter is tried first, so
 * String results stay raw text and other types go to Gson. Calls can return RxJava 2 types.
 */
package com.ixtevia.newvstatus.retrofit;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** The client of the splash call (general settings), which runs before the pinned API base is known. */
public class ApiClientSpl {

    public static Retrofit getClient(Context context, String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
