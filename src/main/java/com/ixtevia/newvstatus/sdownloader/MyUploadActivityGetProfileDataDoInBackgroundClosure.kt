/*
 * Handles the reply to the profile request made by a MyUploadActivity.getProfileData task and
 * fills the owning activity's profile header with it. On HTTP 200 the string body is decrypted
 * with Crypto.Decrypt and parsed by Gson into a Profile. Its fields are copied into the activity's
 * instance fields and its static companion fields, and then the views are filled. The cover and
 * profile pictures load through RxJava Observables that run on the io scheduler, deliver on the
 * main thread and are added to the activity's compositeDisposable. A 404, any other status code,
 * or a transport failure hides the progress bar and replaces the list with the no-data view and an
 * error message.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beInvisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.model.Profile
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback tied to one getProfileData task. It keeps no state of its own and reaches the
 * activity through task.owner on each access, so it always sees the task's current owner.
 */
class MyUploadActivityGetProfileDataDoInBackgroundClosure(private val task: MyUploadActivity.getProfileData) : Callback<String> {

    // Activity that owns the running profile task
    private val owner: MyUploadActivity
        get() = task.owner
    /**
     * outer and handler both return the same task object, not a copy.
     */
    internal val outer: MyUploadActivity.getProfileData get() = task
    internal val handler: MyUploadActivity.getProfileData get() = task

