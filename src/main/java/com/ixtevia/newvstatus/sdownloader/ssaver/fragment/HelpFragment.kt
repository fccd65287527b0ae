/*
 * Shows a help screen whose one button opens another installed app, putting an interstitial ad in
 * front of it when one is ready. On view creation it reads ad settings from shared preferences,
 * builds a "showing ad" dialog and, if Utils allows, starts loading a Google interstitial. A
 * button tap sets whichActivitytoStart and calls showInterstitial. That method shows the dialog,
 * waits 500 ms, then shows a loaded ad from Google or Facebook in the order set by whichAdFirst,
 * or falls through to replaceScreen. When an ad is closed, replaceScreen runs and a new ad is
 * loaded, so the app launch happens after the ad and not before it.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.fragment

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

class HelpFragment : Fragment() {


    /**
     * Read from the "displayad" preference with default 1; in onViewCreated the value 1, the value
     * 2 and any other value all run the same loading steps.
     */
    internal var displayad: Int = 0
    /**
     * Stays 0 until the button sets it to 1, and replaceScreen launches only when it is 1, so an
     * ad closed before any tap launches nothing.
     */
    internal var whichActivitytoStart = 0


    internal lateinit var sharedPreferences: SharedPreferences
    lateinit var adShowDiloag: AdShowingDialog
    /**
     * Set in onViewCreated, so callbacks that pass it to Utils depend on that call having run
     * first.
     */
    internal var activity: FragmentActivity? = null

    private var interstitial: InterstitialAd? = null
    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null
    /**
     * Names the SharedPreferences file read in onViewCreated.
     */
    internal var pref_name = Common.pref_name
    /**
     * With 1 (the preference default), showInterstitial tries the Google ad and then the Facebook
     * ad; with any other value it tries them in the reverse order.
     */
    internal var whichAdFirst = 0
    /**
     * Both networks' failure handlers add to this count. The Facebook error handler retries the
     * Google ad only while the count is at most 2: after the first two failures it retries, and
     * from the third failure on it stops.
     */
    private var appFailed = 0


    internal lateinit var whatsappBtn: Button
    companion object {

        fun newInstance(): HelpFragment {
            return HelpFragment()
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)





        activity = getActivity()
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = requireActivity().getSharedPreferences(pref_name, 0)
        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)

        // This must run before any ad path, since showAdDailog and dismisAdDialog use the lateinit
        // adShowDiloag.
        setAdShowDialog()



        // Loading starts only when the fragment is attached, Utils.fId() is non-null and
        // checkLastTimeShow() returns true.
        if (displayad == 1) {
            if (isAdded) {
                if (Utils(requireActivity()).fId() != null) {
                    if (Utils(activity).checkLastTimeShow()) {
                        loadAndDisplayInterstial()
                    }
                }
            }

        }else if(displayad == 2){
            if (isAdded) {
                if (Utils(requireActivity()).fId() != null) {
                    if (Utils(activity).checkLastTimeShow()) {
                        loadAndDisplayInterstial()
                    }
                }
            }
        }else{
            if (isAdded) {
                if (Utils(requireActivity()).fId() != null) {
                    if (Utils(activity).checkLastTimeShow()) {
                        loadAndDisplayInterstial()
                    }
                }
            }
        }


        whatsappBtn = view.findViewById<View>(R.id.whatsappbtn) as Button

        whatsappBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Set before showing, so replaceScreen launches the app whether it is called right
                // away or later from an ad's close callback.
                whichActivitytoStart = 1
                showInterstitial()
            }
        })


    }

    fun showInterstitial() {


        showAdDailog()
        val handler = Handler()
        // The 500 ms delay keeps the dialog on screen before an ad or the launch replaces it;
        // Handler() binds to the current thread's looper, which is the main thread for a click.
        handler.postDelayed(object : Runnable {
            override fun run() {
                // An ad is shown only if it is loaded, checkLastTimeShow passes and the two
                // randomNum values match. On a mismatch the ad is skipped and replaceScreen runs.
                // If the ad is not loaded or the time check fails, the other network is tried, and
                // after that replaceScreen.
                if (whichAdFirst == 1) {
                    dismisAdDialog()
                    if (interstitial != null && interstitial!!.isLoaded) {
                        if (Utils(activity).checkLastTimeShow()) {

                            if (Utils(requireActivity()).randomNum == Utils(requireActivity()).randomNum()) {
                                Utils(activity).setLastTimeShow()
                                interstitial!!.show()
                            } else {
                                replaceScreen()
                            }
                            // Returning here stops the fallback replaceScreen call below; after a
                            // shown ad, the close callback runs it instead.
                            return
                        }
                    }
                    if (interstitialAdFB != null && interstitialAdFB!!.isAdLoaded) {
                        if (Utils(activity).checkLastTimeShow()) {
                            if (Utils(requireActivity()).randomNum == Utils(requireActivity()).randomNum()) {
                                Utils(activity).setLastTimeShow()
                                interstitialAdFB!!.show()
                            } else {
                                replaceScreen()
                            }
                            return
                        }
                    }
                    replaceScreen()


                } else {
                    if (interstitialAdFB != null && interstitialAdFB!!.isAdLoaded) {
                        if (Utils(activity).checkLastTimeShow()) {
                            if (Utils(requireActivity()).randomNum == Utils(requireActivity()).randomNum()) {
                                Utils(activity).setLastTimeShow()
                                interstitialAdFB!!.show()
                            } else {
                                replaceScreen()
                            }
                            return
                        }
                    }
                    if (interstitial != null && interstitial!!.isLoaded) {
                        if (Utils(activity).checkLastTimeShow()) {
                            if (Utils(requireActivity()).randomNum == Utils(requireActivity()).randomNum()) {
                                Utils(activity).setLastTimeShow()
                                interstitial!!.show()
                            } else {
                                replaceScreen()
                            }
                            return
                        }
                    }
                    replaceScreen()
                }
            }
        }, 500)
    }


    /**
     * Each call builds a new Google interstitial in the field, replacing any earlier one, and
     * starts loading it with the listed test devices.
     */
    private fun loadAndDisplayInterstial() {
        interstitial = InterstitialAd(requireActivity())
        interstitial!!.setAdUnitId(Utils(requireActivity()).fId())
        val adRequest = AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01")
            .build()
        interstitial!!.loadAd(adRequest)
        interstitial!!.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            // Only counts the failure; no retry starts from here.
            override fun onAdFailedToLoad(i: Int) {
                appFailed++
                super.onAdFailedToLoad(i)
            }

            // Moves on to the target app, then loads a fresh ad for the next tap, but only while
            // the fragment is still attached and an ad unit id is available.
            override fun onAdClosed() {
                super.onAdClosed()
                replaceScreen()
                if (isAdded) {
                    if (Utils(requireActivity()).fId() != null) {
                        loadAndDisplayInterstial()
                    }
                }
            }

            override fun onAdLeftApplication() {
                Utils(requireActivity()).setLastTime()
                if(interstitial != null){

                }
            }
        })
    }

    /**
     * Builds a Facebook interstitial from Utils.fbadId() and loads it; if it fails to load, the
     * handler below falls back to loading the Google ad.
     */
    internal fun loadInterstitialFB() {
        interstitialAdFB = com.facebook.ads.InterstitialAd(requireActivity(), Utils(requireActivity()).fbadId())
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()
                appFailed++
                if (isAdded) {
                    if (Utils(requireActivity()).fId() != null) {
                        if (Utils(activity).checkLastTimeShow()) {
                            if (appFailed <= 2) {
                                loadAndDisplayInterstial()
                            }
                        }
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {
            }

            override fun onAdClicked(ad: Ad) {
                Utils(activity!!).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {}
            override fun onInterstitialDisplayed(ad: Ad) {

            }

            // Mirrors the Google close path: it clears the dialog, launches the target, then
            // reloads a Facebook ad if fbadId() is non-null and checkLastTimeShow() passes.
            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
                replaceScreen()
                if (Utils(activity!!).fbadId() != null) {
                    if (Utils(activity).checkLastTimeShow()) {

                        loadInterstitialFB()
                    }
                }
            }
        })


        interstitialAdFB!!.loadAd()
    }

    fun setAdShowDialog() {
        // Builds the wait dialog with a title feature removed, no dismiss on outside touch and a
        // transparent window; requestWindowFeature has to be called before the dialog's content is
        // created.
        adShowDiloag = AdShowingDialog(requireActivity(), getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showAdDailog() {
        if (isAdded) adShowDiloag.show()
    }

    fun dismisAdDialog() {
        // Cancels only while the fragment is attached and the dialog is showing, so it is harmless
        // when called more than once.
        if (isAdded) if (adShowDiloag.isShowing) adShowDiloag.cancel()
    }

    private fun replaceScreen() {

        // getLaunchIntentForPackage returns null if no launchable app has that package; any
        // exception from the launch is shown as a toast with its message, so the screen stays
        // open.
        try {
            if (whichActivitytoStart == 1) {

                startActivity(requireActivity().packageManager.getLaunchIntentForPackage("com.whatsapp"))

            }

        }catch (e: Exception){
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }
}
