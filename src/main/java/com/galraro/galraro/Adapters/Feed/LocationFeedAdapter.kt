/*
 * Feeds a fragment pager with one page per feed entry, choosing both the tab title and the page
 * fragment from the entry's feedType. "all_locations" and "favourites" share AllLocationFragment
 * and differ only in the flag passed to newInstance (false or true), and any other feedType has no
 * title.
 */
package com.galraro.galraro.Adapters.Feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.galraro.galraro.Fragments.Location.AllLocationFragment
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes

class LocationFeedAdapter(fm: FragmentManager?,
                          private var locationFeedList: ArrayList<CustomFeedTypes>) : FragmentStatePagerAdapter(fm!!) {
    override fun getCount(): Int {
        return locationFeedList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (locationFeedList[position].feedType) {
            "all_locations" -> "All Locations"
            "favourites" -> "Favourites"
            else -> null
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (locationFeedList[position].feedType) {
            "all_locations" -> AllLocationFragment.newInstance(false)
            "favourites" -> AllLocationFragment.newInstance(true)
            else -> null
        } as Fragment
    }
}
