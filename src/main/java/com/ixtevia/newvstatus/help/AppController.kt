/*
 * Sets up process-wide services when the app starts. attachBaseContext installs multidex before
 * onCreate runs. onCreate then publishes the instance, builds and injects the Dagger component,
 * and gets Firebase analytics. It also initializes Fresco, mutes Logger, creates the shared media
 * cache and starts Audience Network. The companion object holds the component, cache and instance
 * for the rest of the app.
 */
package com.ixtevia.newvstatus.help

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.facebook.ads.AudienceNetworkAds
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.glideRules.AppComponent
import com.ixtevia.newvstatus.glideRules.AppModule
import com.ixtevia.newvstatus.glideRules.DaggerAppComponent
import java.io.File

class AppController : Application() {

    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * MultiDex.install runs right after super, so classes in secondary dex files can be loaded
     * before onCreate uses any of them.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so code reached from the steps below can already read the instance.
        instance = this
        // The component must be built before the inject call below, because component is lateinit
        // and reading it unset throws.
        createComponent()
        component.inject(this)
        firebaseAnalytics = Firebase.analytics
        Fresco.initialize(this)
        // isLoggable returns false for every priority and tag, so Logger calls produce no output.
        Logger.addLogAdapter(object : AndroidLogAdapter() {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })

        // A cache size of 90 MiB.
        val leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor((90 * 1024 * 1024).toLong())
        val exoDatabaseProvider: DatabaseProvider = ExoDatabaseProvider(this)
        // The null check keeps a single SimpleCache per process, because a second SimpleCache on
        // the same folder throws.
        if (simpleCache == null) {
            simpleCache = SimpleCache(File(this.cacheDir, "media"), leastRecentlyUsedCacheEvictor, exoDatabaseProvider)
        }

        //initializing helping stuff
        AudienceNetworkInitializeHelper.initialize(this)
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            return
        }
    }

    private fun createComponent() {
        component = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
    }

    companion object {
        /**
         * Reading this before createComponent has run throws UninitializedPropertyAccessException.
         */
        lateinit var component : AppComponent
        val TAG = AppController::class.java.getSimpleName()
        var simpleCache : SimpleCache? = null

        /**
         * The setter is private, so only this class assigns it, and reads are synchronized.
         */
        var instance : AppController? = null
            private set
            @Synchronized get
    }
}
