/*
 * Declares the HTTP endpoints the app calls, for Retrofit to turn into requests relative to a base
 * URL. Most methods send a caller-built RequestBody and get the raw response body back as a
 * String, leaving parsing to the caller. Methods returning Observable or Single run when
 * subscribed and need a Retrofit with an RxJava2 call adapter, as ApiClient adds. Methods
 * returning Call run through execute or enqueue. The two multipart uploads send form parts instead
 * and decode a ServerResponse.
 */
package com.ixtevia.newvstatus.retrofit;

import com.ixtevia.newvstatus.sdownloader.model.ServerResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /*MKGT RxJava starts*/
    @POST("v1/dpStatusRef/login")
    Observable<String> loginMKGT(@Body RequestBody params);

    @POST("v1/dpStatusRef/signUp")
    Observable<String> signUpMKGT(@Body RequestBody params);

    @POST("v1/dpStatusRef/home")
    Observable<String> home(@Body RequestBody params);

    @POST("v1/dpStatusRef/updateprofile")
    Observable<String> updateprofileMkgt(@Body RequestBody params);

    @POST("v1/dpStatusRef/profile")
    Observable<String> profileMkgt(@Body RequestBody params);

    /**
     * With no parameters, this POST is sent without a request body.
     */
    @POST("v1/dpStatusRef/leaderboard")
    Observable<String> leaderboard();

    @POST("v1/dpStatusRef/winnerlist")
    Observable<String>  winnerlistLeader();

    @POST("v1/dpStatusRef/network")
    Observable<String> networkMkgt(@Body RequestBody params);

    @POST("v1/dpStatusRef/networksdetails")
    Observable<String> networksdetails(@Body RequestBody params);

    @POST("v1/dpStatusRef/contactus")
    Observable<String> contactus(@Body RequestBody params);

    @POST("v1/dpStatusRef/paytm")
    Observable<String> paytm(@Body RequestBody params);

    @POST("v1/dpStatusRef/userredeemhis")
    Observable<String> userredeemhis(@Body RequestBody params);

    @POST("v1/dpStatusRef/getcontactreplay")
    Observable<String> notification(@Body RequestBody params);

    /**
     * A GET that puts the package name into the query string under packageName.
     */
    @GET("v1/dashboard/generalSetting")
    Observable<String> settingDP(@Query("packageName") String packageName);

    /**
     * The tFactor group follows the same pattern: the caller's RequestBody is the POST body, and
     * each subscription emits the reply once as a raw String.
     */
    @POST("v1/tFactor/dpsend")
    Observable<String> dpsend(@Body RequestBody params);

    @POST("v1/tFactor/dpchangesend")
    Observable<String> dpchangesend(@Body RequestBody params);

    @POST("v1/tFactor/dpchangeverify")
    Observable<String> dpchangeverify(@Body RequestBody params);

    @POST("v1/tFactor/dpverify")
    Observable<String> dpverify(@Body RequestBody params);

    @POST("v1/tFactor/forgotpass")
    Observable<String> forgotpass(@Body RequestBody params);
    /*MKGT RxJava end*/

    @Multipart
    @POST("v2/upload/media")
    Call<ServerResponse> uploadImageData(@Part("regId") RequestBody regId, @Part("actionType") RequestBody actionType, @Part("language") RequestBody language,
                                         @Part("caption") RequestBody caption, @Part("text") RequestBody text, @Part("isApproved") RequestBody isApproved,
                                         @Part("tags") RequestBody tags, @Part("source") RequestBody source, @Part("isPrivate") RequestBody isPrivate,
                                         @Part("privacyType") RequestBody privacyType, @Part MultipartBody.Part image, @Part MultipartBody.Part cover);

    @Multipart
    @POST("v1/upload/dilhindustani/media")
    Call<ServerResponse> uploadProfileImageData(@Part("userId") RequestBody regId, @Part("type") RequestBody type, @Part MultipartBody.Part image);

    /*DP Status start*/
    @POST("v1/dpStatus/search")
    Call<String> searchUser(@Query("SearchValue") String SearchValue);

    /**
     * From here on, methods return a Call that does nothing until execute or enqueue. Each Call
     * can run only once, so a retry needs clone().
     */
    @POST("v1/dpStatus/account/create")
    Call<String> videoSignUp(@Body RequestBody params);

    @POST("v1/dpStatus/account/profile")
    Call<String> profile(@Body RequestBody params);

    @POST("v1/dpStatus/account/edit")
    Call<String> updateProfile(@Body RequestBody params);
    /* DP Status end*/

    @GET("v1/artical/ArticleExplore")
    Call<String> ArticleExplore();

    @POST("v1/artical/byId")
    Call<String> getArticalById(@Body RequestBody params);

    @POST("v1/artical/byTag")
    Call<String> getArticalByTag(@Body RequestBody params);

    @POST("v1/artical/byCategory")
    Call<String> getArticalByCategory(@Body RequestBody params);

    /**
     * encoded = true stops Retrofit from URL-encoding the path value. The int is turned into text,
     * so an id of 5 gives v1/news/list/5.
     */
    @GET("v1/news/list/{languageId}")
    Call<String> news(@Path(value = "languageId", encoded = true) int id
    );

    /**
     * Adds a fixed Content-Type header to this GET, alongside the encoded languageId path segment.
     */
    @GET("v1/tag/Upload/{languageId}")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<String> HashCateLang(@Path(value = "languageId", encoded = true) int id
    );

    /**
     * Single emits exactly one response string or one error, unlike the Observable methods above.
     */
    @GET(value = "v1/stickers/getstickerlist")
    Single<String> getAllStickers();

    @POST("v4/generalInfo/pitaraTagVideo")
    Call<String> pitaraTagVideo(@Body RequestBody params);

    @POST("v1/tag/search")
    Call<String> search(@Body RequestBody params);

    @POST("v2/generalInfo/find/myUpload")
    Call<String> myUpload(@Body RequestBody params);


    @POST("v4/generalInfo/find")
    Call<String> filterInfo(@Body RequestBody params);

    @POST("v2/generalInfo/findById")
    Call<String> findById(@Body RequestBody params);


    @POST("v1/videos/find")
    Call<String> Info(@Body RequestBody params);

    @POST("v1/generalInfo/commentByUser")
    Call<String> commentByUser(@Body RequestBody params);

    @POST("v4/generalInfo/home")
    Call<String> LokpriyaPost(@Body RequestBody params);

    @POST("v1/report/spam")
    Call<String> spam(@Body RequestBody params);

    @POST("v1/generalInfo/likeByUser")
    Call<String> likeByUser(@Body RequestBody params);

    @POST("v4/generalInfo/video")
    Call<String> getVideo(@Body RequestBody params);

    @POST("v1/generalInfo/comment")
    Call<String> commentList(@Body RequestBody params);

    @POST("v1/follow/Add")
    Call<String> AddFollow(@Body RequestBody params);

    @POST("v1/follow/followerslist")
    Call<String> followerslist(@Body RequestBody params);

    @POST("v1/follow/followinglist")
    Call<String> followinglist(@Body RequestBody params);

    @POST("v1/follow/notification")
    Call<String> followPushNotification(@Body RequestBody params);

    @POST("v1/generalInfo/myUpload/delete")
    Call<String> deletePost(@Body RequestBody params);

    @POST("v1/generalInfo/dataloadingerroradd")
    Call<String> dataloadingerroradd(@Body RequestBody params);

    @POST("v1/dpStatus/contactUs/create")
    Call<String> contactUsFeedBack(@Body RequestBody params);

    /**
     * Although this is a POST, languageId goes into the query string and no body is sent.
     */
    @POST("v1/generalInfo/videokapitaraexplorer")
    Call<String> videokapitaraexplorer(@Query("languageId") int languageId);

    @POST("v1/appSelling/banners")
    Call<String> banners(@Body RequestBody params);
}
