/*
 * Handles the Retrofit reply to a profile request for UserPostActivity and fills in the profile
 * screen from it. On HTTP 200 the body is decrypted with Crypto and parsed by Gson into a Profile.
 * Its detail is copied onto fields of the owning activity, then drives the avatar, cover,
 * account-type icon, cover text, status, counters, username, notification switch and follow
 * button. All state is reached through task.owner, plus the static UserPostActivity.recyclerView;
 * Glide listeners and click listeners are built with this instance. A 404, any other status code,
 * or a transport failure hides the progress bar and shows the no-data layout with an error text.
 */
package com.ixtevia.newvstatus.sdownloader

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.simplemobiletools.commons.extensions.beInvisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.Profile
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Random
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every branch below works through task.owner, so the wrapped task must keep a live owner activity
 * for as long as this callback can fire.
 */
class UserPostActivityGetProfileDataDoInBackgroundClosure(private val task: UserPostActivity.getProfileData) : Callback<String> {
    /**
     * Both properties return the same wrapped task under different names; inside this class the
     * task field is read directly instead.
     */
    internal val outer: UserPostActivity.getProfileData get() = task
    internal val callback: UserPostActivity.getProfileData get() = task

    override fun onResponse(callback: Call<String>, response: Response<String>) {

        // Returns before touching any view or resource, because later steps dereference activity
        // with !! to build Glide requests and to resolve drawables.
        if (task.owner.activity == null) {
            return
        }

        if (response.code() == 200) {

            // The body is the encrypted string that is decrypted below; !! assumes a 200 reply
            // always carries a body.
            val s = response.body()!!.toString()
            try {

                // The decrypted payload is only probed here; parse failures are ignored
                try {
                    JSONObject(Crypto.Decrypt(s, task.owner.activity))
                } catch (e: Exception) {

                }
                val gson = Gson()
                // The body is decrypted again and mapped onto Profile; a failure here, or any
                // later uncaught one, goes to the outer catch, which only hides the progress bar.
                val profile = gson.fromJson(Crypto.Decrypt(s, task.owner.activity), Profile::class.java)
                // A false status fills nothing on screen: the list is hidden and the no-data
                // layout is shown instead.
                if (profile.status) {
                    // The identity and follow state are stored on the owner so that code outside
                    // this callback can read them once it returns.
                    task.owner.userId = profile.profileDetail.userId
                    task.owner.userName = profile.profileDetail.userName
                    profile.profileDetail.userEmail
                    task.owner.userImage = profile.profileDetail.userImage
                    task.owner.topicToSubscribe = profile.profileDetail.topicToSubscribe
                    task.owner.isFollow = profile.profileDetail.isFollow

                    val post = profile.profileDetail.post
                    val followers = profile.profileDetail.followers
                    val followings = profile.profileDetail.followings
                    val status = profile.profileDetail.isNotificationOn
                    // Trimmed values are what get stored and shown, so a value of only spaces
                    // counts as blank in the checks below.
                    val coverImage = profile.profileDetail.coverImage.trim()
                    val coverText = profile.profileDetail.coverText.trim()
                    val userStatus = profile.profileDetail.userStatus.trim()
                    val accountType = profile.profileDetail.accountType
                    val youtubeProfile = profile.profileDetail.youtubeProfile.trim()
                    val instaProfile = profile.profileDetail.instaProfile.trim()
                    val facebookProfile = profile.profileDetail.facebookProfile.trim()

                    // The three social URLs are stored on the owner before setSocial() is called.
                    task.owner.youtubeProfileUrl = youtubeProfile
                    task.owner.instaProfileUrl = instaProfile
                    task.owner.facebookProfileUrl = facebookProfile

                    task.owner.setSocial()


                    // nextInt(5) yields 0 to 4, so the name is img_0 to img_4; for example 3 gives
                    // "img_3". getIdentifier turns that name into a drawable id, or returns 0 if
                    // no drawable has that name.
                    val nameImg = "img_" + Random().nextInt(5)
                    val resImageDrawable = task.owner.activity!!.resources.getIdentifier(
                        nameImg,
                        "drawable",
                        task.owner.activity!!.packageName
                    )
                    try {
                        // A non-blank avatar URL is loaded through MyImageModel with submit(), so
                        // the result reaches the 1x2 listener, which gets this and the random
                        // drawable id, rather than a target view.
                        if (!task.owner.userImage.isBlank()) {
                            GlideApp.with(task.owner.activity!!)
                                .load(MyImageModel(task.owner.userImage))
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.img_5)
                                .priority(Priority.NORMAL)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2(this, resImageDrawable))
                                .submit()
                        } else {
                            // A blank avatar URL shows the random default drawable straight away.
                            task.owner.findViewById<CircleImageView>(R.id.profile_image)
                                .setImageResource(resImageDrawable)

                            val bitmap = BitmapFactory.decodeResource(
                                task.owner.resources,
                                resImageDrawable
                            )
                            // The decoded default bitmap is passed through Common.getBytArray, and
                            // that value goes to the 1x1 click listener together with the drawable
                            // id.
                            val imgDrawable = Common.getBytArray(bitmap)

                            task.owner.findViewById<CircleImageView>(R.id.profile_image)
                                .setOnClickListener(
                                    UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x1(
                                        imgDrawable,
                                        this,
                                        resImageDrawable
                                    )
                                )
                        }
                    } catch (e: Exception) {
                        // A failure while setting up the avatar is only printed, so the rest of
                        // the screen is still filled.
                        e.printStackTrace()
                    }
                    try {
                        // The cover follows the same pattern: a non-blank URL goes to Glide with
                        // the 1x4 listener; otherwise profile_banner is decoded and its bytes go
                        // to the 1x3 click listener.
                        if (!coverImage.isBlank()) {

                            GlideApp.with(task.owner.activity!!)
                                .load(MyImageModel(coverImage))
                                .placeholder(R.drawable.profile_banner)
                                .error(R.drawable.profile_banner)
                                .priority(Priority.NORMAL)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x4(this))
                                .submit()
                        } else {
                            val bitmap = BitmapFactory.decodeResource(
                                task.owner.resources,
                                R.drawable.profile_banner
                            )
                            val imgDrawable = Common.getBytArray(bitmap)

                            task.owner.findViewById<ImageView>(R.id.profile_cover_image)
                                .setOnClickListener(
                                    UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x3(
                                        imgDrawable,
                                        this
                                    )
                                )
                        }
                    } catch (e: Exception) {
                        // A cover failure is only printed, like the avatar one above.
                        e.printStackTrace()
                    }

                    // accountType picks the icon: 4 gives profile_account_type4, 2 and 3 share
                    // profile_account_type2_3, 1 gives profile_account_type1; any other value
                    // leaves the icon unchanged.
                    when (accountType) {
                        4 -> {
                            task.owner.findViewById<ImageView>(R.id.profile_account_type_icon)
                                .setImageDrawable(
                                    ContextCompat.getDrawable(
                                        task.owner.activity!!,
                                        R.drawable.profile_account_type4
                                    )
                                )
                        }
                        3 -> {
                            task.owner.findViewById<ImageView>(R.id.profile_account_type_icon)
                                .setImageDrawable(
                                    ContextCompat.getDrawable(
                                        task.owner.activity!!,
                                        R.drawable.profile_account_type2_3
                                    )
                                )
                        }
                        2 -> {
                            task.owner.findViewById<ImageView>(R.id.profile_account_type_icon)
                                .setImageDrawable(
                                    ContextCompat.getDrawable(
                                        task.owner.activity!!,
                                        R.drawable.profile_account_type2_3
                                    )
                                )
                        }
                        1 -> {
                            task.owner.findViewById<ImageView>(R.id.profile_account_type_icon)
                                .setImageDrawable(
                                    ContextCompat.getDrawable(
                                        task.owner.activity!!,
                                        R.drawable.profile_account_type1
                                    )
                                )
                        }
                        else -> {
                        }
                    }
                    // A blank cover text makes the view invisible, so it keeps its layout space.
                    if (!coverText.isBlank() && coverText.isNotEmpty()) {
                        task.owner.findViewById<TextView>(R.id.profile_cover_text).text =
                                coverText
                    } else {
                        task.owner.findViewById<TextView>(R.id.profile_cover_text).beInvisible()
                    }
                    // The status text goes through the owner's readMoreOption; a blank status
                    // falls back to the default_status_text string.
                    if (!userStatus.isBlank() && userStatus.isNotEmpty()) {
                        task.owner.readMoreOption!!.addReadMoreTo(
                            task.owner.findViewById<TextView>(R.id.profile_user_status_text),
                            userStatus
                        )
                    } else {
                        task.owner.readMoreOption!!.addReadMoreTo(
                            task.owner.findViewById<TextView>(R.id.profile_user_status_text),
                            task.owner.resources.getString(R.string.default_status_text)
                        )
                    }


                    // Each count is widened to Long and formatted by Common.prettyCount before it
                    // is shown.
                    task.owner.findViewById<TextView>(R.id.posts).text =
                            Common.prettyCount(post.toLong())
                    task.owner.findViewById<TextView>(R.id.follower).text =
                            Common.prettyCount(followers.toLong())
                    task.owner.findViewById<TextView>(R.id.following).text =
                            Common.prettyCount(followings.toLong())
                    task.owner.findViewById<TextView>(R.id.likes).text =
                            Common.prettyCount(profile.profileDetail.likes.toLong())
                    task.owner.findViewById<TextView>(R.id.username).text = task.owner.userName

                    // The notification switch is set from the profile's isNotificationOn flag.
                    task.owner.swithcDo(status)

                    // When following, the button shows the following label in the follow color on
                    // profile_following, and the notification layout is visible. Otherwise it
                    // shows Follow in white on profile_follow, and the notification layout is
                    // GONE.
                    if (task.owner.isFollow) {

                        task.owner.findViewById<TextView>(R.id.btn_follow).setText(R.string.following)
                        task.owner.findViewById<TextView>(R.id.btn_follow).setTextColor(
                            ContextCompat.getColor(task.owner.activity!!, R.color.follow)
                        )
                        task.owner.findViewById<TextView>(R.id.btn_follow).background =
                                task.owner.resources.getDrawable(R.drawable.profile_following)

                        task.owner.findViewById<LinearLayout>(R.id.notification_layout)
                            .visibility =
                                View.VISIBLE

                    } else {
                        task.owner.findViewById<TextView>(R.id.btn_follow).setText(R.string.Follow)
                        task.owner.findViewById<TextView>(R.id.btn_follow).setTextColor(
                            ContextCompat.getColor(
                                task.owner.activity!!,
                                R.color.white
                            )
                        )
                        task.owner.findViewById<TextView>(R.id.btn_follow).background =
                                task.owner.resources.getDrawable(R.drawable.profile_follow)
                        task.owner.findViewById<LinearLayout>(R.id.notification_layout)
                            .visibility =
                                View.GONE
                    }

                } else {
                    UserPostActivity.recyclerView.visibility = View.GONE
                    task.owner.llNodata!!.visibility = View.VISIBLE
                }
                // The progress bar is hidden after either status outcome, and the catch below
                // hides it too, so a parse failure does not leave it showing.
                task.owner.hideprogressbarF()
            } catch (e: Exception) {
                task.owner.hideprogressbarF()
            }

            return

        } else if (response.code() == 404) {

            // A 404 hides the progress bar and the list and shows the common_error text in the
            // no-data layout; follow_main_layout is left as it is.
            task.owner.hideprogressbarF()

            UserPostActivity.recyclerView.visibility = View.GONE
            task.owner.llNodata!!.visibility = View.VISIBLE
            task.owner.nodata!!.text = task.owner.getString(R.string.common_error)

            return

        } else {
            // For any other code, the progress bar is hidden first, then the "message" field of
            // the JSON error body is looked up for display.
            task.owner.hideprogressbarF()
            try {
                val message =
                    JSONObject(response.errorBody()!!.string()).getString("message")



                // With a message, follow_main_layout and the list are hidden and the no-data
                // layout shows the server's text.
                task.owner.findViewById<LinearLayout>(R.id.follow_main_layout).visibility =
                        View.GONE
                UserPostActivity.recyclerView.visibility = View.GONE
                task.owner.llNodata!!.visibility = View.VISIBLE
                task.owner.nodata!!.text = message


            } catch (e: JSONException) {
                // An error body that is not JSON, or that lacks "message", gets the same layout
                // with common_error.
                task.owner.findViewById<LinearLayout>(R.id.follow_main_layout).visibility =
                        View.GONE
                UserPostActivity.recyclerView.visibility = View.GONE
                task.owner.llNodata!!.visibility = View.VISIBLE
                task.owner.nodata!!.text = task.owner.getString(R.string.common_error)

            } catch (e: Exception) {
                // Any other failure, such as a null error body, also falls back to common_error.
                task.owner.findViewById<LinearLayout>(R.id.follow_main_layout).visibility =
                        View.GONE
                UserPostActivity.recyclerView.visibility = View.GONE
                task.owner.llNodata!!.visibility = View.VISIBLE
                task.owner.nodata!!.text = task.owner.getString(R.string.common_error)
            }

        }
    }

    /**
     * A transport or conversion failure shows the same screen as the error branch: progress
     * hidden, follow layout and list gone, common_error shown.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        task.owner.hideprogressbarF()

        task.owner.findViewById<LinearLayout>(R.id.follow_main_layout).visibility = View.GONE
        UserPostActivity.recyclerView.visibility = View.GONE
        task.owner.llNodata!!.visibility = View.VISIBLE
        task.owner.nodata!!.text = task.owner.getString(R.string.common_error)

    }
}
