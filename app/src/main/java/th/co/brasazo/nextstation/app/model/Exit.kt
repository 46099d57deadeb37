/*
 * Describes one station exit: its position and name, plus lists of nearby places in English and
 * Thai. It flattens these to and from a Parcel, and the constructor reads them in the same fixed
 * order that writeToParcel writes them.
 */
package th.co.brasazo.nextstation.app.model

import android.os.Parcel
import android.os.Parcelable

class Exit() : Parcelable {
    var exitPosition: String? = null
    var exitName: String? = null
    var nearbyEn: MutableList<String>?= null
    var nearbyTh: MutableList<String>?= null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(exitPosition)
        dest.writeString(exitName)
        dest.writeStringList(nearbyEn)
        dest.writeStringList(nearbyTh)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        exitPosition = parcel.readString()
        exitName = parcel.readString()
        // A list written as null reads back as null here, so nearbyEn and nearbyTh keep their
        // nullability across a round trip.
        nearbyEn = parcel.createStringArrayList()
        nearbyTh = parcel.createStringArrayList()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Exit> {
            override fun createFromParcel(parcel: Parcel): Exit {
                return Exit(parcel)
            }

            override fun newArray(size: Int): Array<Exit?> {
                return arrayOfNulls(size)
            }
        }
    }
}
