/*
 * Drives the fare calculator the way a user reaches it. Each test points the database's data URL
 * at the local data host or at a refused port, opens the map, clicks its floating button and
 * starts the calculator from the intent the map launched. The tests then read the station spinners
 * and the price text, switch lines with the line buttons, and wait on the main looper until the
 * screen catches up. A last test checks on its own that the adapter replaces its list.
 */
package th.co.brasazo.nextstation.app

import android.content.Context
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import th.co.brasazo.nextstation.app.access.NextStationRequest
import th.co.brasazo.nextstation.app.adapter.CalculateAdapter
import th.co.brasazo.nextstation.app.model.Station

@RunWith(RobolectricTestRunner::class)
class CalculateActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The calculator as the map's floating button opens it. */
    private fun open(dataUrl: String = TestHost.dataHost.url("next-station.json")): CalculateActivity {
        TestHost.serve(dataUrl = dataUrl)
        TestHost.grantLocation()
        val map = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        map.findViewById<android.view.View>(R.id.calFloatButton).performClick()
        // The calculator is built from the very intent the map's click started, so it starts the
        // way the map would start it.
        val activity = Robolectric.buildActivity(CalculateActivity::class.java, shadowOf(map).nextStartedActivity).setup().get()
        // The condition is already true, so this only idles the main looper once and lets the work
        // posted during setup run.
        TestHost.waitFor("the calculator") { true }
        return activity
    }

    private fun CalculateActivity.spinner(id: Int) = findViewById<Spinner>(id)

    /**
     * Reads every item of the spinner's adapter as a Station. A spinner that has no adapter yet
     * gives an empty list rather than failing.
     */
    private fun CalculateActivity.stations(id: Int) =
            spinner(id).adapter?.let { adapter -> (0 until adapter.count).map { adapter.getItem(it) as Station } } ?: emptyList()

    @Test
    fun showsTheFareBetweenTheChosenStationsOfTheChosenLine() {
        // Writes the sample data as the stored data file before opening, so the calculator has
        // stations without depending on a download.
        app.openFileOutput(NextStationRequest.DATA_FILE, Context.MODE_PRIVATE).use { it.write(TestHost.sampleData().toByteArray()) }
        val activity = open()
        val bts = activity.stations(R.id.startStationSpinner)
        assertEquals(listOf("N2", "N1", "CEN", "E1", "E2", "E3", "W1", "S1", "S2"), bts.map { it.stopCode })
        assertEquals(bts, activity.stations(R.id.endStationSpinner))
        // The start defaults to index 0 (N2) and the end to index 7 (S1), so the price text is
        // element 7 of the start station's price list followed by " THB".
        assertEquals(7, activity.spinner(R.id.endStationSpinner).selectedItemPosition)
        val price = activity.findViewById<TextView>(R.id.tvPrice)
        assertEquals(bts[0].price!![7] + " THB", price.text)

        activity.spinner(R.id.startStationSpinner).setSelection(2)
        activity.spinner(R.id.endStationSpinner).setSelection(5)
        // The fare follows the spinners asynchronously. With start 2 (CEN) and end 5 (E3) it
        // becomes element 5 of CEN's price list, which is "28".
        TestHost.waitFor("the fare") { price.text == bts[2].price!![5] + " THB" }
        assertEquals("28 THB", price.text)

        activity.findViewById<TextView>(R.id.btnMRT).performClick()
        // The MRT list holds 10 stations, and its default end index is 6 rather than BTS's 7.
        TestHost.waitFor("the MRT line") { activity.stations(R.id.startStationSpinner).size == 10 }
        assertEquals(6, activity.spinner(R.id.endStationSpinner).selectedItemPosition)
        activity.findViewById<TextView>(R.id.btnAPL).performClick()
        // The Airport Link is recognised by its first stop code, A8, rather than by a count.
        TestHost.waitFor("the Airport Link") { activity.stations(R.id.startStationSpinner).map { it.stopCode }.first() == "A8" }
        activity.findViewById<TextView>(R.id.btnBRT).performClick()
        TestHost.waitFor("the BRT line") { activity.stations(R.id.startStationSpinner).size == 6 }
        assertEquals(5, activity.spinner(R.id.endStationSpinner).selectedItemPosition)
    }

    @Test
    fun withNoDataFileTheCalculatorStaysEmpty() {
        // Port 1 on the loopback address refuses the connection, so no data file is stored.
        // Switching the line then leaves both spinners and the price empty.
        val activity = open(dataUrl = "http://127.0.0.1:1/next-station.json")
        activity.findViewById<TextView>(R.id.btnMRT).performClick()
        TestHost.waitFor("the calculator") { true }
        assertEquals(emptyList<Station>(), activity.stations(R.id.startStationSpinner))
        assertEquals("", activity.findViewById<TextView>(R.id.tvPrice).text.toString())
    }

    @Test
    fun theCalculateAdapterListsTheStationsItIsGivenLast() {
        // The adapter starts with one station. setStations replaces the list rather than
        // appending, so the count is 2 and the items are the new list's own objects.
        val adapter = CalculateAdapter(app, android.R.layout.simple_list_item_1, arrayListOf(Station()))
        val stations = arrayListOf(Station(), Station())
        adapter.setStations(stations)
        assertEquals(2, adapter.count)
        assertSame(stations[1], adapter.getItem(1))
    }
}
