/*
 * Application subclass that installs MultiDex before anything else runs, starts Crashlytics
 * through Fabric at creation, and lends out one Google Analytics tracker built on first request.
 */
package th.co.brasazo.nextstation.app

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex

import com.crashlytics.android.Crashlytics
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

import io.fabric.sdk.android.Fabric

class ApplicationConfig : Application() {
    private var tracker: Tracker? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Synchronized so concurrent first calls build only one tracker; later calls return the cached
     * one.
     */
    @Synchronized
    fun getDefaultTracker(): Tracker {
        if (tracker == null) {
            val analytics: GoogleAnalytics = GoogleAnalytics.getInstance(this)
            tracker = analytics.newTracker(getString(R.string.ga_trackingId))
        }

        return tracker!!
    }

    override fun onCreate() {
        super.onCreate()

        // set up fabric
        Fabric.with(this, Crashlytics())
    }
}
