package th.co.brasazo.nextstation.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapsActivityTest {

    @Before
    fun setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        TestHost.serve()
        TestHost.grantLocation()
    }

    private fun start(): MapsActivity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()

    @Test
    fun firstRunDownloadsTheDataAndShowsStationsAndRoutes() {
        val activity = start()
        assertTrue(RuntimeEnvironment.getApplication() is ApplicationConfig)
        TestHost.waitFor("stations") { println("stations=${activity.mStations?.size} routes=${activity.mRoutes?.size} lines=${activity.mMap.getPolylines().size} markers=${activity.mMap.getMarkers().size}"); activity.mStations != null && activity.mMap.getPolylines().size == activity.mRoutes!!.size }
        val markers = activity.mMap.getMarkers()
        assertEquals(activity.mStations!!.size - 1, markers.size)
    }
}
