/*
 * Runs the JSON parser over the sample data, without an Android runtime, and checks the station
 * and route lists it builds, including the drawable and colour resources it chooses for each
 * entry. The last test shows that one missing key anywhere, or truncated JSON, makes the whole
 * list null rather than partial.
 */
package th.co.brasazo.nextstation.app.access

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import th.co.brasazo.nextstation.app.R
import th.co.brasazo.nextstation.app.TestHost

class NextStationParserTest {
    private val sample = TestHost.sampleData()

    @Test
    fun parsesTheStationsWithPinsPricesAndExits() {
        val stations = NextStationParser.parseStationList(sample)!!
        assertEquals(33, stations.size)
        val siam = stations.single { it.stopCode == "CEN" }
        assertEquals("Siam - สยาม", siam.toString())
        assertEquals(R.drawable.interchange_pin, siam.pinDrawableResource)
        // Each station carries begin and end coordinates, and Siam's begin point is the one the
        // station screen's geo intent uses.
        assertEquals(listOf(13.7456, 100.5341, 13.74485, 100.53855), listOf(siam.beginLat, siam.beginLng, siam.endLat, siam.endLng))
        // Prices are strings in the BTS station order, with "0" at Siam's own index, 2.
        assertEquals(listOf("24", "20", "0", "20", "24", "28", "32", "36", "40"), siam.price)
        val exit1 = siam.exits!!.single { it.exitName == "Exit 1" }
        assertEquals("E", exit1.exitPosition)
        assertEquals(listOf("Siam Paragon", "MBK Center"), exit1.nearbyEn)
        assertEquals(listOf("สยามพารากอน", "เอ็ม บี เค เซ็นเตอร์"), exit1.nearbyTh)
        // Stop A6 gets alc_pin rather than the interchange pin.
        assertEquals(R.drawable.alc_pin, stations.single { it.stopCode == "A6" }.pinDrawableResource)
    }

    @Test
    fun parsesTheRoutesWithTheirColoursAndStopsInOrder() {
        val routes = NextStationParser.parseRouteList(sample)!!
        assertEquals(listOf("BTS Sukumvit Line", "BTS Silom Line", "MRT", "MRTP", "Airport Link", "BRT"), routes.map { it.routeName })
        assertEquals(listOf(R.color.bts_sukumvit, R.color.bts_silom, R.color.mrt, R.color.purple, R.color.airport_link, R.color.brt),
                routes.map { it.colorResource })
        assertEquals(listOf("W1", "CEN", "S1", "S2"), routes[1].stopCodes)
    }

    @Test
    fun aMissingKeyGivesNull() {
        val json = JSONObject(sample)
        // Removing nearby from one exit of the fifth station makes the whole station list fail,
        // and removing stops from the third route makes every route fail.
        json.getJSONArray("stations").getJSONObject(4).getJSONArray("exits").getJSONObject(0).remove("nearby")
        json.getJSONArray("routes").getJSONObject(2).remove("stops")
        assertNull(NextStationParser.parseStationList(json.toString()))
        assertNull(NextStationParser.parseRouteList(json.toString()))
        // Cut-off JSON also gives null rather than throwing.
        assertNull(NextStationParser.parseStationList("{\"stations\": [{\"stopCode\": \"N2\""))
    }
}
