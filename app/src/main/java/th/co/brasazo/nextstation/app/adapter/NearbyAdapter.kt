/*
 * Shows one Exit's nearby places as a RecyclerView list, with one row per index that pairs the
 * English and Thai entries at that index; a null Exit gives an empty list, so onBindViewHolder is
 * never reached with it.
 */
package th.co.brasazo.nextstation.app.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import th.co.brasazo.nextstation.app.R
import th.co.brasazo.nextstation.app.adapter.view.NearbyViewHolder
import th.co.brasazo.nextstation.app.model.Exit

class NearbyAdapter(private val mContext: Context, private val mExit: Exit?): RecyclerView.Adapter<NearbyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.adapter_nearby, parent, false)
        return NearbyViewHolder(view)
    }

    override fun onBindViewHolder(holder: NearbyViewHolder, position: Int) {
        holder.bindItem(mExit!!.nearbyEn!![position], mExit.nearbyTh!![position])
    }

    override fun getItemCount(): Int {
        // The row count follows nearbyTh only, so nearbyEn must have at least as many entries, or
        // binding a row throws.
        return if (mExit == null) 0 else mExit.nearbyTh!!.size
    }

}
