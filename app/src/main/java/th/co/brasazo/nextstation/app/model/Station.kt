/*
 * Represents a transit station both as a map cluster item and as a Parcelable. It carries Thai and
 * English names, stop and pin codes, begin and end coordinates, exits and prices. Map clustering
 * takes the marker position from the end coordinates, the title from nameEn and the snippet from
 * pinCode. getPinDrawableResource turns a pin code into a marker drawable, and the Parcel
 * constructor restores the fields in the same order that writeToParcel emits them.
 */
package th.co.brasazo.nextstation.app.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import th.co.brasazo.nextstation.app.R

class Station() : ClusterItem, Parcelable {

    var stopCode: String?= null
    var nameTh: String?= null
    var nameEn: String?= null
    var pinCode: String?= null
    var beginLat: Double = 0.0
    var beginLng: Double = 0.0
    var endLat: Double = 0.0
    var endLng: Double = 0.0
    /**
     * Drawable resource id for the marker; its default of 0 is also what getPinDrawableResource
     * returns for unknown codes.
     */
    var pinDrawableResource = 0
    var exits: List<Exit>? = null
    var price: List<String?>? = null

    companion object {
        private const val TAG = "Station"
        private const val TYPE_BTS_SUKHUMVIT = "BTSSu"
        private const val TYPE_BTS_SILOM = "BTSSi"
        private const val TYPE_BTS_INTERCHANGE = "BTSIn"
        private const val TYPE_MRT = "MRTBlue"
        private const val TYPE_ALCITY = "ALCity"
        private const val TYPE_ALEXPRESS = "ALExpress"
        private const val TYPE_BRT = "BRTYellow"
        private const val TYPE_MRTP = "MRTPurple"

        /**
         * Matches the exact pin code: for example, "ALExpress" and "ALCity" both give
         * R.drawable.alc_pin, and any other string, including one that differs only in case, gives
         * 0.
         */
        fun getPinDrawableResource(pinCode: String): Int {
            return when (pinCode) {
                TYPE_BTS_SUKHUMVIT -> R.drawable.bts_sukhumvit_pin
                TYPE_BTS_SILOM -> R.drawable.bts_silom_pin
                TYPE_BTS_INTERCHANGE -> R.drawable.interchange_pin
                TYPE_MRT -> R.drawable.mrt_pin
                TYPE_ALCITY, TYPE_ALEXPRESS -> R.drawable.alc_pin
                TYPE_BRT -> R.drawable.brt_pin
                TYPE_MRTP -> R.drawable.mrtp_pin
                else -> 0
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Station> = object : Parcelable.Creator<Station> {
            override fun createFromParcel(source: Parcel): Station {
                return Station(source)
            }

            override fun newArray(size: Int): Array<Station?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun getSnippet(): String? {
        return pinCode
    }

    override fun getTitle(): String? {
        return nameEn
    }

    fun getBeginLatLng() = LatLng(beginLat, beginLng)

    fun getEndLatLng() = LatLng(endLat, endLng)

    /**
     * Uses the end coordinates, the same point that getEndLatLng returns, so the cluster renderer
     * places the marker there.
     */
    override fun getPosition(): LatLng {
        return LatLng(endLat, endLng)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stopCode)
        dest.writeString(nameTh)
        dest.writeString(nameEn)
        dest.writeString(pinCode)
        dest.writeDouble(beginLat)
        dest.writeDouble(beginLng)
        dest.writeDouble(endLat)
        dest.writeDouble(endLng)
        dest.writeInt(pinDrawableResource)
        // writeList stores each Exit together with its class name, which is why reading needs a
        // class loader that can find Exit.
        dest.writeList(exits)
        dest.writeList(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        stopCode = parcel.readString()
        nameTh = parcel.readString()
        nameEn = parcel.readString()
        pinCode = parcel.readString()
        beginLat = parcel.readDouble()
        beginLng = parcel.readDouble()
        endLat = parcel.readDouble()
        endLng = parcel.readDouble()
        pinDrawableResource = parcel.readInt()

        // Reading into a fresh empty list means that a list written as null comes back empty
        // rather than null.
        val exitList: MutableList<Exit> = mutableListOf()
        parcel.readList( exitList as MutableList<Any?>, Exit::class.java.classLoader)
        exits = exitList

        val priceList: MutableList<String> = mutableListOf()
        parcel.readList( priceList as MutableList<Any?>, Exit::class.java.classLoader)
        price = priceList

    }
    /**
     * Formats as English then Thai name: for example, nameEn "Siam" and nameTh "Sayam" give "Siam
     * - Sayam".
     */
    override fun toString(): String {
        return "${nameEn!!} - ${nameTh!!}"
    }

}
