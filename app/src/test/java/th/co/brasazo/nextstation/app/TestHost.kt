package th.co.brasazo.nextstation.app

import android.Manifest
import android.app.Application
import android.os.Looper
import com.google.firebase.database.FirebaseDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import th.co.brasazo.nextstation.datahost.DataHost

/**
 * The host's part for tests and the launcher: the data host from stubs/, its URLs in the database
 * stand-in, the location permissions, and a main looper that runs until a condition holds.
 */
object TestHost {
    val dataHost: DataHost by lazy { DataHost.start() }

    fun serve(versionUrl: String = dataHost.url("version.json"), dataUrl: String = dataHost.url("next-station.json")) {
        val urls = FirebaseDatabase.getInstance().getReference("jsonFileUrl")
        urls.child("version").setValue(versionUrl)
        urls.child("next-station").setValue(dataUrl)
    }

    fun sampleData() = javaClass.getResource("/datahost/next-station.json")!!.readText()

    /** Starts the map screen with the location permissions and waits until it shows the stations and routes. */
    fun startMap(): MapsActivity {
        grantLocation()
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        waitFor("the stations on the map") {
            activity.mRoutes != null && activity.mMap.getPolylines().size == activity.mRoutes!!.size
        }
        return activity
    }

    fun grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun waitForLog(tag: String, count: Int = 1) = waitFor("$count log(s) of $tag") {
        ShadowLog.getLogsForTag(tag).size >= count
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
