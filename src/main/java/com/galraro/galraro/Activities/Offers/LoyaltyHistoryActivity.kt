/*
 * Shows the user's loyalty history in a list and opens a detail screen when an entry is tapped.
 * The adapter calls back into openLoyaltyHistoryDetails, which asks either the order view model or
 * the points-transfer view model for data depending on the entry. The observers set up in
 * setupViewModel receive the result, store it in the matching service manager, and swap a detail
 * fragment into the frame layout on the back stack. The orderRequested flag ties each order result
 * to a tap from this screen, because the order LiveData is shared and may already hold a value.
 */
package com.galraro.galraro.Activities.Offers

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galraro.galraro.APILayer.APIError
import com.galraro.galraro.APILayer.Loyalty.LoyaltyData
import com.galraro.galraro.APILayer.LoyaltyHistory.LoyaltyHistoryServiceManager
import com.galraro.galraro.APILayer.Order.GetSingleOrderViewModel
import com.galraro.galraro.APILayer.Order.Order
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferDetails
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferServiceManager
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferViewModel
import com.galraro.galraro.Activities.Base.BaseActivity
import com.galraro.galraro.Adapters.Offers.LoyaltyHistoryAdapter
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Fragments.Account.OrderLoyaltyHistoryDetailFragment
import com.galraro.galraro.Fragments.Account.PointsTransferDetailsFragment
import com.galraro.galraro.Interface.LoyaltyHistoryCallBacks
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.R

class LoyaltyHistoryActivity : BaseActivity(), LoyaltyHistoryCallBacks {

    /**
     * Assigned in viewInflation; it must be set before loadLoyaltyHistoryList uses it.
     */
    private lateinit var rvLoyaltyHistory: RecyclerView
    private var singleOrderViewModel: GetSingleOrderViewModel? = null
    /**
     * True only between a tap on an order entry and the first order result that follows. The
     * observer ignores emissions while it is false, so a value the shared LiveData delivers on
     * observe does not open a detail screen.
     */
    private var orderRequested = false
    private var pointsTransferViewModel: PointsTransferViewModel? = null
    private lateinit var loyaltyHistoryAdapter: LoyaltyHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loyalty_history)
        // Order matters: views are bound before the observers are attached, and both happen before
        // the list is shown and can be tapped.
        viewInflation()
        setupViewModel()
        loadLoyaltyHistoryList()
    }

    private fun setupViewModel() {

        singleOrderViewModel = ViewModelProviders.of(this).get(GetSingleOrderViewModel::class.java)
        pointsTransferViewModel = ViewModelProviders.of(this).get(PointsTransferViewModel::class.java)

        // Observes LiveData reached through the GetSingleOrderViewModel class rather than the
        // instance fetched above, scoped to this activity's lifecycle.
        GetSingleOrderViewModel.getGetSingleOrderMediatorLiveData().observe(this, object : Observer<Any> {
            override fun onChanged(orderObject: Any?) {
                if (!orderRequested) return
                orderRequested = false
                // Only Order and APIError results are handled; any other value is dropped after
                // the flag is cleared.
                when (orderObject) {
                    is Order -> {
                        // The detail fragment is built with no arguments, so the order is handed
                        // over through LoyaltyHistoryServiceManager before the fragment is
                        // created.
                        LoyaltyHistoryServiceManager.openLoyaltyHistoryDetailScreen(orderObject)
                        val transaction = supportFragmentManager.beginTransaction()
                        // Sets the enter, exit, pop-enter and pop-exit animations, in that order.
                        transaction.setCustomAnimations(
                                R.anim.trans_left_in, R.anim.trans_left_out,
                                R.anim.trans_right_in, R.anim.trans_right_out
                        )
                        transaction.replace(R.id.loyalty_history_fragment_frame_layout, OrderLoyaltyHistoryDetailFragment())
                        // Adding to the back stack lets back navigation return to the list.
                        transaction.addToBackStack("LoyaltyHistoryDetail")
                        transaction.commit()
                    }
                    is APIError -> {
                        Utilities.showAlerter(this@LoyaltyHistoryActivity, orderObject.getError())
                    }
                }
            }
        })

        // Null emissions are skipped, so only actual transfer details open the fragment.
        pointsTransferViewModel!!.pointsTransferDetailSingleLiveEvent.observe(this, Observer<PointsTransferDetails> { pointsTransferDetails ->
            if (pointsTransferDetails != null) {
                this@LoyaltyHistoryActivity.openLoyaltyHistoryDetailsFragment(pointsTransferDetails)
            }
        })
    }

    private fun openLoyaltyHistoryDetailsFragment(pointsTransferDetails: PointsTransferDetails) {
        // As with orders, the fragment takes no arguments and gets its data from this shared
        // field, so the field must be set before the commit.
        PointsTransferServiceManager.pointsTransferDetail = pointsTransferDetails
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.trans_left_in, R.anim.trans_left_out,
                R.anim.trans_right_in, R.anim.trans_right_out
        )
        transaction.replace(R.id.loyalty_history_fragment_frame_layout, PointsTransferDetailsFragment())
        transaction.addToBackStack("PointsTransferDetailsFragment")
        transaction.commit()
    }

    private fun viewInflation() {

        rvLoyaltyHistory = findViewById(R.id.rv_loyalty_history)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        val activityTitle = findViewById<TextView>(R.id.activity_title)
        activityTitle.setText(R.string.loyalty_history_title)

        // The arrow calls onBackPressed, so it first pops any detail fragment on the back stack
        // before leaving the screen.
        toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color))
        toolbar.setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?){
                this@LoyaltyHistoryActivity.onBackPressed()
            }
        })

    }

    private fun loadLoyaltyHistoryList() {
        rvLoyaltyHistory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter receives both the loyalty entries and the points-transfer data held by the
        // service managers, and gets this activity as its LoyaltyHistoryCallBacks listener.
        loyaltyHistoryAdapter = LoyaltyHistoryAdapter(this, LoyaltyHistoryServiceManager.getLoyaltyDataList(), PointsTransferServiceManager.allPointsTransferData, this, false)
        rvLoyaltyHistory.adapter = loyaltyHistoryAdapter
    }

    override fun openLoyaltyHistoryDetails(loyaltyData: LoyaltyData) {
        // An order id wins over a transfer id. For example, orderId null with
        // pointsProgramTransferId 17 loads transfer 17, while null with 0 does nothing.
        if (loyaltyData.orderId != null) {
            // Set before the request so the observer accepts the single result it produces.
            orderRequested = true
            singleOrderViewModel!!.getSingleOrderDetails(activityWeakReference, loyaltyData.orderId, true)
        } else if (loyaltyData.pointsProgramTransferId > 0) {
            pointsTransferViewModel!!.getPointsTransferDataByID(this@LoyaltyHistoryActivity, loyaltyData.pointsProgramTransferId)

        }
    }
}
