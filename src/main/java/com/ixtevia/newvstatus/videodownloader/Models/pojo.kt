/*
 * Holds nullable string fields for a message, a status and a nested group of ad settings, and
 * renders each level as one bracketed text line.
 */
package com.ixtevia.newvstatus.videodownloader.Models

/**
 * Every property starts as null, so a new instance holds no values until they are assigned.
 */
class pojo {
    var ads: Ads? = null

    var messageHindi: String? = null

    var message: String? = null

    var status: String? = null

    override fun toString(): String {
        // Kotlin templates print a null field as the text null, and ads expands through
        // Ads.toString, so the inner bracket list appears inside this one.
        return "ClassPojo [ads = $ads, messageHindi = $messageHindi, message = $message, status = $status]"
    }


    /**
     * As an inner class, each Ads keeps a reference to an enclosing pojo, so it can only be
     * created through an instance, as in pojo().Ads().
     */
    inner class Ads {
        var fbRewarded: String? = null

        var whichAdFirst: String? = null

        var googleRewarded: String? = null

        var displayAd: String? = null

        var visibleGoogleAd: String? = null

        var unityVideo: String? = null

        var unityBanner: String? = null

        var fbBanner: String? = null

        var visibleFacebookAd: String? = null

        var googleNative: String? = null

        var showFacebookAd: String? = null

        var fbNative: String? = null

        var unityInterstitial: String? = null

        var fbInterstitial: String? = null

        var showGoogleAd: String? = null

        var unityId: String? = null

        var gInterstitial: String? = null

        var gBanner: String? = null

        override fun toString(): String {
            // Both levels use the same ClassPojo label, so in nested output only the field names
            // show which level is which.
            return "ClassPojo [fbRewarded = $fbRewarded, whichAdFirst = $whichAdFirst, googleRewarded = $googleRewarded, displayAd = $displayAd, visibleGoogleAd = $visibleGoogleAd, unityVideo = $unityVideo, unityBanner = $unityBanner, fbBanner = $fbBanner, visibleFacebookAd = $visibleFacebookAd, googleNative = $googleNative, showFacebookAd = $showFacebookAd, fbNative = $fbNative, unityInterstitial = $unityInterstitial, fbInterstitial = $fbInterstitial, showGoogleAd = $showGoogleAd, unityId = $unityId, gInterstitial = $gInterstitial, gBanner = $gBanner]"
        }
    }
}