    /**
     * Does nothing at all when owner.activity is null, so a reply that arrives after that
     * reference is gone leaves the views untouched. Otherwise the status code picks one of three
     * branches: 200, 404, or anything else.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (owner.activity != null) {
            if (response.code() == 200) {
                val res = response.body()!!.toString()
                // The outer catch of this try only hides the progress bar. If a step fails midway,
                // the views filled before it keep their new values and the rest keep their old
                // ones.
                try {
                    try {
                        // Probes the decrypted payload; a failure here is ignored
                        val decrypt = Crypto.Decrypt(res, owner.activity)
                        JSONObject(decrypt)
                    } catch (e: Exception) {
                    }
                    // Decrypts the body a second time for Gson. If decryption or mapping fails
                    // here, control goes straight to the outer catch before any field or view is
                    // touched.
                    val gson = Gson()
                    val obj = gson.fromJson(Crypto.Decrypt(res, owner.activity), Profile::class.java)
                    // A false status skips all view work and shows the no-data layout instead of
                    // the list.
                    if (obj.status) {
                        owner.userId = obj.profileDetail.userId
                        owner.userName = obj.profileDetail.userName.trim()
                        val userEmailId = obj.profileDetail.userEmail.trim()
                        // The image URL is held in an AtomicReference so that one shared holder
                        // can be passed to the click listener and the completion handler built
                        // below, and read from the io thread.
                        val userImageRef = AtomicReference<String?>(obj.profileDetail.userImage.trim())
                        val profileCoverImageUrl = obj.profileDetail.coverImage.trim()
                        val coverText = obj.profileDetail.coverText.trim()
                        val youtubeUrl = obj.profileDetail.youtubeProfile.trim()
                        val instaUrl = obj.profileDetail.instaProfile.trim()
                        val facebookUrl = obj.profileDetail.facebookProfile.trim()
                        // Stored in static fields rather than locals because the update-profile
                        // click handler below reads them back when it builds its intent.
                        MyUploadActivity.profileCoverText = coverText
                        MyUploadActivity.youtubeProfileUrl = youtubeUrl
                        MyUploadActivity.instaProfileUrl = instaUrl
                        MyUploadActivity.facebookProfileUrl = facebookUrl
                        val statusText = obj.profileDetail.userStatus.trim()
                        MyUploadActivity.profileStatusText = statusText
                        owner.topicToSubscribe = obj.profileDetail.topicToSubscribe

                        val itsFollowing :Boolean
                        // Parsed but not used by anything further down this callback.
                        itsFollowing = obj.profileDetail.isFollow

                        val tvPosts = obj.profileDetail.post
                        val tvFollower = obj.profileDetail.followers
                        val tvFollowing = obj.profileDetail.followings
                        // The integer selects the account-type icon in the when block below.
                        // Values other than 1 to 4 leave the icon as it was.
                        val accountType = obj.profileDetail.accountType.toInt()

                        // Hands the profile image URL to Utils before setSocial runs.
                        val objUtilities = Utils(owner.activity)
                        objUtilities.userImage = userImageRef.get()
                        owner.setSocial()

                        try {
                            // Skips both cover-image paths once the activity is finishing, so no
                            // view lookups or subscriptions start on a closing screen.
                            if (!owner.isFinishing) {
                                // A blank cover URL (for example "   " after trim becomes "") uses
                                // the bundled profile_banner. Its bytes from Common.getBytArray go
                                // to the cover's click listener, and the update-profile layout is
                                // shown.
                                if (profileCoverImageUrl.isBlank()) {
                                    val bitmap = BitmapFactory.decodeResource(
                                        owner.resources,
                                        R.drawable.profile_banner
                                    )
                                    val b1 = Common.getBytArray(bitmap)
                                    owner.findViewById<ImageView>(R.id.profile_cover_image)
                                        .setOnClickListener(
                                            MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x1(b1, this)
                                        )
                                    val profile_update_layout =
                                        owner.findViewById<LinearLayout>(R.id.profile_update_layout)
                                    profile_update_layout.visibility = View.VISIBLE
                                } else {
                                    // The callable built from the URL and this callback runs on
                                    // the io thread. Its bitmap is then posted to the main thread,
                                    // so the view is only touched on the UI thread.
                                    val composite: Disposable =
                                        Observable.fromCallable(
                                            MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2(profileCoverImageUrl, this)
                                        )
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(
                                                AndroidSchedulers.mainThread()
                                            )
                                            .doOnComplete(MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x3(this))
                                            .doOnError(object : Consumer<Throwable> {
                                                // Runs before the subscriber's own error consumer,
                                                // so on a failed load both make
                                                // profile_update_layout visible. Unlike that
                                                // consumer, this one does not check whether the
                                                // activity is finishing first.
                                                override fun accept(throwable: Throwable) {
                                                    try {
                                                        val profile_update_layout =
                                                            owner.findViewById<LinearLayout>(
                                                                R.id.profile_update_layout
                                                            )
                                                        profile_update_layout.visibility = View.VISIBLE
                                                        Logger.e("err-->>")
                                                        throwable.stackTrace
                                                    } catch (e: Exception) {
                                                        val profile_update_layout =
                                                            owner.findViewById<LinearLayout>(
                                                                R.id.profile_update_layout
                                                            )
                                                        profile_update_layout.visibility = View.VISIBLE
                                                    }
                                                }
                                            }).subscribe(
                                                { subResponse ->
                                                    if (!owner.activity!!.isFinishing && !owner.activity!!.isDestroyed) {
                                                        // The bitmap goes into the static
                                                        // profileCoverPicBitmap first and the view then
                                                        // reads it from there. That only happens while
                                                        // owner.activity is neither finishing nor destroyed.
                                                        MyUploadActivity.profileCoverPicBitmap = subResponse
                                                        owner.findViewById<ImageView>(R.id.profile_cover_image)
                                                            .setImageBitmap(
                                                                MyUploadActivity.profileCoverPicBitmap
                                                            )
                                                    }
                                                }
                                            ) { throwable ->
                                                if (owner.isFinishing || owner.isDestroyed) return@subscribe
                                                // Reached only when the activity is still alive. The
                                                // early return above drops errors that arrive after
                                                // the screen has closed.
                                                try {
                                                    val profile_update_layout =
                                                        owner.findViewById<LinearLayout>(R.id.profile_update_layout)
                                                    profile_update_layout.visibility = View.VISIBLE
                                                    Logger.e("err-->>")
                                                    throwable.stackTrace
                                                } catch (e: Exception) {
                                                    val profile_update_layout =
                                                        owner.findViewById<LinearLayout>(R.id.profile_update_layout)
                                                    profile_update_layout.visibility = View.VISIBLE
                                                }
                                            }
                                    // Registering the subscription lets the activity dispose it
                                    // together with the others. Once disposed, no bitmap or error
                                    // is delivered to the views.
                                    owner.compositeDisposable.add(composite)
                                }
                            }
                        } catch (e: Exception) {
                            // Failures in the cover step are printed and swallowed, so the
                            // profile-picture step below still runs.
                            e.printStackTrace()
                        }
                        // Still the trimmed image URL from the parsed profile, since nothing above
                        // replaces the value held in userImageRef.
                        val pinimagesrc: String = userImageRef.get()!!
                        try {
                            // Same guard as the cover step: the profile picture is not loaded once
                            // the activity is finishing.
                            if (!owner.isFinishing) {
                                // A blank picture URL falls back to the bundled img_5 bytes for
                                // the click listener. Unlike the blank-cover path, this path does
                                // not change the update-profile layout's visibility.
                                if (pinimagesrc.isBlank()) {
                                    val bitmap = BitmapFactory.decodeResource(
                                        owner.resources,
                                        R.drawable.img_5
                                    )
                                    val b1 = Common.getBytArray(bitmap)
                                    owner.findViewById<CircleImageView>(R.id.profile_image)
                                        .setOnClickListener(
                                            MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x7(b1, this, userImageRef)
                                        )
                                } else {
                                    // getBitmapProfilePic receives the URL read from userImageRef
                                    // and runs on the io thread. Only the resulting bitmap crosses
                                    // to the main thread.
                                    val composite =
                                        Observable.fromCallable(Callable { owner.getBitmapProfilePic(userImageRef.get()!!) })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(
                                                AndroidSchedulers.mainThread()
                                            )
                                            .doOnComplete(
                                                MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x9(this, userImageRef)
                                            )
                                            .doOnError(object : Consumer<Throwable> {
                                                // Mirrors the cover error hook: a failed
                                                // profile-picture load shows profile_update_layout
                                                // before the subscriber's error consumer runs.
                                                override fun accept(throwable: Throwable) {
                                                    try {
                                                        val profile_update_layout =
                                                            owner.findViewById<LinearLayout>(
                                                                R.id.profile_update_layout
                                                            )
                                                        profile_update_layout.visibility = View.VISIBLE
                                                        Logger.e("err-->>")
                                                        throwable.stackTrace
                                                    } catch (e: Exception) {
                                                        val profile_update_layout =
                                                            owner.findViewById<LinearLayout>(
                                                                R.id.profile_update_layout
                                                            )
                                                        profile_update_layout.visibility = View.VISIBLE
                                                    }
                                                }
                                            }).subscribe(
                                                { subResponse ->
                                                    if (!owner.activity!!.isFinishing && !owner.activity!!.isDestroyed) {
                                                        // Kept in the static profilePicBitmap before
                                                        // display, following the same pattern as the cover
                                                        // bitmap.
                                                        MyUploadActivity.profilePicBitmap = subResponse
                                                        owner.findViewById<CircleImageView>(R.id.profile_image)
                                                            .setImageBitmap(
                                                                MyUploadActivity.profilePicBitmap
                                                            )
                                                    }
                                                }
                                            ) { throwable ->
                                                if (owner.isFinishing || owner.isDestroyed) return@subscribe
                                                // Same fallback as the cover subscriber: it shows
                                                // the update-profile layout and logs, but only while
                                                // the activity is alive.
                                                try {
                                                    val profile_update_layout =
                                                        owner.findViewById<LinearLayout>(R.id.profile_update_layout)
                                                    profile_update_layout.visibility = View.VISIBLE
                                                    Logger.e("err-->>")
                                                    throwable.stackTrace
                                                } catch (e: Exception) {
                                                    val profile_update_layout =
                                                        owner.findViewById<LinearLayout>(R.id.profile_update_layout)
                                                    profile_update_layout.visibility = View.VISIBLE
                                                }
                                            }
                                    // Added to the same compositeDisposable as the cover load, so
                                    // disposing it stops both picture loads.
                                    owner.compositeDisposable.add(composite)
                                }
                            }
                        } catch (e: Exception) {
                            // Failures in the picture step are printed and swallowed, so the icon,
                            // text and counters below are still filled.
                            e.printStackTrace()
                        }
                        // Types 2 and 3 share one drawable. Any other number leaves
                        // profile_account_type_icon unchanged.
                        when (accountType) {
                            1 -> (owner.findViewById(R.id.profile_account_type_icon) as ImageView).setImageDrawable(
                                ContextCompat.getDrawable(
                                    owner.activity!!,
                                    R.drawable.profile_account_type1
                                )
                            )
                            2 -> (owner.findViewById(R.id.profile_account_type_icon) as ImageView).setImageDrawable(
                                ContextCompat.getDrawable(
                                    owner.activity!!,
                                    R.drawable.profile_account_type2_3
                                )
                            )
                            3 -> (owner.findViewById(R.id.profile_account_type_icon) as ImageView).setImageDrawable(
                                ContextCompat.getDrawable(
                                    owner.activity!!,
                                    R.drawable.profile_account_type2_3
                                )
                            )
                            4 -> (owner.findViewById(R.id.profile_account_type_icon) as ImageView).setImageDrawable(
                                ContextCompat.getDrawable(
                                    owner.activity!!,
                                    R.drawable.profile_account_type4
                                )
                            )
                        }
                        // The length test adds nothing once !isBlank holds. A blank cover text
                        // makes the view invisible rather than gone, so it keeps its space in the
                        // layout.
                        if (!coverText.isBlank() && coverText.length > 0) {
                            (owner.findViewById(R.id.profile_cover_text) as TextView).text =
                                coverText
                        } else (owner.findViewById(R.id.profile_cover_text) as TextView).beInvisible()

                        // A blank status falls back to the default_status_text resource, so the
                        // read-more text view is never left empty. readMoreOption must already be
                        // set, or the !! throws into the outer catch.
                        if (!statusText.isBlank() && statusText.isNotEmpty()) {
                            owner.readMoreOption!!.addReadMoreTo(
                                owner.findViewById<TextView>(R.id.profile_user_status_text),
                                statusText
                            )
                        } else {
                            owner.readMoreOption!!.addReadMoreTo(
                                owner.findViewById<TextView>(R.id.profile_user_status_text),
                                owner.resources.getString(R.string.default_status_text)
                            )

                        }

                        (owner.findViewById(R.id.posts) as TextView).text =
                            Common.prettyCount(tvPosts.toLong())
                        (owner.findViewById(R.id.follower) as TextView).text =
                            Common.prettyCount(tvFollower.toLong())
                        (owner.findViewById(R.id.following) as TextView).text =
                            Common.prettyCount(tvFollowing.toLong())
                        (owner.findViewById(R.id.likes) as TextView).text =
                            Common.prettyCount(obj.profileDetail.likes.toLong())
                        (owner.findViewById(R.id.username) as TextView).text = owner.userName
                        (owner.findViewById(R.id.fol_layout) as LinearLayout).visibility =
                            View.GONE
                        (owner.findViewById(R.id.notification_layout) as LinearLayout).visibility =
                            View.GONE
                        // The click handler is attached on every successful response, and each one
                        // replaces the previous listener on profile_update_layout.
                        owner.findViewById<LinearLayout>(R.id.profile_update_layout)
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    owner.goToProfile = true
                                    // Opens UpdateProfileActivity with the current profile values
                                    // as extras under the keys riddd, name, coverText, userStatus,
                                    // youtubeProfile, instaProfile and facebookProfile.
                                    val intent: Intent =
                                        Intent(owner.activity, UpdateProfileActivity::class.java)
                                    val riddd = Utils(owner.activity).regIdVdo
                                    intent.putExtra("riddd", Integer.valueOf(riddd))
                                    intent.putExtra("name", owner.userName)
                                    // Reads the static fields when the click happens, not the
                                    // locals captured above, so the values from the most recent
                                    // response are the ones sent.
                                    val coverText = MyUploadActivity.profileCoverText.toString().trim()
                                    val statusText = MyUploadActivity.profileStatusText.toString().trim()
                                    intent.putExtra("coverText", coverText)
                                    intent.putExtra("userStatus", statusText)
                                    intent.putExtra("youtubeProfile", MyUploadActivity.youtubeProfileUrl)
                                    intent.putExtra("instaProfile", MyUploadActivity.instaProfileUrl)
                                    intent.putExtra("facebookProfile", MyUploadActivity.facebookProfileUrl)
                                    owner.startActivity(intent)
                                }
                            })
                    } else {
                        // Both are static views, so llNodata must already be assigned when this
                        // branch runs.
                        MyUploadActivity.recyclerView.visibility = View.GONE
                        MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                    }
                    // Reached after a full paint or after a false status. Either way the spinner
                    // is hidden once the branch is done.
                    owner.hideprogressbarF()
                } catch (e: Exception) {
                    // Any exception anywhere in the 200 branch ends here, with only the progress
                    // bar hidden.
                    owner.hideprogressbarF()
                }
            } else if (response.code() == 404) {
                // A 404 shows the generic common_error text. Unlike the other error paths, it does
                // not hide follow_main_layout.
                owner.hideprogressbarF()
                MyUploadActivity.recyclerView.visibility = View.GONE
                MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                owner.nodata!!.text = owner.getString(R.string.common_error)
            } else {
                owner.hideprogressbarF()
                // Other status codes try to show the server's own "message" from the JSON error
                // body, for example a 500 body carrying a message field.
                try {
                    val responseBody = response.errorBody()
                    // errorBody().string() reads the error stream once, so the body cannot be read
                    // again after this.
                    val jsonObject = JSONObject(responseBody!!.string())
                    (owner.findViewById(R.id.follow_main_layout) as LinearLayout).visibility =
                        View.GONE
                    MyUploadActivity.recyclerView.visibility = View.GONE
                    MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                    // getString throws JSONException when the "message" key is missing, which
                    // sends control to the common_error fallback below.
                    owner.nodata!!.text = jsonObject.getString("message")
                } catch (e: JSONException) {
                    (owner.findViewById(R.id.follow_main_layout) as LinearLayout).visibility =
                        View.GONE
                    // Reached when the error body is not valid JSON or has no "message". The
                    // screen ends the same as the other error paths but with the generic text.
                    MyUploadActivity.recyclerView.visibility = View.GONE
                    MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                    owner.nodata!!.text = owner.getString(R.string.common_error)
                } catch (e: Exception) {
                    (owner.findViewById(R.id.follow_main_layout) as LinearLayout).visibility =
                        View.GONE
                    // Catches everything else, including the NullPointerException from a missing
                    // error body, and shows the same generic error.
                    MyUploadActivity.recyclerView.visibility = View.GONE
                    MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                    owner.nodata!!.text = owner.getString(R.string.common_error)
                }
            }
        }
    }

    /**
     * Called when no HTTP response was received at all. The screen ends in the same state as the
     * error-body fallbacks: no spinner, follow layout hidden, and the no-data view showing
     * common_error.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        owner.hideprogressbarF()
        (owner.findViewById(R.id.follow_main_layout) as LinearLayout).visibility = View.GONE
        // These static views must exist when the failure arrives, because they are used without a
        // null check on the activity.
        MyUploadActivity.recyclerView.visibility = View.GONE
        MyUploadActivity.llNodata!!.visibility = View.VISIBLE
        owner.nodata!!.text = owner.getString(R.string.common_error)
    }
}
