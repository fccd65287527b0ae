/*
 * Startup screen that fetches an encrypted settings payload from the server, copies its values
 * into shared preferences and then routes the user to the next screen. onCreate sets up the
 * preferences, API service, connectivity check and a disposable container, then calls setSettings,
 * which starts the loading state and sends the request only when a connection is reported. A
 * successful response flows into redirect, which decrypts the payload and parses it twice, once as
 * a JSONObject and once as a Settings object through Gson. redirect then writes and commits the
 * preferences and opens an update, maintenance, moved, start, language-selection or main screen.
 * Failures end in showDialog, whose buttons either finish the activity or call setSettings again,
 * and the wait flag blocks the back button while a load is in progress.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.activities.AppUpdateActivity
import com.ixtevia.newvstatus.activities.MaintenanceActivity
import com.ixtevia.newvstatus.activities.WeMovedActivity
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.model.Settings
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.retrofit.CustomApiObserver
import com.ixtevia.newvstatus.sdownloader.utils.LanguageChange
import com.ixtevia.newvstatus.utils.AESHelper
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Init
import com.ixtevia.newvstatus.utils.Utils
import com.snatik.storage.Storage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call

class SplashActivity : AppCompatActivity() {

    internal var APIEnd: Boolean = false
    internal lateinit var activity: AppCompatActivity
    internal var animationEnd: Boolean = false
    internal lateinit var cd: ConnectionDetector
    internal var call: Call<String>? = null
    lateinit var res: String

    /**
     * Opened in onCreate under pref_name. redirect writes every settings value here and also reads
     * languageSelectionDone from it.
     */
    internal lateinit var sharedPreferences: SharedPreferences
    private var mAPIService: ApiInterface? = null
    /**
     * Holds the settings subscription so that onDestroy can cancel it.
     */
    private lateinit var myCompositeDisposable: CompositeDisposable
    internal var pref_name = Common.pref_name
    /**
     * Set to true by showProgressbar and back to false by hideprogressbar. It is only ever
     * assigned non-null values, so the !! in onBackPressed cannot throw.
     */
    internal var wait: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_downloader)

        // Must be assigned before setSettings runs, because redirect writes to these preferences.
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)

        activity = this@SplashActivity

        mAPIService = ApiUtils.getAPIServiceSpl(activity)

        cd = ConnectionDetector(activity)

        myCompositeDisposable = CompositeDisposable()

        // Called last because it uses cd, mAPIService and myCompositeDisposable. Calling it
        // earlier would hit an uninitialized lateinit property or a null service at the !! in
        // setSettings.
        setSettings()
    }

    /**
     * Encrypts the given URL with the key returned by Init(activity).k() through AESHelper. Any
     * exception is swallowed, and the result stays null.
     */
    private fun convertURL(url: String): String? {
        var s: String? = null

        try {
            s = AESHelper.encrypt(Init(activity).k(), url)
        } catch (e: Exception) {
        }

        return s
    }


    /**
     * Takes a SHA digest of each signing signature and Base64-encodes it. A failed package lookup,
     * a missing algorithm and any other error are logged under separate tags.
     */
    private fun GetKeyHash() {
        try {
            val info = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )

            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val something = String(Base64.encode(md.digest(), 0))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("name not found", e.toString())
        } catch (e: NoSuchAlgorithmException) {
            Log.e("no such an algorithm", e.toString())
        } catch (e: Exception) {
            Log.e("exception", e.toString())
        }

    }


    /**
     * Handles the raw encrypted response. It stores settings in preferences, commits them, and
     * then starts exactly one next screen and finishes this one. Any exception along the way shows
     * the generic error dialog instead of navigating.
     */
    fun redirect(res: String?) {

        try {
            // Runs before any parsing, so the folder is created even when the payload later fails
            // to decode.
            checkFolder()

            // Text that does not decrypt into valid JSON throws JSONException here, skips every
            // write below, and ends in the error dialog.
            val json1 = Crypto.Decrypt(res, activity!!)
            val json = JSONObject(json1)
            val gson = Gson()
            // The same input is decrypted again and mapped to Settings. That object supplies the
            // typed fields used later: the language list, the video tags and the article
            // categories.
            val settings = gson.fromJson(Crypto.Decrypt(res!!, activity!!), Settings::class.java)

            // Every put below collects in this editor and only reaches storage at the commit. An
            // exception before the commit discards all of them.
            val editor = sharedPreferences.edit()

            // Pattern used for each string id: when the key exists and its value is not the text
            // "null", the value is stored, otherwise null is put. With org.json, a JSON null such
            // as {"k":null} reads back as the string "null", so it also falls into the else
            // branch. Putting null removes the preference, so an id saved on an earlier launch
            // does not survive.
            if (json.has("googleBannerMitron") && json.getString("googleBannerMitron") != "null")
            {
                // The stored name differs from the JSON key, so code that reads this value must
                // use "banner".
                editor.putString("banner", json.getString("googleBannerMitron"))
            }
            else {

                editor.putString("banner", null)
            }
            if (json.has("googleBannerMitron_player") && (json.getString("googleBannerMitron_player") != "null")) {

                editor.putString("googleBannerMitron_player", json.getString("googleBannerMitron_player"))

            }
            else {
                editor.putString("googleBannerMitron_player", null)
            }
            if (json.has("fbBannerMitron") && (json.getString("fbBannerMitron") != "null")) {

                editor.putString("fbbanneradId", json.getString("fbBannerMitron"))
            }
            else {
                editor.putString("fbbanneradId", null)
            }



            if (json.has("googleInterstitialMitron") && (json.getString("googleInterstitialMitron") != "null")) {
                editor.putString("key", json.getString("googleInterstitialMitron"))
            }
            else
            {
                editor.putString("key", null)
            }

            if (json.has("googleInterstitialMitron_tagdetails") && (json.getString("googleInterstitialMitron_tagdetails") != "null")) {
                editor.putString("googleInterstitialMitron_tagdetails", json.getString("googleInterstitialMitron_tagdetails"))
            }
            else
            {
                editor.putString("googleInterstitialMitron_tagdetails", null)
            }

            if (json.has("googleInterstitialMitron_userdetails") && (json.getString("googleInterstitialMitron_userdetails") != "null")) {
                editor.putString("googleInterstitialMitron_userdetails", json.getString("googleInterstitialMitron_userdetails"))
            }
            else
            {
                editor.putString("googleInterstitialMitron_userdetails", null)
            }

            if (json.has("googleRewardedMitron") && (json.getString("googleRewardedMitron") != "null")) {
                editor.putString("rid", json.getString("googleRewardedMitron"))
            }
            else {
                editor.putString("rid", null)
            }

            if (json.has("unityId_Mitron") && json.getString("unityId_Mitron") != "null")
            {
                editor.putString("uvid", json.getString("unityId_Mitron"))
            }
            else
            {
                editor.putString("uvid", null)
            }

            if (json.has("googleNativeMitron") && (json.getString("googleNativeMitron") != "null"))
            {
                editor.putString("nadId", json.getString("googleNativeMitron"))
            }
            else {
                editor.putString("nadId", null)
            }

            if (json.has("googleNativeMitron_player") && (json.getString("googleNativeMitron_player") != "null")) {
                editor.putString("googleNativeMitron_player", json.getString("googleNativeMitron_player"))
            }
            else
            {
                editor.putString("googleNativeMitron_player", null)
            }

            if (json.has("fbInterstitialMitronNew") && (json.getString("fbInterstitialMitronNew") != "null")) {

                editor.putString("fbadId", json.getString("fbInterstitialMitronNew"))
            }
            else {

                editor.putString("fbadId", null)
            }

            if (json.has("fbInterstitialMitronGameNew") && (json.getString("fbInterstitialMitronGameNew") != "null")) {
                editor.putString("fbadIdGame", json.getString("fbInterstitialMitronGameNew"))
            }
            else {
                editor.putString("fbadIdGame", null)
            }

            if (json.has("fbInterstitialMitronLoadMoreNew") && (json.getString("fbInterstitialMitronLoadMoreNew") != "null")) {
                editor.putString("fbadIdLoadMore", json.getString("fbInterstitialMitronLoadMoreNew"))
            }
            else
            {
                editor.putString("fbadIdLoadMore", null)
            }
            if (json.has("fbNativeMitron") && (json.getString("fbNativeMitron") != "null")) {

                editor.putString("fbnadId", json.getString("fbNativeMitron"))
            }
            else {

                editor.putString("fbnadId", null)
            }
            // The same JSON value is saved under three preference names. All three are set or
            // cleared together on every run.
            if (json.has("fbNativeMitron") && (json.getString("fbNativeMitron") != "null")) {
                editor.putString("fbnadIdStatusW", json.getString("fbNativeMitron"))
            }
            else {

                editor.putString("fbnadIdStatusW", null)
            }
            if (json.has("fbNativeMitron") && (json.getString("fbNativeMitron") != "null")) {
                editor.putString("fbnadIdSingle", json.getString("fbNativeMitron"))
            }
            else {

                editor.putString("fbnadIdSingle", null)
            }

            if (json.has("fbRewardMitron") && (json.getString("fbRewardMitron") != "null")) {
                editor.putString("fbRewardMitron", json.getString("fbRewardMitron"))
            }
            else {
                editor.putString("fbRewardMitron", null)
            }


            // Booleans, ints and longs are written only when present. An absent key leaves the
            // earlier stored value, unlike the string ids above, which are cleared.
            if (json.has("mMarketing")) {
                editor.putBoolean("mMarketing", json.getBoolean("mMarketing"))
            }

            if (json.has("showAdAtDownload")) {
                editor.putBoolean("ShowAdAtDownload", json.getBoolean("showAdAtDownload"))
            }




            if (json.has("googleBannerArticle") && (json.getString("googleBannerArticle") != "null")) {

                editor.putString("googleBannerArticle", json.getString("googleBannerArticle"))
            }
            else
            {
                editor.putString("googleBannerArticle", null)
            }

            if (json.has("googleInterstitialArticle") && (json.getString("googleInterstitialArticle") != "null")) {

                editor.putString("googleInterstitialArticle", json.getString("googleInterstitialArticle"))
            }
            else {

                editor.putString("googleInterstitialArticle", null)
            }

            if (json.has("googleNativeArticle") && (json.getString("googleNativeArticle") != "null")) {

                editor.putString("googleNativeArticle", json.getString("googleNativeArticle"))
            }
            else
            {
                editor.putString("googleNativeArticle", null)
            }

            if (json.has("anNativedId") && (json.getString("anNativedId") != "null")) {
                editor.putString("anNativedId", json.getString("anNativedId"))
            } else
            {
                editor.putString("anNativedId", null)
            }


            // As with the native key above, this one JSON value feeds three preference names:
            // native, banner and interstitial.
            if (json.has("anNativedId") && (json.getString("anNativedId") != "null")) {
                editor.putString("anBannerId", json.getString("anNativedId"))
            } else
            {
                editor.putString("anBannerId", null)
            }


            if (json.has("anNativedId") && (json.getString("anNativedId") != "null")) {
                editor.putString("anInterStitalId", json.getString("anNativedId"))
            } else
            {
                editor.putString("anInterStitalId", null)
            }


            if (json.has("versionEarning")) {
                editor.putInt("versionEarning", json.getInt("versionEarning"))
            }


            if (json.has("interval")) {
                editor.putLong("interval", json.getLong("interval"))
            }

            // These keys are read without a has() check. If any one is missing, getInt or
            // getBoolean throws JSONException, nothing is committed, and the error dialog appears.
            editor.putInt("showModule", json.getInt("showModule"))

            // The JSON key displayAd is stored as lowercase "displayad".
            editor.putInt("displayad", json.getInt("displayAd"))

            editor.putInt("whichAdFirst", json.getInt("whichAdFirst"))



            // The JSON key showWebView is stored under the different name setWebViewOrNot.
            editor.putBoolean("setWebViewOrNot", json.getBoolean("showWebView"))
            // Throws NullPointerException when the field is absent from the payload. The generic
            // catch below handles it with the error dialog.
            val languageSelectable = settings.isLanguageSelectable!!
            editor.putBoolean("isLanguageSelectable", languageSelectable)
            // The language list is serialized back to a JSON string so it can live in a single
            // string preference.
            editor.putString("languageArray", gson.toJson(settings.languages))
            editor.putString("uploadTermsAndCondition", json.getString("uploadTermsAndCondition"))

            if (json.has("baseDomain")) {
                editor.putString("baseDomain", json.getString("baseDomain"))
            }
            if (json.has("baseAPI")) {
                editor.putString("baseAPI", json.getString("baseAPI"))
            }


            // Presence of the new key in the raw JSON decides which of the two Settings tag lists
            // is saved.
            if (json.has("commonVideoTagsNew")) {
                Utils(activity).setCommonVideotag(settings.commonVideoTagsNew )
            } else
                Utils(activity).setCommonVideotag(settings.commonVideoTags )

            Utils(activity).setArticleTab(settings.articleCategory)

            if(json.has("festivalText")){
                // Stored with a capital F as "Festivaltext", while the other festival values below
                // are required keys.
                editor.putString("Festivaltext", json.getString("festivalText"))
            }
            editor.putString("festivalWebPageUrl", json.getString("festivalWebPageUrl"))
            editor.putString("festivalPageData", json.getString("festivalPageData"))
            editor.putBoolean("showFestivalPage", json.getBoolean("showFestivalPage"))

            if (json.has("optional_versionMessage")) {
                editor.putString("optional_versionMessage", json.getString("optional_versionMessage"))
            }

            if (json.has("optional_version")) {
                editor.putInt("optional_version", json.getInt("optional_version"))
            }

            if (json.has("isNewSticker")) {
                editor.putInt("isNewSticker", json.getInt("isNewSticker"))
            }

            if (json.has("packageforsticker")) {
                editor.putString("packageforsticker", json.getString("packageforsticker"))
            }

            if (json.has("sharingurl")) {
                editor.putString("sharingurl", json.getString("sharingurl"))
            }

            // Both home banner keys are required, so a payload without them fails here before the
            // commit.
            editor.putString("homebanner", json.getString("homebanner"))
            editor.putString("homebannerredirect", json.getString("homebannerredirect"))
            if (json.has("bannerDataURL_startsceen")) {
                editor.putString("bannerDataURL_startsceen", json.getString("bannerDataURL_startsceen"))
            }

            if (json.has("RedirectURL_startscreen")) {
                editor.putString("RedirectURL_startscreen", json.getString("RedirectURL_startscreen"))
            }

            if (json.has("showExitScreen")) {
                editor.putBoolean("showExitScreen", json.getBoolean("showExitScreen"))
            }

            // commit writes synchronously, before any navigation, so the next screen already sees
            // the new values. Its boolean result is not checked.
            editor.commit()


            val pInfo = packageManager.getPackageInfo(packageName, 0)

            // On API 28 and above the long version code is used, otherwise the older int field.
            val VersionCode =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode.toLong())
            // Routing checks run in order (update, then maintenance, then moved) and the first
            // match wins. Example: server version 45 and installed 42 gives 45 > 42, so the update
            // screen opens. Without a "version" key the right side falls back to the installed
            // code itself, the comparison is false, and the maintenance check follows.
            if ((if (json.has("version")) json.getInt("version").toLong() else (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode).toLong()) > VersionCode) {


                //if the server reports a newer version code than the installed one
                val i = Intent(activity, AppUpdateActivity::class.java)
                // getString throws when the key is missing, which leads to the error dialog even
                // though preferences are already committed. An empty message only leaves the extra
                // off.
                if (json.getString("versionMessage") != null && json.getString("versionMessage").length != 0)
                    i.putExtra("versionMessage", json.getString("versionMessage"))
                startActivity(i)
                finish()

            } else if (json.getBoolean("isMaintaince")) {

                //if maintainance mode is true
                val i = Intent(activity, MaintenanceActivity::class.java)
                // isMaintaince is only read when no update is needed. It and maintainceMessage
                // must both be present whenever it is reached.
                if (json.getString("maintainceMessage") != null && json.getString("maintainceMessage").length != 0)
                    i.putExtra("maintainceMessage", json.getString("maintainceMessage"))
                startActivity(i)
                finish()

            } else if (json.getBoolean("isMoved")) {

                //if app is moved to another URL
                val i = Intent(activity, WeMovedActivity::class.java)
                // movedDescription is attached only when movedURL is non-empty, and in that case
                // it must be present.
                if (json.getString("movedURL") != null && json.getString("movedURL").length != 0) {
                    i.putExtra("movedURL", json.getString("movedURL"))
                    i.putExtra("movedDescription", json.getString("movedDescription"))
                }
                startActivity(i)
                finish()

            } else if (json.has("isStartScreen")) {
                // A true flag opens StartActivity no matter what the language settings say.
                if (json.getBoolean("isStartScreen")) {
                    val langScreen = Intent(activity, StartActivity::class.java)
                    startActivity(langScreen)
                    finish()
                } else {
                    // Reads the language flag from the raw JSON rather than from the Settings
                    // object. A missing key throws and ends in the error dialog.
                    if (json.getBoolean("isLanguageSelectable")) {
                        // With the default of false, a device that has never stored
                        // languageSelectionDone goes to language selection.
                        if (sharedPreferences.getBoolean("languageSelectionDone", false)) {

                            startActivity(Intent(this, MainActivitys::class.java))
                            finish()
                        } else {
                            startActivity(Intent(this, LanguageSelectionActivity::class.java))
                            finish()
                        }
                    } else {
                        // The first configured language becomes the app language without asking
                        // the user. An empty languages list throws IndexOutOfBoundsException
                        // before any screen starts, which ends in the error dialog.
                        Utils(activity).setLanguageLocale(settings.languages[0].locale)
                        var change =LanguageChange()
                        change.storeUserLanguage(activity)
                        Utils(activity).setLocalLanguageString(settings.languages[0].loacalLanguage)
                        Utils(activity).setLocalLanguageCode(settings.languages[0].languageCode)
                        startActivity(Intent(this, MainActivitys::class.java))
                        finish()
                    }

                }
            } else {
                // When isStartScreen is absent, the same language routing as the non-start branch
                // above applies.
                if (json.getBoolean("isLanguageSelectable")) {
                    if (sharedPreferences.getBoolean("languageSelectionDone", false)) {

                        startActivity(Intent(this, MainActivitys::class.java))
                        finish()
                    } else {
                        startActivity(Intent(this, LanguageSelectionActivity::class.java))
                        finish()
                    }
                } else {
                    Utils(activity).setLanguageLocale(settings.languages[0].locale)
                    var change =LanguageChange()
                    change.storeUserLanguage(activity)
                    Utils(activity).setLocalLanguageString(settings.languages[0].loacalLanguage)
                    Utils(activity).setLocalLanguageCode(settings.languages[0].languageCode)
                    startActivity(Intent(this, MainActivitys::class.java))
                    finish()
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            // Parsing failures show the generic message in the same retry dialog used for network
            // errors.
            showDialog(resources.getString(R.string.something_went_wrong))
        } catch (e: Exception) {
            // Catches everything else, such as the null and index errors above or a failed package
            // lookup.
            e.printStackTrace()
            showDialog(resources.getString(R.string.something_went_wrong))
        }

        // Runs after both success and failure, so back presses are allowed again once redirect
        // returns.
        hideprogressbar()
    }

    private fun checkFolder() {
        val storage = Storage(activity)
        // The folder sits directly under the external storage root, with a fixed name.
        val path = (storage.externalStorageDirectory.toString() + File.separator + "Snack video Status saver" + File.separator)

        storage.createDirectory(path)
    }

    /**
     * Starts the loading state, then either sends the settings request or shows the no-connection
     * dialog. It is also the retry entry point from showDialog.
     */
    private fun setSettings() {
        showProgressbar()

        if (cd.isConnectingToInternet) {

            // subscribeOn moves the network call to the io scheduler, and observeOn delivers the
            // callbacks on the main thread, where redirect starts activities. Adding the
            // subscription to the container lets onDestroy cancel it.
            myCompositeDisposable.add(mAPIService!!.settingDP(packageName)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeWith(object : CustomApiObserver() {
                        override fun onNext(response: String) {
                            super.onNext(response)

                            // The response is kept in res before redirect is called.
                            res = response
                            APIEnd = true
                            redirect(res)
                        }

                        override fun onCommonError(message: String) {
                            // All three error callbacks route here. The passed text is ignored,
                            // and the generic message is shown instead.
                            handleError(message)
                        }

                        override fun onBadGateway(errorCode: String) {
                            handleError(errorCode)
                        }

                        override fun onBadRequest(error: String) {
                            handleError(error)
                        }
                    }))

        } else {
            // No request is made without a connection. The back button is re-enabled and the
            // dialog offers a retry.
            hideprogressbar()
            val message = getString(R.string.internet_error)
            showDialog(message)
        }
    }

    private fun handleError(message: String) {
        hideprogressbar()
        val message1 = resources.getString(R.string.something_went_wrong)
        showDialog(message1)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the pending request, so a late response cannot call redirect on a
        // destroyed activity. The container stays usable afterward.
        myCompositeDisposable.clear()
    }

    override fun onBackPressed() {
        // Back is ignored while a load is in progress, which keeps the user on this screen until
        // redirect or an error finishes.
        if (!wait!!) {
            super.onBackPressed()
        }
    }

    /**
     * Function to show dialog on any error or no internet
     *
     * @param message - Message to show on dialog
     */
    fun showDialog(message: String) {
        // The no-internet title is used for every message, including generic parsing and server
        // errors.
        val title = getString(R.string.nointernet)
        val positiveButtonText = getString(R.string.tryagain)
        val commonDialog = CommonDialog(
                activity, title, message,
                positiveButtonText, null,
                false, false, true
        )
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        // A positive click dismisses the dialog and closes the activity. A negative click
        // dismisses it and calls setSettings, which restarts the loading state and repeats the
        // request.
        commonDialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                commonDialog.dismiss()
                finish()
            }

            override fun onNegativeButtonClick() {
                commonDialog.dismiss()
                setSettings()
            }
        })
        // The transparent window background lets the dialog's own layout define its visible shape.
        commonDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Showing a dialog on an activity that is already finishing can fail with a window token
        // error, so the dialog is skipped in that case.
        if (!isFinishing) {
            commonDialog.show()
        }
    }

    /**
     * This function shows the Progress Bar
     */
    fun showProgressbar() {
        // Setting wait before showing the bar makes onBackPressed ignore back presses from the
        // start of the load.
        wait = true
        val pbar: ProgressBar = findViewById(R.id.pbar)
        pbar.setVisibility(View.VISIBLE)
    }

    /**
     * Marks loading as finished so that back navigation is allowed again
     */
    fun hideprogressbar() {
        // Only the flag is reset here. The visibility of the progress bar is not changed.
        wait = false
    }


}
