package th.co.brasazo.nextstation.app.adapter

import android.content.Context
import android.util.Log
import android.widget.ArrayAdapter

import th.co.brasazo.nextstation.app.model.Station

class CalculateAdapter(context: Context?, resource: Int, private var stations: ArrayList<Station>): ArrayAdapter<Station>(context, resource, stations) {

    fun setStations(stations: ArrayList<Station>) {
        Log.d("Station ", "Updated")
        // Only the count reads the new list; the base adapter keeps the list it was built with, so
        // getItem still returns from that one.
        this.stations = stations
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return stations.size
    }
}
