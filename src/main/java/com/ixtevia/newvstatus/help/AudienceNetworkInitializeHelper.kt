package com.ixtevia.newvstatus.help

import android.content.Context
import com.facebook.ads.AudienceNetworkAds

class AudienceNetworkInitializeHelper : AudienceNetworkAds.InitListener {

    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        // Nothing to do once the SDK reports its initialization result.
    }

    companion object {

        /**
         * Initializes the Audience Network SDK unless it is already initialized.
         */

        // Build the initialization settings.

        fun initialize(context : Context) {
            // Repeated calls start no second initialization once the SDK reports itself
            // initialized.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(
                        AudienceNetworkInitializeHelper()
                    )
                    .initialize()
            }
        }
    }
}
