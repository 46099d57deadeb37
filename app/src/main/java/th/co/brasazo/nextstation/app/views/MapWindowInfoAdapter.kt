/*
 * Supplies a custom info window for Google Map markers. It fills one reused view with the marker's
 * title and snippet and returns that view as the whole window.
 */
package th.co.brasazo.nextstation.app.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import th.co.brasazo.nextstation.app.R

class MapWindowInfoAdapter(val context: Context) : GoogleMap.InfoWindowAdapter {
    /**
     * Inflated once and shared by every marker, so each call overwrites the text shown for the
     * previous marker.
     */
    private val markerView = LayoutInflater.from(context).inflate(R.layout.adapter_info_map, null, false)

    override fun getInfoWindow(marker: Marker?): View? {
        marker?.apply {
            init(this, markerView)
        }
        // Returned even for a null marker, which then shows whatever text was last set.
        return markerView
    }

    private fun init(marker: Marker, view: View) {
        val title = view.findViewById<TextView>(R.id.adapter_info_title_tv)
        val subTitle = view.findViewById<TextView>(R.id.adapter_info_sub_tv)
        title.text = marker.title
        subTitle.text = marker.snippet
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }
}
