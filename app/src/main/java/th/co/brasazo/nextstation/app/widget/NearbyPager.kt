/*
 * Pages through the exit list with one NearbyFragment per Exit. Each page is titled by its exit's
 * name, and the page count is the list size.
 */
package th.co.brasazo.nextstation.app.widget

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.util.Log

import th.co.brasazo.nextstation.app.NearbyFragment
import th.co.brasazo.nextstation.app.model.Exit

/**
 * The state adapter may destroy off-screen fragments, then call getItem again to recreate them.
 */
class NearbyPager(fm: FragmentManager, private val mExits: List<Exit>) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        Log.d("testtest", mExits[position].exitName)
        return NearbyFragment.newInstance(mExits[position])
    }

    override fun getCount(): Int {
        return mExits.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mExits[position].exitName.toString()
    }
}
