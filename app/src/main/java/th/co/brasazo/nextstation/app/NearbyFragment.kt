/*
 * Builds one page of a pager that lists the places near a single exit. newInstance stores the Exit
 * as a parcelable in the fragment's arguments, and onCreateView reads it back and hands it to a
 * NearbyAdapter shown in a vertical RecyclerView.
 */
package th.co.brasazo.nextstation.app

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import th.co.brasazo.nextstation.app.adapter.NearbyAdapter
import th.co.brasazo.nextstation.app.model.Exit

/**
 * One pager page: the places near one exit, kept in the fragment's arguments.
 */
class NearbyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recyclerView = inflater.inflate(R.layout.fragment_nearby, container, false) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        // Arguments are kept when the fragment is recreated, so the exit is read from them rather
        // than from a field. With no arguments the adapter is given null.
        recyclerView.adapter = NearbyAdapter(inflater.context, arguments?.getParcelable(ARG_EXIT))
        return recyclerView
    }

    companion object {
        private const val ARG_EXIT = "exit"

        fun newInstance(exit: Exit): NearbyFragment {
            val fragment = NearbyFragment()
            val args = Bundle()
            args.putParcelable(ARG_EXIT, exit)
            fragment.arguments = args
            return fragment
        }
    }
}
