/*
 * Shows the shared place list in a RecyclerView, either all places or only favourites, as the
 * isFavAvailable argument picks. loadData observes the place list from BusinessServiceManager,
 * builds a fresh adapter on each emission and applies the search string from a second LiveData.
 * Tapping a row's favourite control calls onFavClick, which asks FavouriteBusinessViewModel to
 * delete the favourite. On success the place is unmarked, written back through
 * BusinessManagerUtility and the list reloaded.
 */
package com.galraro.galraro.Fragments.Location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.Business.BusinessManagerUtility
import com.galraro.galraro.APILayer.Business.BusinessServiceManager
import com.galraro.galraro.APILayer.Business.FavouriteBusinessViewModel
import com.galraro.galraro.APILayer.Business.Place
import com.galraro.galraro.Adapters.Location.StoreLocationAdapter
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Interface.BusinessCallBacks
import com.galraro.galraro.R

class AllLocationFragment : Fragment(), BusinessCallBacks {

    private var storeRecyclerView : RecyclerView ?= null

    private var placeDataArrayList : ArrayList<Place> = ArrayList()

    private lateinit var storeLocationAdapter : StoreLocationAdapter

    private lateinit var favouriteBusinessViewModel : FavouriteBusinessViewModel

    /**
     * Read on first use; requireArguments throws if the fragment has no arguments, and newInstance
     * always sets them.
     */
    private val isFavAvailable by lazy { requireArguments().getBoolean("isFavAvailable") }

    /**
     * Set by onFavClick before the delete request, so the delete-event observer knows which place
     * was removed.
     */
    lateinit var location: Place

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.all_location_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView must exist before loadData runs, because its observer attaches the
        // adapter to it.
        viewInflation(view)
        setUpViewModel()
        loadData()
    }

    private fun setUpViewModel(){
        favouriteBusinessViewModel =
                ViewModelProviders.of(this).get(FavouriteBusinessViewModel::class.java)

        // A null event signals that the favourite was removed successfully
        favouriteBusinessViewModel.getDeleteFavBusinessEvent().observe(this, Observer {
            if (it == null) {
                Utilities.showToast(
                        context,
                        location.name + " " + getString(R.string.removed_from_favourites)
                )

                // The shared list is updated before reloading, so in favourites mode the removed
                // place drops out of the list.
                location.favourite = false
                BusinessManagerUtility.updatePlaceList(location)
                loadData()

            }
        })

        favouriteBusinessViewModel.userMessage.observe(this, Observer{
            // Each message the view model posts is shown as an alert on the hosting activity.
            Utilities.showAlerter(activity, it)
        })
    }

    private fun viewInflation(view : View){
        storeRecyclerView = view.findViewById(R.id.store_recyclerView)
        storeRecyclerView!!.setHasFixedSize(true)
        storeRecyclerView!!.layoutManager = LinearLayoutManager(context)
    }

    private fun loadData(){
        BusinessServiceManager.getLivePlaceArrayList().observe(viewLifecycleOwner, Observer {
            it?.let {
                placeDataArrayList = it
                // In favourites mode only places whose favourite is true are kept; a null
                // favourite counts as not a favourite.
                if (isFavAvailable) {
                    val favouritePlaces = ArrayList<Place>()
                    for (place: Place in placeDataArrayList) {
                        if (place.favourite == true) {
                            favouritePlaces.add(place)
                        }
                    }
                    placeDataArrayList = favouritePlaces
                }

                // A new adapter is built on each emission, and its filter is run with a null
                // constraint before it is attached.
                storeLocationAdapter =
                        StoreLocationAdapter(placeDataArrayList, context, isFavAvailable,this)
                storeLocationAdapter.filter.filter(null)
                storeRecyclerView!!.adapter = storeLocationAdapter
            }
        })

        BusinessServiceManager.getFilteredPlaceString().observe(viewLifecycleOwner, Observer {
            // Reads the lateinit storeLocationAdapter, so the place-list observer must have built
            // it before a filter string arrives.
            storeLocationAdapter.filter.filter(it)
        })
    }



    companion object {
        /**
         * The flag picks between all places and favourites only, and is also passed to the
         * adapter. It is kept in the arguments, so a fragment that the system rebuilds keeps it.
         */
        fun newInstance(isFavAvailable: Boolean): Fragment {
            val allLocationFragment = AllLocationFragment()
            allLocationFragment.arguments = Bundle().apply { putBoolean("isFavAvailable", isFavAvailable) }
            return allLocationFragment
        }
    }

    override fun onFavClick(location: Place?) {
        // Throws if the adapter passes null; the place is kept so the delete-event observer can
        // name it and unmark it.
        this.location = location!!
        favouriteBusinessViewModel.deleteFavouriteBusiness(context, location.id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
