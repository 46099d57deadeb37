/*
 * Turns downloaded JSON text into lists of station and route models. Each function walks one
 * top-level array and builds one model per element, filling nested data as it goes: stations carry
 * exits, and exits carry nearby places. Any JSONException, such as a missing key, a wrong type or
 * malformed text, discards everything built so far and returns null. Callers can therefore tell a
 * failed parse (null) from an empty source array (empty list).
 */
package th.co.brasazo.nextstation.app.access

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import th.co.brasazo.nextstation.app.model.Exit
import th.co.brasazo.nextstation.app.model.Route
import th.co.brasazo.nextstation.app.model.Station

object NextStationParser {

    /**
     * One bad station aborts the whole list, not just that entry, because the try wraps the entire
     * loop.
     */
    fun parseStationList(jsonString: String): ArrayList<Station>? {
        var stations: ArrayList<Station>? = ArrayList()

        try {
            val json = JSONObject(jsonString)
            val jArr = json.getJSONArray("stations")

            val cnt = jArr.length()
            for (i in 0 until cnt) {
                val jObj = jArr.getJSONObject(i)

                val station = Station()
                station.stopCode = jObj.getString("stopCode")
                // Keys are case-sensitive, so "nameEN" and "nameTH" must match the source exactly.
                station.nameEn = jObj.getString("nameEN")
                station.nameTh = jObj.getString("nameTH")

                station.pinCode = jObj.getString("pinCode")
                // getString either returns a value or throws, so pinCode is already set here and
                // the !! holds. The drawable is derived from that code.
                station.pinDrawableResource = Station.getPinDrawableResource(station.pinCode!!)

                station.beginLat = jObj.getDouble("beginLat")
                station.beginLng = jObj.getDouble("beginLng")
                station.endLat = jObj.getDouble("endLat")
                station.endLng = jObj.getDouble("endLng")

                val priceString = jObj.getString("price")
                // The delimiter is a literal "$" (a String argument, not a regex). For example,
                // "16$20$30" gives ["16","20","30"], and text with no "$" gives a one-element list
                // holding the whole string.
                station.price = priceString.split("$")

                //Get exits
                val exits = ArrayList<Exit>()

                // "exits" must be present. An empty array yields a station with an empty exit
                // list.
                val exitJArr = jObj.getJSONArray("exits")
                val exitCnt = exitJArr.length()
                for (e in 0 until exitCnt) {
                    val eJObj = exitJArr.getJSONObject(e)
                    val exit = Exit()
                    exit.exitPosition =eJObj.getString("position")
                    exit.exitName = eJObj.getString("exitName")
                    val nearbyEn = ArrayList<String>()
                    val nearbyTh = ArrayList<String>()
                    // The lists are attached before they are filled, so the adds below land in the
                    // exit's own lists. Index n in nearbyEn pairs with index n in nearbyTh.
                    exit.nearbyEn = nearbyEn
                    exit.nearbyTh = nearbyTh
                    val nearbyJArr = eJObj.getJSONArray("nearby")
                    val nearbyCnt = nearbyJArr.length()
                    for (n in 0 until nearbyCnt) {
                        // Every nearby entry needs both placeEN and placeTH, otherwise the whole
                        // station list fails.
                        val nJObj = nearbyJArr.getJSONObject(n)
                        nearbyEn.add(nJObj.getString("placeEN"))
                        nearbyTh.add(nJObj.getString("placeTH"))
                    }
                    exits.add(exit)
                }
                station.exits = exits

                stations?.add(station)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            stations = null
        }

        return stations
    }

    /**
     * Same contract as parseStationList: null on any JSONException, otherwise one Route per array
     * element.
     */
    fun parseRouteList(jsonString: String): ArrayList<Route>? {
        var routes: ArrayList<Route>? = ArrayList()

        try {
            val json = JSONObject(jsonString)
            val jArr = json.getJSONArray("routes")

            val cnt = jArr.length()
            for (i in 0 until cnt) {
                val jObj = jArr.getJSONObject(i)

                val route = Route()
                route.routeName = jObj.getString("routeName")
                // The colour is looked up from the route name, which is read a second time rather
                // than reused from routeName.
                route.colorResource = Route.getColorResource(jObj.getString("routeName"))

                //Get stop-codes
                val stops = jObj.getJSONArray("stops")
                val stopCodes = ArrayList<String>()
                val stopCnt = stops.length()
                for (s in 0 until stopCnt) {
                    // Stops are plain strings in array order, so the route's stop sequence is
                    // preserved.
                    stopCodes.add(stops.getString(s))
                }
                route.stopCodes = stopCodes

                routes?.add(route)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            routes = null
        }

        return routes
    }
}
