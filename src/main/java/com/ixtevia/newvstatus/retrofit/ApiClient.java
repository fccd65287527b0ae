/*
 * Builds the Retrofit client used for API calls, with an OkHttpClient that pins one host to the
 * public key of a certificate bundled as a raw resource. getClient reads and parses that
 * certificate, derives an OkHttp pin from it and sets one-minute timeouts. It keeps the first
 * Retrofit it builds in a static field for reuse.
 */
package com.ixtevia.newvstatus.retrofit;

import android.content.Context;

import com.ixtevia.newvstatus.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Shared by all callers; it is set only on the first getClient call that finds it null, and
     * later calls return that same instance.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(Context context, String baseUrl) throws FileNotFoundException {

        Certificate certificate = null;
        InputStream inputStream = null;

        try {
            // read the certificate from raw
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            inputStream = context.getResources().openRawResource(R.raw.ccwtr);

            try {
                // convert the certificate
                certificate = certificateFactory.generateCertificate(inputStream);
            } catch (CertificateException e) {

            }
        } catch (CertificateException e) {

        } finally {
            try {
                // close the input stream
                inputStream.close();
            } catch (IOException e) {

            }
        }
        // CertificatePinner.pin turns the certificate's public key into a pin of the form sha256/
        // followed by the Base64 hash, which the pinner matches against the server's certificate
        // chain.
        String pinString = CertificatePinner.pin(certificate);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(Urls.url_Pinnig(context), pinString)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .certificatePinner(certificatePinner)
                .connectTimeout(1, TimeUnit.MINUTES)// connect timeout
                .writeTimeout(1, TimeUnit.MINUTES) // write timeout
                .readTimeout(1, TimeUnit.MINUTES)// read timeout
                .build();

        if (retrofit == null) {
            // Scalars is registered before Gson, and Retrofit uses the first converter that
            // accepts a type. String responses therefore arrive as raw text, while other types
            // such as ServerResponse go through Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
