/*
 * Checks the map screen's start-up path against the local data host. The version stored in default
 * shared preferences and the stored data file decide whether the activity downloads
 * next-station.json again or reads its local copy. The parsed stations and routes then become
 * markers and polylines. Helpers seed or read that stored state before the activity starts, and
 * TestHost.waitFor runs the main looper until the map shows the expected result. Other tests cover
 * failed downloads and parses, place search through a shadowed geocoder, the my-location button
 * inside and outside Bangkok, a denied permission, the ad banner and opening a station from an
 * info window.
 */
package th.co.brasazo.nextstation.app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.SearchView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import th.co.brasazo.nextstation.app.access.NextStationRequest
import th.co.brasazo.nextstation.app.model.Route
import th.co.brasazo.nextstation.app.model.Station
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MapsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Grants both location permissions first so the activity does not stop to ask. Unlike
     * TestHost.startMap, it does not wait for the stations.
     */
    private fun start(): MapsActivity {
        TestHost.grantLocation()
        return Robolectric.buildActivity(MapsActivity::class.java).setup().get()
    }

    /**
     * Gives 0 when nothing is stored, which the tests treat as no earlier download.
     */
    private fun storedVersion() = PreferenceManager.getDefaultSharedPreferences(app).getFloat(NextStationRequest.UPDATE_VERSION, 0f)

    /**
     * commit writes synchronously, so the value is in place before the activity reads it.
     */
    private fun storeVersion(version: Float) =
        PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat(NextStationRequest.UPDATE_VERSION, version).commit()

    /**
     * Seeds a stored version together with a data file under the name the request code reads, as
     * an earlier download would have left them.
     */
    private fun storeLocalCopy(version: Float, data: String) {
        storeVersion(version)
        app.openFileOutput(NextStationRequest.DATA_FILE, Context.MODE_PRIVATE).use { it.write(data.toByteArray()) }
    }

    private fun localCopy() = app.openFileInput(NextStationRequest.DATA_FILE).reader().readText()

    @Test
    fun startSendsTheMapsScreenViewThroughOneTracker() {
        TestHost.serve()
        start()
        val config = app as ApplicationConfig
        // Repeated calls return the same tracker instance, and the Tracker log shows that the
        // screen view for Maps was sent.
        assertSame(config.getDefaultTracker(), config.getDefaultTracker())
        assertTrue(ShadowLog.getLogsForTag("Tracker").any { it.msg.contains("screen=Maps") })
    }

    @Test
    fun firstRunDownloadsTheDataFileAndShowsStationsButMrt19AndRouteLines() {
        TestHost.serve()
        val activity = TestHost.startMap()
        // The download is stored unchanged, and the stored version becomes the server's
        // version.json value, 2.
        assertEquals(TestHost.sampleData(), localCopy())
        assertEquals(2f, storedVersion())
        val markers = activity.mMap.getMarkers()
        // There is one marker fewer than there are parsed stations, because Tao Poon gets no
        // marker.
        assertEquals(activity.mStations!!.size - 1, markers.size)
        assertTrue(markers.none { it.title == "Tao Poon" })
        val siam = markers.single { it.title == "Siam" }
        assertEquals("สยาม", siam.snippet)
        // An interchange station such as Siam uses the interchange pin drawable.
        assertEquals(R.drawable.interchange_pin, siam.icon.resourceId)
        val lines = activity.mMap.getPolylines()
        assertEquals(ContextCompat.getColor(app, R.color.bts_sukumvit), lines[0].color)
        assertEquals(ContextCompat.getColor(app, R.color.purple), lines[3].color)
        // The first route's polyline holds exactly twice as many points as the route has stop
        // codes.
        assertEquals(activity.mRoutes!![0].stopCodes!!.size * 2, lines[0].points.size)
    }

    @Test
    fun aNewerServerVersionDownloadsAgain() {
        // Version 1 with a "{}" file is older than the server's 2, so start-up downloads again and
        // overwrites both the file and the version.
        storeLocalCopy(1f, "{}")
        TestHost.serve()
        val activity = TestHost.startMap()
        assertEquals(2f, storedVersion())
        assertEquals(TestHost.sampleData(), localCopy())
        assertEquals(activity.mStations!!.size - 1, activity.mMap.getMarkers().size)
    }

    @Test
    fun aStoredVersionNotOlderThanTheServersReadsTheLocalFileWithoutDownloading() {
        // Stored version 3 is newer than the server's 2, so no download happens. The data URL
        // points at version.json, so a download would have replaced the file with text that fails
        // the equality check below.
        storeLocalCopy(3f, TestHost.sampleData())
        TestHost.serve(dataUrl = TestHost.dataHost.url("version.json"))
        val activity = TestHost.startMap()
        // The version request logs under RequestVersionSuccess. Waiting for that log and then for
        // one more looper run lets the local read finish before the checks.
        TestHost.waitForLog("RequestVersionSuccess")
        TestHost.waitFor("the main looper") { true }
        assertEquals(3f, storedVersion())
        assertEquals(TestHost.sampleData(), localCopy())
        assertEquals(activity.mStations!!.size - 1, activity.mMap.getMarkers().size)
    }

    @Test
    fun aStoredVersionWithoutItsDataFileDownloadsTheFileAgain() {
        // A version is stored but no data file exists, and the assertions show that this leads to
        // a fresh download.
        storeVersion(2f)
        TestHost.serve()
        val activity = TestHost.startMap()
        assertEquals(TestHost.sampleData(), localCopy())
        assertEquals(activity.mStations!!.size - 1, activity.mMap.getMarkers().size)
    }

    @Test
    fun aFailedDownloadToastsItsErrorAndHidesTheProgress() {
        // The refused connection's error reaches a toast whose text names the host, and the
        // progress layout ends up GONE.
        TestHost.serve(dataUrl = "http://127.0.0.1:1/next-station.json")
        val activity = start()
        TestHost.waitFor("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBarLayout).visibility)
    }

    @Test
    fun aDataFileThatDoesNotParseShowsNoStations() {
        // Stored version 1 is older than 2, so the data URL is fetched. It serves version.json,
        // which has no station list, so parsing gives null stations and no markers.
        storeVersion(1f)
        TestHost.serve(dataUrl = TestHost.dataHost.url("version.json"))
        val activity = start()
        TestHost.waitForLog("NextStationRequest")
        TestHost.waitFor("the main looper") { true }
        assertNull(activity.mStations)
        assertEquals(0, activity.mMap.getMarkers().size)
    }

    private fun place(name: String, lat: Double, lng: Double) = Address(Locale.US).apply {
        featureName = name
        latitude = lat
        longitude = lng
    }

    /**
     * Walks the view tree depth first and returns the first SearchView found, or null if there is
     * none.
     */
    private fun View.searchView(): SearchView? = this as? SearchView
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).searchView() } }

    @Test
    @Config(shadows = [ShadowBoundedGeocoder::class])
    fun placeSearchMarksTheResultsInBangkokAndClearingRemovesThem() {
        // Chiang Mai lies outside the area the activity searches, so the shadow geocoder's bounds
        // filter drops it and only the two Bangkok places can match.
        ShadowBoundedGeocoder.places = listOf(place("Central World", 13.7466, 100.5393),
                place("Central Ladprao", 13.8166, 100.5603), place("Central Chiang Mai", 18.8075, 98.9676))
        TestHost.serve()
        val activity = TestHost.startMap()
        val stations = activity.mMap.getMarkers().size
        val search = activity.window.decorView.searchView()!!
        // "central" matches the two Bangkok places, and the camera fits bounds whose corners are
        // exactly those two points.
        search.setQuery("central", true)
        TestHost.waitFor("two places") { activity.mMap.getMarkers().size == stations + 2 }
        val bounds = activity.mMap.cameraBounds
        assertEquals(LatLng(13.7466, 100.5393), bounds.southwest)
        assertEquals(LatLng(13.8166, 100.5603), bounds.northeast)

        // A single result moves the camera to that point at zoom 14 instead of fitting bounds. The
        // earlier search markers are replaced, not added to.
        search.setQuery("central world", true)
        TestHost.waitFor("one place") { activity.mMap.getMarkers().size == stations + 1 }
        assertEquals(LatLng(13.7466, 100.5393), activity.mMap.cameraTarget)
        assertEquals(14f, activity.mMap.cameraZoom)

        // Clearing the query without submitting removes every search marker and leaves only the
        // station markers.
        search.setQuery("", false)
        TestHost.waitFor("the search markers gone") { activity.mMap.getMarkers().size == stations }
    }

    /**
     * Sets the GPS last known location on the shadow location manager, stamped with the current
     * time.
     */
    private fun deviceAt(lat: Double, lng: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
    }

    @Test
    fun myLocationOutsideBangkokToastsAndKeepsTheCamera() {
        // 18.7883, 98.9853 falls outside the Bangkok check, so a click on the button shows
        // txt_outside_bkk and the camera stays at its starting target, 13.76512, 100.536294.
        deviceAt(18.7883, 98.9853)
        TestHost.serve()
        val map = TestHost.startMap().mMap
        map.clickMyLocationButton()
        assertEquals(app.getString(R.string.txt_outside_bkk), ShadowToast.getTextOfLatestToast())
        assertEquals(LatLng(13.76512, 100.536294), map.cameraTarget)
    }

    @Test
    fun myLocationInBangkokMovesTheCameraThereThoughOffScreen() {
        // 13.698, 100.752 passes the Bangkok check even though it is away from the start view, so
        // no toast appears and the camera moves to exactly that point.
        deviceAt(13.698, 100.752)
        TestHost.serve()
        val map = TestHost.startMap().mMap
        map.clickMyLocationButton()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(LatLng(13.698, 100.752), map.cameraTarget)
    }

    @Test
    fun aDeniedLocationPermissionTurnsTheLocationUiOffAndStillLoadsTheStations() {
        TestHost.serve()
        // Built without granting permissions, so the activity asks for one. The test answers that
        // request with code 75 and a denial.
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        TestHost.waitFor("the map") { shadowOf(activity).lastRequestedPermission != null }
        activity.onRequestPermissionsResult(75, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                intArrayOf(PackageManager.PERMISSION_DENIED))
        TestHost.waitFor("the stations") { activity.mMap.getMarkers().isNotEmpty() }
        // After the denial, both the my-location layer and its button are off, yet the station
        // markers still load.
        assertFalse(activity.mMap.isMyLocationEnabled)
        assertFalse(activity.mMap.uiSettings.isMyLocationButtonEnabled)
    }

    @Test
    fun theBannerCarriesTheUnitIdFromTheRemoteConfigDefaults() {
        TestHost.serve()
        val adView = start().findViewById<LinearLayout>(R.id.adView).getChildAt(0) as AdView
        // The expected id is the one the test name ties to the remote config defaults.
        assertEquals("ca-app-pub-3940256099942544/6300978111", adView.adUnitId)
    }

    @Test
    fun aTapOnAMarkersInfoWindowOpensItsStationWithTheFirstRouteListingIt() {
        TestHost.serve()
        val activity = TestHost.startMap()
        val siam = activity.mMap.getMarkers().single { it.title == "Siam" }
        // The custom info window shows the station's English and Thai names in its two text views.
        val window = activity.mMap.showInfoWindow(siam)
        assertEquals("Siam", window.findViewById<TextView>(R.id.adapter_info_title_tv).text)
        assertEquals("สยาม", window.findViewById<TextView>(R.id.adapter_info_sub_tv).text)
        // Clicking the window starts StationActivity with Siam (stop code CEN) and the first route
        // listing CEN, BTS Sukumvit Line, as extras.
        activity.mMap.clickInfoWindow(siam)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(StationActivity::class.java.name, intent.component!!.className)
        assertEquals("CEN", intent.getParcelableExtra<Station>("station")!!.stopCode)
        assertEquals("BTS Sukumvit Line", intent.getParcelableExtra<Route>("route")!!.routeName)
    }
}
