package th.co.brasazo.nextstation.app.adapter

import android.content.Context
import android.util.Log
import android.widget.ArrayAdapter

import th.co.brasazo.nextstation.app.model.Station

class CalculateAdapter(context: Context?, resource: Int, private var stations: ArrayList<Station>): ArrayAdapter<Station>(context, resource, stations) {

    fun setStations(stations: ArrayList<Station>) {
        Log.d("Station ", "Updated")
        this.stations = stations
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return stations.size
    }

    // The base adapter keeps the list it was built with; items come from the newest one.
    override fun getItem(position: Int): Station? {
        return stations[position]
    }
}
