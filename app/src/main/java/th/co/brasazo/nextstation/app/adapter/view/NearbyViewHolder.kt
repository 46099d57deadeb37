/*
 * Holds the two text views of one nearby row, looked up once when the holder is created, so each
 * bind only sets the title and subtitle text.
 */
package th.co.brasazo.nextstation.app.adapter.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import th.co.brasazo.nextstation.app.R

class NearbyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val titleTextView = itemView.findViewById(R.id.adapter_title_text) as TextView
    private val subtitleTextView = itemView.findViewById(R.id.adapter_subtitle_text) as TextView

    fun bindItem(title: String, subtitle: String) {
        titleTextView.text = title
        subtitleTextView.text = subtitle
    }

}
