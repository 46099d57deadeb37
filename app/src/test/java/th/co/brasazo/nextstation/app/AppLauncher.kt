package th.co.brasazo.nextstation.app

import android.content.Intent
import android.widget.LinearLayout
import com.google.android.gms.ads.AdView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start in its host (left out of the plain test run; the README's start command runs it):
 * the data host serves the sample data, the launcher activity of the manifest starts, and what the
 * map screen shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        TestHost.serve()
        TestHost.grantLocation()
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0)[0].activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher) as Class<MapsActivity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        TestHost.waitFor("the stations on the map") {
            activity.mRoutes != null && activity.mMap.getPolylines().size == activity.mRoutes!!.size
        }

        println("== ${app.javaClass.simpleName} / ${activity.javaClass.simpleName}: ${activity.supportActionBar?.title}")
        for (marker in activity.mMap.getMarkers()) {
            println("marker: ${marker.title} | ${marker.snippet} at ${marker.position}")
        }
        activity.mRoutes!!.forEachIndexed { i, route ->
            val line = activity.mMap.getPolylines()[i]
            println("route: ${route.routeName}, colour #%06X, %d points".format(line.color and 0xFFFFFF, line.points.size))
        }
        val banner = activity.findViewById<LinearLayout>(R.id.adView).getChildAt(0) as AdView
        println("banner unit id: ${banner.adUnitId}")
    }
}
