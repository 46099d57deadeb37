/*
 * Exercises the station screen for Siam, started from the intent that a click on the map's info
 * window produces, so it carries the same station and route extras. The tests read the action bar,
 * the exit tabs and compass buttons, the nearby-places pager and the small route map. They then
 * drive the settings bottom sheet to save a comment to the Firebase database, refuse an empty one
 * and open an external map. The pager's current item decides the page shown, the focused exit
 * button and the exit named in a saved comment.
 */
package th.co.brasazo.nextstation.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Polyline
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import th.co.brasazo.nextstation.app.model.Comment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StationActivityTest {
    /**
     * Set anew before each test by openSiam.
     */
    private lateinit var activity: StationActivity

    /** Siam, opened the way the map opens it: a tap on its marker's info window. */
    @Before
    fun openSiam() {
        TestHost.serve()
        val map = TestHost.startMap()
        map.mMap.clickInfoWindow(map.mMap.getMarkers().single { it.title == "Siam" })
        val intent: Intent = shadowOf(map).nextStartedActivity
        activity = Robolectric.buildActivity(StationActivity::class.java, intent).setup().get()
        // The condition is already true, so this idles the main looper once and lets the work
        // posted during setup run.
        TestHost.waitFor("the station screen") { true }
    }

    private fun button(id: Int) = activity.findViewById<Button>(id)

    /**
     * A focused exit button has the focus drawable and white text. An unfocused one has the plain
     * drawable and the exit colour.
     */
    private fun assertFocused(id: Int, focused: Boolean) {
        val button = button(id)
        val background = if (focused) R.drawable.exit_button_state_focus else R.drawable.exit_button
        assertEquals(background, shadowOf(button.background).createdFromResId)
        assertEquals(if (focused) Color.WHITE else ContextCompat.getColor(activity, R.color.exit), button.currentTextColor)
    }

    private fun shownPlaces(pager: ViewPager): List<String> {
        // Takes the current page from the pager's adapter as a NearbyFragment and reads each row
        // laid out in its RecyclerView as "English / Thai".
        val page = pager.adapter!!.instantiateItem(pager, pager.currentItem) as NearbyFragment
        val list = page.view as RecyclerView
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.adapter_title_text).text.toString() + " / " +
                    row.findViewById<TextView>(R.id.adapter_subtitle_text).text
        }
    }

    @Test
    fun showsTheStationsExitsInOrderWithTheirPlacesAndItsRouteOnTheMap() {
        assertEquals("Siam", activity.supportActionBar!!.title)
        assertEquals("สยาม", activity.supportActionBar!!.subtitle)
        assertTrue(ShadowLog.getLogsForTag("Tracker").any { it.msg.contains("screen=Station") })

        // Siam's exits (listed Exit 3, 2, 1 in the data) on E, SW and N, sorted by number.
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Exit 1", "Exit 2", "Exit 3"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Exit 1 sits at E, so its label is on the E button, and that button starts focused
        // because page 0 shows Exit 1.
        assertEquals("Exit 1", button(R.id.position_e).text)
        assertFocused(R.id.position_e, true)
        assertFocused(R.id.position_n, false)
        // A compass position with no exit, such as NW, is INVISIBLE rather than GONE, so it keeps
        // its place in the layout.
        assertEquals(android.view.View.INVISIBLE, button(R.id.position_nw).visibility)
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        assertEquals(listOf("Siam Paragon / สยามพารากอน", "MBK Center / เอ็ม บี เค เซ็นเตอร์"), shownPlaces(pager))

        // Clicking N (Exit 3) moves the pager to page 2, and the focus moves with it.
        button(R.id.position_n).performClick()
        TestHost.waitFor("the third page") { pager.currentItem == 2 }
        assertFocused(R.id.position_n, true)
        assertFocused(R.id.position_e, false)

        // Changing the page directly also moves the focus, so page 1 focuses SW (Exit 2).
        pager.currentItem = 1
        TestHost.waitFor("the second page") { true }
        assertFocused(R.id.position_sw, true)
        assertFocused(R.id.position_n, false)
        assertEquals(listOf("MBK Center / เอ็ม บี เค เซ็นเตอร์", "Siam Square / สยามสแควร์"), shownPlaces(pager))

        // The map arrives asynchronously, so the polylines are captured in the callback and the
        // test waits until that callback has run.
        var lines: List<Polyline>? = null
        (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { lines = it.polylines }
        TestHost.waitFor("the station map") { lines != null }
        // The route appears as two lines, 30 and 70 wide, both in the Sukumvit colour, and the
        // first has 12 points.
        assertEquals(listOf(30f, 70f), lines!!.map { it.width })
        val color = ContextCompat.getColor(activity, R.color.bts_sukumvit)
        assertTrue(lines!!.all { it.color == color })
        assertEquals(12, lines!![0].points.size)

        // The home item is handled and finishes the activity.
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        assertTrue(activity.isFinishing)
    }

    private fun openSheet(): BottomSheetDialog {
        // The settings item shows a bottom sheet, fetched as the latest dialog.
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(R.id.action_settings)))
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    /**
     * Clicks an entry in the sheet, types into the alert dialog's comment field and confirms, then
     * runs the looper once so the result arrives.
     */
    private fun report(item: Int, comment: String): AlertDialog {
        openSheet().findViewById<TextView>(item)!!.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.edtComment).setText(comment)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.waitFor("the dialog's answer") { true }
        return dialog
    }

    /**
     * saved is read right after the listener is added, so only a callback made during that call is
     * seen. If none comes, the result is an empty list.
     */
    private fun savedComments(): List<Comment> {
        var saved: Any? = null
        FirebaseDatabase.getInstance().getReference("comment").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                saved = snapshot.value
            }

            override fun onCancelled(error: DatabaseError) {}
        })
        return (saved as Map<*, *>?)?.values?.map { it as Comment } ?: emptyList()
    }

    @Test
    fun submittingExitInfoSavesTheCommentForTheCurrentExitWithItsUtcTime() {
        // Page 1 is Exit 2, which both the dialog and the saved comment name.
        activity.findViewById<ViewPager>(R.id.pager).currentItem = 1
        // Timestamps are minute-precision UTC. Formatting one before and one after the report lets
        // the check pass even if the minute turns during the test.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
        utc.timeZone = TimeZone.getTimeZone("UTC")
        val before = utc.format(Date())
        val dialog = report(R.id.tvSubmitInfo, "Lift beside the stairs")
        val lines = listOf(R.id.tvTittleDialog, R.id.tvRoute, R.id.tvStation, R.id.tvExitName)
                .map { dialog.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Submit Exit Info", "Route: BTS Sukumvit Line", "Station: Siam", "Exit Name: Exit 2"), lines)
        val saved = savedComments().single()
        assertEquals(listOf("Siam", "Exit 2", "BTS Sukumvit Line", "Lift beside the stairs", "submitexitinfo"),
                listOf(saved.stationName, saved.exitName, saved.routeName, saved.userComment, saved.typeOfComment))
        assertTrue(saved.timestamp, saved.timestamp in setOf(before, utc.format(Date())))
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyReportIsRefused() {
        // An empty comment produces a toast and writes nothing under the comment node.
        report(R.id.tvReport, "")
        assertEquals("New comment must not be empty", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Comment>(), savedComments())
    }

    @Test
    fun openInMapsSendsAGeoIntentForTheStation() {
        // The geo URI uses Siam's begin coordinates, 13.7456 and 100.5341, once as the point and
        // once in the query, with the name in brackets.
        openSheet().findViewById<TextView>(R.id.tvGoogleMap)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("geo:13.7456,100.5341?q=13.7456,100.5341(Siam)", intent.dataString)
    }
}
