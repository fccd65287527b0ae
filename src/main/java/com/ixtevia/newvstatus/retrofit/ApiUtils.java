/*
 * Creates ApiInterface implementations from the Retrofit clients, each call resolving its base URL
 * through Urls.
 */
package com.ixtevia.newvstatus.retrofit;

import android.content.Context;

import java.io.FileNotFoundException;

public class ApiUtils {

    private ApiUtils() {

    }

    public static ApiInterface getAPIService(Context context) {

        try {
            return ApiClient.getClient(context, Urls.url_api_utilsDynamic(context)).create(ApiInterface.class);
        } catch (FileNotFoundException e) {
            // A FileNotFoundException while building the client yields null, so callers must check
            // the result before use.
            return null;
        }
    }

    public static ApiInterface getAPIServiceSpl(Context context) {
        return ApiClientSpl.getClient(context, Urls.url_api_utils(context)).create(ApiInterface.class);
    }
}
