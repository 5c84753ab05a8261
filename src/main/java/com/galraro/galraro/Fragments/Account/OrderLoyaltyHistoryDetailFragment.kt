/*
 * Shows the detail of one loyalty history entry, using the order held by
 * LoyaltyHistoryServiceManager. onViewCreated first sets up the toolbar back arrow and then fills
 * in the store name, address, formatted date and points line. An order with earned points above
 * zero shows as collected, with a plus sign and the credit panel hidden. Any other order shows as
 * redeemed, with a minus sign and the credit panel showing totalCreditApplied. The manager must
 * hold an order before this view is created, or loading throws.
 */
package com.galraro.galraro.Fragments.Account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.galraro.galraro.APILayer.LoyaltyHistory.LoyaltyHistoryServiceManager
import com.galraro.galraro.APILayer.Order.Order
import com.galraro.galraro.Activities.Base.BaseFragment
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.R

import java.util.Locale

// Class
class OrderLoyaltyHistoryDetailFragment : BaseFragment() {

    // Fields
    private lateinit var order: Order

    // Default Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Add root
        return inflater.inflate(R.layout.fragment_order_loyalty_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflate views
        viewInflation(view)
        // Runs only after the view exists, because loadLoyaltyHistoryDetail looks up every field
        // through requireView().
        loadLoyaltyHistoryDetail()
    }

    // ************Private Methods*************

    private fun viewInflation(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // Set Navigation Icon
        toolbar.navigationIcon = FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color)
        toolbar.setNavigationOnClickListener {
            // Pops back stack entries down to and including the one named "LoyaltyHistoryDetail",
            // so this detail screen is removed together with its own entry.
            onBackPressed()
        }
    }

    private fun loadLoyaltyHistoryDetail() {
        // The order is read from shared manager state, not from fragment arguments. A null order
        // throws NullPointerException instead of leaving the fields blank.
        val order = LoyaltyHistoryServiceManager.getOrderForLoyaltyHistoryDetailScreen() ?: throw NullPointerException()
        this.order = order

        // Set Name
        requireView().findViewById<TextView>(R.id.tvBusinessName).text = order.storeName

        // Set Address
        val businessAddress = Utilities.getFullBusinessAddress(order.businessAddress)
        requireView().findViewById<TextView>(R.id.tvBusinessAddress).text = businessAddress

        // Set Points Date Title
        val orderDateString = Utilities.changeDateTimeFormat(
                "yyyy-MM-dd HH:mm:ss",
                getString(R.string.app_date_format_string),
                order.orderDate
        ) + " " + resources.getString(R.string.Account_receiptAtTime_title) + " " + Utilities.changeDateTimeFormat(
                "yyyy-MM-dd HH:mm:ss",
                "hh:mm a",
                order.orderDate
        ).uppercase(Locale.getDefault())
        // Both parts come from the same orderDate, parsed as "yyyy-MM-dd HH:mm:ss". The date part
        // uses the app's date format, and the time part is uppercased 12-hour time, so 14:07:00
        // becomes "02:07 PM".
        requireView().findViewById<TextView>(R.id.tvPointsActionDate).text = orderDateString

        val isCredit: Boolean
        val pointsActionTitleString: String
        val pointsString: String
        // Only earned points choose the branch. Earned 5 shows "+5" with the collected title.
        // Earned 0 or less shows redeemed, so redeemed 20 gives "-20", and "-0" appears when both
        // values are 0.
        if (order.loyaltyeEarned > 0) {
            isCredit = false
            pointsActionTitleString = getString(R.string.loyalty_history_points_collected)
            pointsString = "+${order.loyaltyeEarned} ${getString(R.string.loyalty_history_points)}"
        } else {
            // isCredit is true only on the redeemed branch, so the credit panel appears only for
            // redemptions.
            isCredit = true
            pointsActionTitleString = getString(R.string.loyalty_history_points_redeemed)
            pointsString = "-${order.loyaltyRedeemed} ${getString(R.string.loyalty_history_points)}"
        }

        // Set activity title
        requireView().findViewById<TextView>(R.id.activity_title).text = pointsActionTitleString
        // Set Points Action Title
        requireView().findViewById<TextView>(R.id.tvPointsActionLabel).text = pointsActionTitleString
        // Set Points Value String
        requireView().findViewById<TextView>(R.id.tvPointsValue).text = pointsString

        // Handle credit
        if (isCredit) {
            requireView().findViewById<ConstraintLayout>(R.id.clCredit).visibility = View.VISIBLE
            // Puts a dollar sign before totalCreditApplied with no rounding or currency
            // formatting.
            requireView().findViewById<TextView>(R.id.tvCreditValue).text = "$${order.totalCreditApplied}"
        } else {
            // Hide Credit View
            requireView().findViewById<ConstraintLayout>(R.id.clCredit).visibility = View.GONE
        }
    }

    // ************ Public Methods *************

    fun onBackPressed() {
        // Go back to loyalty history screen
        requireActivity().supportFragmentManager.popBackStack(
                "LoyaltyHistoryDetail", FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
