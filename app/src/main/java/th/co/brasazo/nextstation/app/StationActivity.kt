/*
 * Shows one transit station, passed in the launching intent, as a gesture-free map of its route, a
 * set of compass-placed exit buttons and a tabbed pager of nearby places with one page per exit.
 * Buttons and pager stay in step: tapping a button moves the pager to the first exit at that
 * position, and each page change re-highlights the button whose tag matches that exit's position
 * and records its name. The options menu opens a bottom sheet that either opens a report dialog,
 * which pushes a Comment under the "comment" database node, or launches a geo intent. onCreate
 * must read the station extra before the setup calls, since they all read mStation, and the map is
 * styled only once onMapReady hands it over.
 */
package th.co.brasazo.nextstation.app

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.database.FirebaseDatabase
import com.google.maps.android.PolyUtil

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

import th.co.brasazo.nextstation.app.model.Comment
import th.co.brasazo.nextstation.app.model.Exit
import th.co.brasazo.nextstation.app.model.Route
import th.co.brasazo.nextstation.app.model.Station
import th.co.brasazo.nextstation.app.widget.NearbyPager

class StationActivity : AppCompatActivity(), OnMapReadyCallback {
    /**
     * Assigned only when the intent carries a "station" extra, yet every setup step in onCreate
     * reads it, so callers must supply that extra.
     */
    private lateinit var mStation: Station
    /**
     * Read with !! by setUpMap and onClickItemBottomSheet, so a "route" extra is needed before the
     * map loads or the menu sheet is used.
     */
    private var mRoute: Route? = null
    private var mMap: GoogleMap? = null
    private var mMapFragment: SupportMapFragment? = null
    private var mNearbyViewPager: ViewPager? = null
    /**
     * Eight buttons in compass order; their tags are matched against Exit.exitPosition and also
     * select the arrow drawables in setupExitButton.
     */
    private var mExitPositionButtons: List<Button>? = null
    private val onClickExitListener = View.OnClickListener { view -> onExitClickListener(view) }
    /**
     * Stays null until the first page change; onClickItemBottomSheet then falls back to the first
     * sorted exit.
     */
    private var currentExitName: String? = null
    /**
     * Built once in bindBottomSheet and reused every time the menu item is chosen.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_station)

        mExitPositionButtons = arrayOf(
                findViewById<View>(R.id.position_nw) as Button,
                findViewById<View>(R.id.position_n) as Button,
                findViewById<View>(R.id.position_ne) as Button,
                findViewById<View>(R.id.position_e) as Button,
                findViewById<View>(R.id.position_se) as Button,
                findViewById<View>(R.id.position_s) as Button,
                findViewById<View>(R.id.position_sw) as Button,
                findViewById<View>(R.id.position_w) as Button).asList()

        for (ex in mExitPositionButtons!!) {
            ex.setOnClickListener(onClickExitListener)
        }

        mNearbyViewPager = findViewById<ViewPager>(R.id.pager)
        mMapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        if (intent.hasExtra("station")) {
            mStation = intent.getParcelableExtra("station")
        }
        if (intent.hasExtra("route")) {
            mRoute = intent.getParcelableExtra("route")
        }
        // Runs after the extras are read, because the action bar, map and pager setup all read
        // mStation.
        bindBottomSheet()
        setUpActionBar()
        setUpMapIfNeeded()
        setUpNearbyView()
    }

    @SuppressLint("InflateParams")
    private fun bindBottomSheet() {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_custom, null)
        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(view)
    }

    private fun setUpNearbyView() {
        // Orders exits by the second space-separated word of their name, but only when both such
        // words are a single digit; any other pair compares as equal and keeps its order, since
        // Collections.sort is stable. For example "Exit 3" against "Exit 1" returns 1, so "Exit 1"
        // comes first, while "Exit 10" against "Exit 2" returns 0 because "10" is not one digit.
        Collections.sort<Exit>(mStation.exits) { exit1, exit2 ->
            val exit1Name = exit1.exitName?.split(" ")
            val exit2Name = exit2.exitName?.split(" ")
            if (Pattern.matches("[0-9]", exit1Name!![1])) {
                if (Pattern.matches("[0-9]", exit2Name!![1])) {
                    if (exit1Name[1].toInt() == exit2Name[1].toInt()) 0
                    else if (exit1Name[1].toInt() > exit2Name[1].toInt()) 1
                    else -1
                } else {
                    0
                }
            } else {
                0
            }
        }

        // A button is shown only if some exit has its position; the first exit after sorting
        // starts highlighted, and a blank or null name is labelled "Exit".
        for (i in mStation.exits!!.indices) {
            val exit = mStation.exits!![i]
            for (ex in mExitPositionButtons!!) {
                if (exit.exitPosition == ex.tag) {
                    if (i == 0) {
                        setupExitButton(ex, true)
                    } else {
                        setupExitButton(ex, false)
                    }
                    ex.text = if (exit.exitName != "" && exit.exitName != null) exit.exitName else "Exit"
                    ex.visibility = View.VISIBLE
                }
            }
        }
        // Pages follow the sorted exits list one to one, so a page index is also an exit index,
        // which updateCurrentExit and updateNearbyPagerAtExitButton both depend on.
        mNearbyViewPager!!.adapter = NearbyPager(supportFragmentManager, mStation.exits!!)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout!!.setupWithViewPager(mNearbyViewPager)

        mNearbyViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updateCurrentExit(position)
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
            override fun onPageScrollStateChanged(p0: Int) {}
        })
    }

    private fun setUpActionBar() {
        supportActionBar?.title = mStation.nameEn
        supportActionBar?.subtitle = mStation.nameTh
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.elevation = 0f
    }

    private fun setUpMapIfNeeded() {
        if (mMapFragment != null) mMapFragment!!.getMapAsync(this)
    }

    override fun onDestroy() {
        if (mMapFragment != null) mMapFragment!!.onStop()
        super.onDestroy()
    }

    /**
     * Disables all gestures so the map stays static, then fits the camera to the station's begin
     * and end points in a 600 by 600 pixel area with no padding.
     */
    private fun setUpMap() {
        mMap!!.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isZoomGesturesEnabled = false
        mMap!!.uiSettings.setAllGesturesEnabled(false)

        val bounds = LatLngBounds.Builder()
        bounds.include(mStation.getBeginLatLng())
        bounds.include(mStation.getEndLatLng())
        mMap!!.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 600, 600, 0))

        // Draws the whole route from its encoded polyline at width 30, then the straight
        // begin-to-end segment in the same colour at width 70, added later so it lies on top and
        // marks the station's stretch of the line.
        mMap!!.addPolyline(PolylineOptions().addAll(PolyUtil.decode(mRoute!!.routeSource))
                .color(ContextCompat.getColor(this, Route.getColorResource(mRoute!!.routeName!!)))
                .width(30f))

        val point = Arrays.asList(mStation.getBeginLatLng(), mStation.getEndLatLng())
        mMap!!.addPolyline(PolylineOptions().addAll(point)
                .color(ContextCompat.getColor(this, Route.getColorResource(mRoute!!.routeName!!)))
                .width(70f))
    }

    private fun updateCurrentExit(position: Int) {
        // The page position indexes the sorted exits; every button whose tag equals that exit's
        // position is focused and the rest are reset.
        val exit = mStation.exits!![position]
        setCurrentExitName(exit.exitName)
        for (ex in mExitPositionButtons!!) {
            if (exit.exitPosition == ex.tag) {
                setupExitButton(ex, true)
            } else {
                setupExitButton(ex, false)
            }
        }
    }

    private fun setCurrentExitName(name: String?) {
        Log.d("ExitName", name.toString())
        // toString turns a null name into the text "null", so after any page change this field is
        // no longer null and the first-exit fallback is skipped.
        currentExitName = name.toString()
    }

    private fun onExitClickListener(view: View) {
        if (view is Button) {
            updateNearbyPagerAtExitButton(view)
        }
    }

    /**
     * Focuses the clicked button by view id, then animates the pager to the first exit whose
     * position equals that button's tag; the page change then fires onPageSelected, which
     * re-applies the highlight by position and records the exit name.
     */
    private fun updateNearbyPagerAtExitButton(currentExitButton: Button) {
        var focusExitButton: Button? = null
        for (ex in mExitPositionButtons!!) {
            if (ex.id == currentExitButton.id) {
                setupExitButton(ex, true)
                focusExitButton = ex
            } else {
                setupExitButton(ex, false)
            }
        }
        for (i in mStation.exits!!.indices) {
            val exit = mStation.exits!![i]
            if (focusExitButton!!.tag == exit.exitPosition) {
                mNearbyViewPager!!.setCurrentItem(i, true)
                break
            }
        }
    }

    private fun setupExitButton(exitButton: Button, isFocus: Boolean) {
        val resId: Int
        // The tag chooses one of two drawables per direction, the first when focused; an unknown
        // tag gives 0, which leaves no bottom drawable.
        when (exitButton.tag as String) {
            "N" -> resId = if (isFocus) R.drawable.wn else R.drawable.gn
            "NE" -> resId = if (isFocus) R.drawable.wne else R.drawable.gne
            "E" -> resId = if (isFocus) R.drawable.we else R.drawable.ge
            "SE" -> resId = if (isFocus) R.drawable.wse else R.drawable.gse
            "S" -> resId = if (isFocus) R.drawable.ws else R.drawable.gs
            "SW" -> resId = if (isFocus) R.drawable.wsw else R.drawable.gsw
            "W" -> resId = if (isFocus) R.drawable.ww else R.drawable.gw
            "NW" -> resId = if (isFocus) R.drawable.wnw else R.drawable.gnw
            else -> resId = 0
        }

        if (isFocus) {
            exitButton.setTextColor(Color.WHITE)
            exitButton.setBackgroundResource(R.drawable.exit_button_state_focus)
        } else {
            exitButton.setTextColor(ContextCompat.getColor(this, R.color.exit))
            exitButton.setBackgroundResource(R.drawable.exit_button)
        }
        exitButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.station, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }

        // Shows the sheet and rebinds its item listeners on each open, so they capture the exit
        // selected at that moment.
        if (id == R.id.action_settings) {
            bottomSheetDialog.show()
            onClickItemBottomSheet()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onClickItemBottomSheet() {
        if (currentExitName == null) {
            currentExitName = mStation.exits!![0].exitName
        }
        val stationName = mStation.nameEn
        // Copied now, so paging while the sheet is open does not change what the dialog later
        // shows or stores.
        val exitName = currentExitName
        val routeName = mRoute!!.routeName

        bottomSheetDialog.findViewById<TextView>(R.id.tvReport)!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            showInputReportInfoDialog(this, stationName, exitName, routeName, "Report Incorrect")
        }

        bottomSheetDialog.findViewById<TextView>(R.id.tvSubmitInfo)!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            showInputReportInfoDialog(this, stationName, exitName, routeName, "Submit Exit Info")
        }

        bottomSheetDialog.findViewById<TextView>(R.id.tvGoogleMap)!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            // Builds a geo URI with the station's begin point as both location and query, plus the
            // English name in brackets as a label; with latitude 13.7, longitude 100.5 and name
            // "Siam" it gives "geo:13.7,100.5?q=13.7,100.5(Siam)".
            val uri = String.format(Locale.ENGLISH, "geo:" + mStation.beginLat + "," + mStation.beginLng + "?q=" + mStation.beginLat + "," + mStation.beginLng + "("+ mStation.nameEn + ")")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n", "ResourceType", "InflateParams")
    private fun showInputReportInfoDialog(
            context: Context,
            stationName: String?,
            exitName: String?,
            routeName: String?,
            typeOfComment: String) {

        val dialog: AlertDialog.Builder = AlertDialog.Builder(context)
        val dialogView = layoutInflater.inflate(R.layout.report_dialog, null)
        dialog.setView(dialogView)

        // typeOfComment is both the dialog title and the stored comment type; only "Submit Exit
        // Info" gets the green title background.
        if (typeOfComment == "Submit Exit Info"){
            dialogView.findViewById<TextView>(R.id.tvTittleDialog).setBackgroundResource(R.color.green_submit)
        }

        dialogView.findViewById<TextView>(R.id.tvTittleDialog).text = typeOfComment
        dialogView.findViewById<TextView>(R.id.tvRoute).text = "Route: $routeName"
        dialogView.findViewById<TextView>(R.id.tvStation).text = "Station: $stationName"
        dialogView.findViewById<TextView>(R.id.tvExitName).text = "Exit Name: $exitName"

        // OK reads the typed text and hands it to writeCommentData together with the context
        // captured when the menu was opened; Cancel just closes the dialog.
        dialog.setPositiveButton(android.R.string.ok) { _, _ ->
            val userComment = dialogView.findViewById<EditText>(R.id.edtComment).text.toString()
            writeCommentData(stationName, exitName, routeName, userComment, typeOfComment)
        }

        dialog.setNegativeButton(android.R.string.cancel) { _, _ -> }

        dialog.create().show()
    }

    @SuppressLint("SimpleDateFormat")
    private fun writeCommentData(
            stationName: String?,
            exitName: String?,
            routeName: String?,
            userComment: String,
            typeOfComment: String?){

        val database = FirebaseDatabase.getInstance()
        val myRef = database.getReference("comment")
        val comment = Comment()
        comment.stationName = stationName
        comment.exitName = exitName
        comment.routeName = routeName
        comment.userComment = userComment
        // Strips spaces and lower-cases the type, so "Report Incorrect" is stored as
        // "reportincorrect" and "Submit Exit Info" as "submitexitinfo".
        comment.typeOfComment = typeOfComment?.replace(" ", "")?.toLowerCase()

        // Current time in UTC, which the trailing 'Z' marks
        val tz = TimeZone.getTimeZone("UTC")
        // The pattern keeps minutes but drops seconds, so two comments sent in the same minute
        // share a timestamp.
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'")
        df.timeZone = tz
        comment.timestamp = df.format(Date())

        // An empty comment is never written; push creates a new child key, so each submission
        // becomes its own record, and the success toast appears as soon as setValue is called, not
        // when the write completes.
        if (userComment != ""){
            myRef.push().setValue(comment)
            Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "New comment must not be empty", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sends a screen view on each start through the tracker held by the application, which
        // must be an ApplicationConfig for this cast to work.
        val tracker = (application as ApplicationConfig).getDefaultTracker()
        tracker.setScreenName(SCREEN_NAME)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Keeps the map before setUpMap runs, because setUpMap reads mMap.
        mMap = googleMap
        setUpMap()
    }

    companion object {
        private val SCREEN_NAME = "Station"
    }
}
