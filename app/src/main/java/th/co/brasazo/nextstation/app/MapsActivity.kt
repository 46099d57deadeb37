/*
 * Shows a map of transit stations and their route lines, plus geocoded place-search results, and
 * opens station or calculator screens from it. Startup runs two paths that both end in
 * versionConsider: setUpMap, after the map is ready and location permission is settled, passes
 * QUICK_VERSION, and sendVersionRequest passes the version the server reports. versionConsider
 * either downloads the data file through sendJsonRequest or reads the saved copy with
 * readJsonFile, which fills mStations and mRoutes and draws them in setUpComponentOnMaps. Search
 * markers are kept apart from station markers, which mMarkerStations ties back to their stations
 * for info-window clicks.
 */
package th.co.brasazo.nextstation.app

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.MenuItemCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SearchView
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import android.content.Context
import android.content.Intent

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.maps.android.PolyUtil

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale

import th.co.brasazo.nextstation.app.access.NextStationParser
import th.co.brasazo.nextstation.app.access.NextStationRequest
import th.co.brasazo.nextstation.app.manager.ApiManager
import th.co.brasazo.nextstation.app.manager.response.ApiCallbackListener
import th.co.brasazo.nextstation.app.manager.response.VersionCallbackListener
import th.co.brasazo.nextstation.app.model.Route
import th.co.brasazo.nextstation.app.model.Station
import th.co.brasazo.nextstation.app.views.MapWindowInfoAdapter

/**
 * An activity that displays a Google map with station markers and route lines.
 */
