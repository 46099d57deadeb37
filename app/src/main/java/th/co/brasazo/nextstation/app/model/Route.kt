/*
 * Models a transit line: its name, a colour resource, the stop codes it serves, and an encoded
 * polyline string that routeLine decodes into map coordinates. getColorResource picks a colour by
 * the line's display name. The Parcel constructor mirrors writeToParcel field for field.
 */
package th.co.brasazo.nextstation.app.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

import th.co.brasazo.nextstation.app.R

class Route() : Parcelable {
    var routes : ArrayList<LatLng>?= null
    var routeName: String? = null
    var colorResource : Int = 0
    var stopCodes: ArrayList<String>? = null
    var routeSource: String? = null
    /**
     * Computed, not stored: each access decodes routeSource with PolyUtil's encoded-polyline
     * decoder and returns a fresh list, or null when routeSource is null.
     */
    val routeLine: List<LatLng>?
        get() {
            return routeSource?.let { PolyUtil.decode(it) }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(routeName)
        dest.writeInt(colorResource)
        dest.writeStringList(stopCodes)
        dest.writeString(routeSource)
    }

    /**
     * Reads in the same order that writeToParcel writes: name, colour, stop codes, source.
     */
    constructor(parcel: Parcel) : this() {
        routeName = parcel.readString()
        colorResource = parcel.readInt()
        stopCodes = parcel.createStringArrayList()
        routeSource = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Route> {
            override fun createFromParcel(parcel: Parcel): Route {
                return Route(parcel)
            }

            override fun newArray(size: Int): Array<Route?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Matches the exact display name: for example, "MRT" gives R.color.mrt, while any unlisted
         * name, such as "mrt" or "", falls back to the platform black.
         */
        fun getColorResource(routeName: String): Int {
            return when (routeName) {
                "BTS Sukumvit Line" -> R.color.bts_sukumvit
                "BTS Silom Line" -> R.color.bts_silom
                "MRT" -> R.color.mrt
                "Airport Link" -> R.color.airport_link
                "BRT" -> R.color.brt
                "MRTP" -> R.color.purple
                else -> android.R.color.black
            }
        }
    }
}
