/*
 * Holds a user comment tied to a station, exit and route, with its type and timestamp kept as
 * plain strings. It is Parcelable, so it can be flattened into and rebuilt from a Parcel. The
 * Parcel constructor reads the six strings back in the same order that writeToParcel writes them.
 */
package th.co.brasazo.nextstation.app.model

import android.os.Parcel
import android.os.Parcelable

class Comment() : Parcelable{
    var stationName: String? = null
    var exitName: String? = null
    var routeName: String? = null
    var userComment: String? = null
    var typeOfComment : String? = null
    var timestamp : String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        stationName = parcel.readString()
        exitName = parcel.readString()
        routeName = parcel.readString()
        userComment = parcel.readString()
        typeOfComment = parcel.readString()
        timestamp = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(stationName)
        parcel?.writeString(exitName)
        parcel?.writeString(routeName)
        parcel?.writeString(userComment)
        parcel?.writeString(typeOfComment)
        parcel?.writeString(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild Comment objects.
     */
    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(parcel)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