class MapsActivity : AppCompatActivity(), OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Connected in onStart and disconnected in onStop; its only use here is reading the last known
     * location once connected.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Stays null until onConnected runs with both location permissions granted; while it is null
     * the my-location button keeps its default behaviour.
     */
    private var mLastLocation: Location? = null
    /**
     * Holds only the place-search markers, so they can be removed without touching station markers
     * or route lines.
     */
    private val mMarkers: MutableList<Marker> = ArrayList()
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    private var mMapFragment: SupportMapFragment? = null

    internal lateinit var mMap: GoogleMap
    /**
     * Filled by readJsonFile from the saved data file; setUpComponentOnMaps and the info-window
     * handler assume it is non-null once drawing starts.
     */
    internal var mStations: ArrayList<Station>? = null
    internal var mRoutes: ArrayList<Route>? = null
    /**
     * Maps each station marker to its station so an info-window click can find the station; a new
     * map is created on each load.
     */
    internal lateinit var mMarkerStations: MutableMap<Marker, Station>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)

        if (mGoogleApiClient == null) {
            mGoogleApiClient = GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build()
        }

        mMapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady fires later, and setUpMap, and with it the data load from the map side, only
        // starts from there.
        mMapFragment!!.getMapAsync(this)


        sendVersionRequest()

        setUpRemoteConfig()

        findViewById<FloatingActionButton>(R.id.calFloatButton).setOnClickListener(View.OnClickListener {
            val intent = Intent(this@MapsActivity, CalculateActivity::class.java)
            startActivity(intent)

        })

    }


    private fun setUpRemoteConfig() {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)

        fetchAdsMobUnitId()

    }

    private fun fetchAdsMobUnitId() {

        val cacheExpiration = 0L

        mFirebaseRemoteConfig.fetch(cacheExpiration)
        mFirebaseRemoteConfig.fetch()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Activating makes the fetched values visible to getString; when the fetch
                        // fails, the XML defaults or earlier activated values stay in force.
                        mFirebaseRemoteConfig.activateFetched()
                    }

                    // Runs whether or not the fetch succeeded, so a banner is added either way.
                    loadAdsMob()

                }
    }

    private fun loadAdsMob() {

        val adsUnitId = mFirebaseRemoteConfig.getString("admob_banner_unit_id")

        // Create an ad
        val adView = AdView(this)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = adsUnitId

        // Create an ad request
        val adRequest = AdRequest.Builder().build()

        if (adView.adUnitId != null || adView.adSize != null)
            adView.loadAd(adRequest)


        val adLayout = findViewById<LinearLayout>(R.id.adView)
        // Each call adds a new AdView to this holder layout.
        adLayout.addView(adView)


    }


    override fun onResume() {
        super.onResume()

        if (mMapFragment == null) {
            mMapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            mMapFragment!!.getMapAsync(this)
        }

    }


    override
    fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.maps, menu)

        val searchView = MenuItemCompat.getActionView(menu.findItem(R.id.action_search)) as SearchView
        // Returning false lets the SearchView carry out its default close handling after the
        // search markers are cleared.
        searchView.setOnCloseListener {
            Log.i(TAG, "Remove markers")
            clearSearchMarkers()
            false
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Upper bound on geocoder results per query.
            val MAXIMUM_RESULT = 50

            override fun onQueryTextSubmit(s: String): Boolean {
                Log.i(TAG, "Query submit: " + s)
                //Remove virtual keyboard on submit.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(searchView.windowToken, 0)

                //Background task to geocode.
                object : AsyncTask<Void, Void, Void>() {
                    // Geocoder can block on network I/O, so it runs off the main thread; the
                    // lookup is limited to the BANGKOK box, given lower-left corner first. An
                    // IOException is only logged, and the previous search markers then stay on the
                    // map.
                    override fun doInBackground(vararg params: Void): Void? {
                        val geocoder = Geocoder(this@MapsActivity, Locale.getDefault())
                        try {
                            val addresses = geocoder.getFromLocationName(s, MAXIMUM_RESULT, BANGKOK.southwest.latitude, BANGKOK.southwest.longitude, BANGKOK.northeast.latitude, BANGKOK.northeast.longitude)
                            for (address in addresses) {
                                Log.i(TAG, address.featureName + ", " + address.adminArea)
                            }
                            // Called from the worker thread; updateMarkerFromSearch posts its map
                            // work to the UI thread itself.
                            updateMarkerFromSearch(addresses)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        return null
                    }
                }.execute(null, null, null)

                return false
            }

            override fun onQueryTextChange(s: String): Boolean {
                // Clearing the text removes the results of the previous search.
                if (s.length == 0)
                    clearSearchMarkers()

                return false
            }
        })

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Replaces the previous search markers with one marker per address and moves the camera to
     * show them. Example: 3 results fit the camera to a box around all three with 100 px padding;
     * 1 result centres on it at zoom 14; 0 results remove the old markers and leave the camera
     * put, which also keeps LatLngBounds.Builder.build from being called with no points, where it
     * throws.
     */
    internal fun updateMarkerFromSearch(addresses: List<Address>) {

        // Map objects must be touched on the UI thread, and this method is called from the
        // geocoding worker.
        runOnUiThread {
            for (marker in mMarkers) {
                marker.remove()
            }
            mMarkers.clear()


            val boundsBuilder = LatLngBounds.Builder()
            for (address in addresses) {
                val markerLatLng = LatLng(address.latitude, address.longitude)
                boundsBuilder.include(markerLatLng)

                val marker = mMap.addMarker(MarkerOptions().title(address.featureName)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker))
                        .position(markerLatLng))
                mMarkers.add(marker)
            }

            //Zoom to markers, but allow for direct zoom if only one results is found.
            if (addresses.size > 1) {
                val bounds = boundsBuilder.build()
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
            } else if (addresses.size == 1) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(addresses[0].latitude, addresses[0].longitude), 14.0f))
            }
        }
    }

    internal fun clearSearchMarkers() {
        // Posted to the UI thread like updateMarkerFromSearch, so both change mMarkers on one
        // thread.
        runOnUiThread {
            for (marker in mMarkers) {
                marker.remove()
            }
            mMarkers.clear()
        }
    }

    /**
     * Configures the map once permission is settled and then starts the data load. With
     * access_location true the my-location layer is turned on only if fine location is granted at
     * this moment; with false it is turned off.
     */
    private fun setUpMap(access_location: Boolean) {

        val bangkok = LatLng(
                13.76512,
                100.536294
        )

        mMap.uiSettings.isZoomControlsEnabled = false
        mMap.uiSettings.isMapToolbarEnabled = false
        // Starting view, centred on a fixed point in Bangkok at zoom 12.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bangkok, 12f))


        if (access_location) {
            // allow blue pin of location button work.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                mMap.uiSettings.isMyLocationButtonEnabled = true
                mMap.isMyLocationEnabled = true

                mMap.setOnMyLocationButtonClickListener {
                    // Returning true consumes the click, so the camera does not jump to a location
                    // outside BANGKOK; when the location is unknown or inside the box, the default
                    // centring runs.
                    mLastLocation != null && onCheckInsideBangkok()
                }

            }
        } else {
            mMap.uiSettings.isMyLocationButtonEnabled = false
            mMap.isMyLocationEnabled = false
        }

        // Quick version: use the local data file unless an update is needed.
        versionConsider(QUICK_VERSION.toDouble())

    }

    /**
     * The test is against Bangkok, the area that the place search covers. It returns true, with a
     * toast, when the location is outside it.
     */
    private fun onCheckInsideBangkok(): Boolean {

        // Callers must check mLastLocation for null first, as the my-location listener does.
        val latLng = LatLng(mLastLocation!!.latitude, mLastLocation!!.longitude)

        if (BANGKOK.contains(latLng)) {
            return false
        } else {

            Toast.makeText(this, getString(R.string.txt_outside_bkk), Toast.LENGTH_SHORT).show()
            return true
        }

    }

    /**
     * Draws stations and routes through tasks posted to a Handler on the calling thread's looper,
     * which run in posting order: the first clears the map, adds station markers and sets the
     * click listener, then one task per route adds its line. Handler() needs a looper on the
     * calling thread, such as the main thread.
     */
    private fun setUpComponentOnMaps() {

        mMarkerStations = HashMap()

        Handler().post {
            // Removes everything on the map, including search markers and earlier polylines, so a
            // reload does not draw duplicates. It runs in the posted task, before this load's
            // markers and routes, since an earlier load's posted tasks may still be queued.
            // mMarkerStations is replaced for the same reason.
            mMap.clear()

            for (station in mStations!!) {
                Log.d("mStation", station.price.toString())
                // Stations with stop code MRT19 get no marker, though they still count toward the
                // route lines drawn below.
                if (station.stopCode != "MRT19") {
                    val marker = mMap.addMarker(MarkerOptions()
                            .title(station.nameEn)
                            .snippet(station.nameTh)
                            .icon(BitmapDescriptorFactory.fromResource(station.pinDrawableResource))
                            .position(LatLng(station.beginLat, station.beginLng))
                            .anchor(0.5f, 0.5f)
                    )

                    // Marker objects are the keys, so only markers added here resolve to a
                    // station.
                    mMarkerStations[marker] = station
                    mMap.setInfoWindowAdapter(MapWindowInfoAdapter(this))

                }

            }

            mMap.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
                override fun onInfoWindowClick(marker: Marker) {

                    Log.d("marker", marker.title)
                    // Search markers have no entry, so clicking their info window does nothing.
                    val station = mMarkerStations[marker]
                    var route: Route? = null

                    // The first route listing this stop code wins; when none does, route stays
                    // null and is still put in the intent.
                    if (station != null) {
                        for (r in mRoutes!!) {
                            val codes = r.stopCodes
                            if (codes!!.contains(station.stopCode)) {
                                route = r //Set Transit Route at this station

                                break
                            }
                        }

                        val intent = Intent(this@MapsActivity, StationActivity::class.java)

                        intent.putExtra("station", station)
                        intent.putExtra("route", route)

                        startActivity(intent)
                    }

                }
            })
        }

        // Each route gets its own posted task, queued after the marker task above.
        val size = mRoutes!!.size
        for (index in 0..size-1) {

            Handler().post {
                val stationsPerRoute = ArrayList<Station>()

                // index is captured per iteration, so each task draws its own route.
                val route = mRoutes!![index]
                val codes = route.stopCodes

                // Stations follow the route's stop-code order; codes with no matching station are
                // skipped, and each code takes the first station that matches.
                for (c in codes!!) {
                    for (station in mStations!!) {
                        if (c == station.stopCode) {
                            stationsPerRoute.add(station)
                            break
                        }
                    }
                }

                // Creating the list of path

                val points = ArrayList<LatLng>()
                // Each station but the last adds its begin and end points; the last adds its begin
                // point twice. Example: stops A, B, C give A.begin, A.end, B.begin, B.end,
                // C.begin, C.begin, six points.
                for ((stationIndex, station) in stationsPerRoute.withIndex()) {

                    if (stationIndex == stationsPerRoute.size - 1) {

                        val lastBeginLatLng = LatLng(station.beginLat, station.beginLng)
                        val repeatedBeginLatLng = LatLng(station.beginLat, station.beginLng)
                        points.add(lastBeginLatLng)
                        points.add(repeatedBeginLatLng)

                    } else {
                        val startLatLng = LatLng(station.beginLat, station.beginLng)
                        val endLatLng = LatLng(station.endLat, station.endLng)
                        points.add(startLatLng)
                        points.add(endLatLng)

                    }

                }

                // The encoded path is stored on the Route object held in mRoutes, so a route
                // picked later by the info-window handler carries it into the intent.
                route.routeSource = PolyUtil.encode(points)
                mMap.addPolyline(PolylineOptions().addAll(points)
                        .color(ContextCompat.getColor(this, Route.getColorResource(route.routeName!!))).width(12f))
            }
        }

    }


    /**
     * Chooses between downloading the data and reading the saved file, keyed on the version stored
     * under UPDATE_VERSION, read as 0 when nothing is stored. Trace: first launch, stored 0,
     * setUpMap passes -1, so -1 is stored and the file downloads; the server then reports 2.0 >
     * -1, so 2.0 is stored and it downloads again. Next launch, stored 2.0: setUpMap's -1 reads
     * the saved file, a reported 2.0 does nothing, and a reported 3.0 stores 3.0 and downloads.
     */
    private fun versionConsider(version: Double) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // if 0 is problem, then version = -1 for first time after that cannot happen again.

        val versionLastCheck = sharedPreferences.getFloat(NextStationRequest.UPDATE_VERSION, 0f).toDouble()

        if (versionLastCheck == 0.0 || version > versionLastCheck) {
            val editor = sharedPreferences.edit()
            // The version is stored before the download result is known, so a later launch treats
            // it as current whatever that download's outcome.
            editor.putFloat(NextStationRequest.UPDATE_VERSION, version.toFloat()).apply()

            sendJsonRequest()
        } else {
            // A reported version that is not newer changes nothing; only the QUICK_VERSION call
            // reads the local copy.
            if (version == QUICK_VERSION.toDouble()) {
                readJsonFile()
            }
        }
    }

    /**
     * Loads the saved JSON, parses stations and routes from the same text and draws them when
     * stations parse; a missing file triggers a fresh download, and other read errors are only
     * logged.
     */
    internal fun readJsonFile() {
        try {
            val fileInputStream: FileInputStream? = openFileInput(NextStationRequest.DATA_FILE)

            if (fileInputStream == null) {
                versionConsider(QUICK_VERSION.toDouble())
                return

            }

            // available() is taken as the full length of this local file, and a single read fills
            // the buffer.
            val buffer = ByteArray(fileInputStream.available()) // create byte array for store data want to read

            fileInputStream.use { it.read(buffer) } // read, then close
            val jsonText = String(buffer, Charset.forName("UTF-8"))

            mStations = NextStationParser.parseStationList(jsonText)
            mRoutes = NextStationParser.parseRouteList(jsonText)

            if (mStations != null) {
                setUpComponentOnMaps()
            }


        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // No local copy, e.g. after a failed download: fetch it again.
            sendJsonRequest()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Asks the server for the data version; the two error sentinels are handled apart, and any
     * other value goes to versionConsider. A parse error is only logged, while a request error
     * also shows a toast.
     */
    private fun sendVersionRequest() {
        val requestVersion = ApiManager(this, object : VersionCallbackListener {

            override fun onResponseSuccess(version: Double?) {

                if (version == NextStationRequest.PARSE_ERROR) {
                    Log.d("RequestVersion", version.toString())
                } else if (version == NextStationRequest.REQUEST_ERROR) {
                    Toast.makeText(this@MapsActivity, "Request error! Please check connection.", Toast.LENGTH_SHORT).show()
                } else {


                    this@MapsActivity.versionConsider(version!!)
                    Log.d("RequestVersionSuccess", version.toString())
                }


            }

            override fun onResponseFailure(error: String) {
                Log.e("RequestVersion", error)
            }
        })

        requestVersion.requestUrlVersion()
    }

    /**
     * Shows the progress overlay and downloads the data file through ApiManager; on success it
     * hides the overlay and reads the file, on failure it hides the overlay and toasts the error
     * text. UI work is wrapped in runOnUiThread because the callbacks may not arrive on the main
     * thread.
     */
    private fun sendJsonRequest() {

        runOnUiThread {
            if (findViewById<ProgressBar>(R.id.progressBar) != null) {
                val progressBarLayout = findViewById<LinearLayout>(R.id.progressBarLayout)
                progressBarLayout.visibility = View.VISIBLE
            }
        }


        val requestSubwayStation = ApiManager(this, object : ApiCallbackListener {
            override fun onResponseSuccess() {

                runOnUiThread {
                    // Skips the reload once the activity is finishing, since its views and map are
                    // going away.
                    if (!isFinishing) {

                        // The file is read only when the progress bar view is present in the
                        // layout.
                        if (findViewById<ProgressBar>(R.id.progressBar) != null) {
                            val progressBarLayout = findViewById<LinearLayout>(R.id.progressBarLayout)
                            progressBarLayout.visibility = View.GONE

                            readJsonFile()
                        }

                    }

                }

            }

            override fun onResponseFailure(error: String) {

                runOnUiThread {
                    findViewById<LinearLayout>(R.id.progressBarLayout)?.visibility = View.GONE
                    Toast.makeText(this@MapsActivity, error, Toast.LENGTH_SHORT).show()
                }

            }
        })
        requestSubwayStation.requestUrlJson()
    }

    override fun onStart() {
        // Connects before super.onStart; onConnected then reads the last location.
        mGoogleApiClient!!.connect()
        super.onStart()

        // Sends a screen-view hit under SCREEN_NAME each time the activity starts.
        val tracker = (application as ApplicationConfig).getDefaultTracker()
        tracker.setScreenName(SCREEN_NAME)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onStop() {
        mGoogleApiClient!!.disconnect()
        super.onStop()
    }

    /**
     * Stores the map, then either requests fine location, whose answer arrives in
     * onRequestPermissionsResult, or goes straight to setUpMap(true) when it is already granted.
     * Every map method here reads mMap, so none may run before this.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        mMap = googleMap

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_FINE_LOCATION)
            }
        } else {
            setUpMap(true)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions:
    Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // setUpMap runs with either answer, so the station data still loads when permission is
            // denied.
            PERMISSIONS_REQUEST_FINE_LOCATION -> {
                // The result arrays are empty when the request is cancelled.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setUpMap(true)
                } else {
                    setUpMap(false)
                }
            }
        }
    }

    override fun onConnected(bundle: Bundle?) {
        // Both permissions must be granted; otherwise mLastLocation stays null.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient
            )

        }
    }

    override fun onConnectionSuspended(i: Int) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }



    companion object {

        private const val TAG = "MapActivity"
        /**
         * Request code that onRequestPermissionsResult matches to the fine-location request.
         */
        private const val PERMISSIONS_REQUEST_FINE_LOCATION = 75
        private const val SCREEN_NAME = "Maps"

        /**
         * Version passed to versionConsider from setUpMap and readJsonFile; it is the only value
         * for which versionConsider reads the local file.
         */
        private const val QUICK_VERSION = -1

        /** The area that the place search covers and my-location accepts. */
        private val BANGKOK = LatLngBounds(LatLng(13.503707, 100.188165), LatLng(14.065208, 100.973687))
    }
}
