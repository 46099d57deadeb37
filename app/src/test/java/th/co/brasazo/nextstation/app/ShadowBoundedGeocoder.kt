package th.co.brasazo.nextstation.app

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's geocoder service for place search, which Robolectric leaves unserved: it answers the
 * bounded lookup with the places a test gives that lie inside the box.
 */
@Implements(Geocoder::class)
class ShadowBoundedGeocoder {
    companion object {
        var places: List<Address> = emptyList()
    }

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int, lowerLeftLat: Double, lowerLeftLng: Double,
                            upperRightLat: Double, upperRightLng: Double): List<Address> =
            places.filter {
                it.featureName.contains(name, true) && it.latitude in lowerLeftLat..upperRightLat &&
                        it.longitude in lowerLeftLng..upperRightLng
            }.take(maxResults)
}
