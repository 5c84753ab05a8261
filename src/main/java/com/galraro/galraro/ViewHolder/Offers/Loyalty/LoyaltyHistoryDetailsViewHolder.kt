/*
 * Binds a loyalty summary card showing a title, an action label, the lifetime points redeemed and
 * collected, and three icons, plus a nested vertical list of history entries when any exist.
 * bindData fills every view and decides whether the nested list is shown. When it is shown,
 * loadLoyaltyHistoryList builds its adapter from the entries, the shared
 * PointsTransferServiceManager.allPointsTransferData and this holder as the
 * LoyaltyHistoryCallBacks. Tapping the action label opens LoyaltyHistoryActivity.
 */
package com.galraro.galraro.ViewHolder.Offers.Loyalty

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.Loyalty.LoyaltyData
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferServiceManager
import com.galraro.galraro.Activities.Offers.LoyaltyHistoryActivity
import com.galraro.galraro.Adapters.Offers.LoyaltyHistoryAdapter
import com.galraro.galraro.Interface.LoyaltyHistoryCallBacks
import com.galraro.galraro.KeysConfig
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.R

class LoyaltyHistoryDetailsViewHolder(
    itemView: View,
    private val context: Context
) : RecyclerView.ViewHolder(itemView), LoyaltyHistoryCallBacks, View.OnClickListener {
    private var tvFeedTitle: TextView = itemView.findViewById<View>(R.id.tv_feed_title) as TextView
    private var tvFeedActionLabel: TextView = itemView.findViewById<View>(R.id.tv_feed_action_label) as TextView
    private var ivPointsRedeemed: ImageView = itemView.findViewById<View>(R.id.iv_points_redeemed) as ImageView
    private var ivPointsCollected: ImageView = itemView.findViewById<View>(R.id.iv_points_collected) as ImageView
    private var ivRightArrow: ImageView = itemView.findViewById<View>(R.id.iv_right_arrow) as ImageView

    private var tvPointsRedeemedValue: TextView = itemView.findViewById<View>(R.id.tv_points_redeemed_value) as TextView
    private var tvPointsCollectedValue: TextView = itemView.findViewById<View>(R.id.tv_points_collected_value) as TextView
    private var rvLoyaltyHistory: RecyclerView = itemView.findViewById<View>(R.id.rv_loyalty_history) as RecyclerView
    private var clLoyaltyHistoryList: ConstraintLayout =
        itemView.findViewById<View>(R.id.cl_loyalty_history_list) as ConstraintLayout
    /**
     * Set only when bindData receives a non-empty list; otherwise it stays uninitialized.
     */
    private lateinit var loyaltyHistoryAdapter: LoyaltyHistoryAdapter

    /**
     * Only the action label gets this listener, so onClick fires for that view alone.
     */
    init {
        tvFeedActionLabel.setOnClickListener(this)
    }

    /**
     * Every bind resets all texts, icons and list visibility, so a recycled holder keeps nothing
     * from its earlier item.
     */
    fun bindData(title: String, listActionLabel: String, loyalty: LoyaltyModel, loyaltyHistoryDataList: List<LoyaltyData>) {
        tvFeedTitle.text = title
        tvFeedActionLabel.text = listActionLabel
        // Converting to Double always shows a decimal part, so a value of 120 is displayed as
        // "120.0".
        tvPointsRedeemedValue.text = "${loyalty.loyaltyDetails.details.lifetimePointsRedeemed.toDouble()}"
        tvPointsCollectedValue.text = "${loyalty.loyaltyDetails.details.lifetimePointsEarned.toDouble()}"
        // All three icons share the same color and the same KeysConfig font size and differ only
        // in their glyph string.
        FontManager.setFontAwesomeOnImageView(
            ivPointsRedeemed,
            R.string.font_awesome_loyalty_history_points_redeemed_icon,
            R.color.LoyaltyHistoryIconColor,
            KeysConfig.fontAwesomeFontSize
        )
        FontManager.setFontAwesomeOnImageView(
            ivPointsCollected,
            R.string.font_awesome_home_loyalty_history_points_collected_icon,
            R.color.LoyaltyHistoryIconColor,
            KeysConfig.fontAwesomeFontSize
        )
        FontManager.setFontAwesomeOnImageView(
            ivRightArrow,
            R.string.font_awesome_next_arrow_loyalty_history_icon,
            R.color.LoyaltyHistoryIconColor,
            KeysConfig.fontAwesomeFontSize
        )
        // An empty list hides the whole list container and skips building the adapter.
        if (loyaltyHistoryDataList.isNotEmpty()) {
            clLoyaltyHistoryList.visibility = View.VISIBLE
            loadLoyaltyHistoryList(loyaltyHistoryDataList)
        } else clLoyaltyHistoryList.visibility =
            View.GONE
    }

    /**
     * Each call installs a new layout manager and adapter, replacing those from the previous bind.
     */
    private fun loadLoyaltyHistoryList(loyaltyHistoryDataList: List<LoyaltyData>) {
        rvLoyaltyHistory.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Passes this holder as the callbacks, so row events come back to
        // openLoyaltyHistoryDetails below.
        loyaltyHistoryAdapter = LoyaltyHistoryAdapter(
            context,
            loyaltyHistoryDataList,
            PointsTransferServiceManager.allPointsTransferData,
            this,
            true
        )
        rvLoyaltyHistory.adapter = loyaltyHistoryAdapter
    }

    override fun onClick(view: View?) {
        // Checks the id so that only the action label starts the history screen, using the
        // holder's context.
        if (view!!.id == R.id.tv_feed_action_label) context.startActivity(
            Intent(
                context,
                LoyaltyHistoryActivity::class.java
            )
        )
    }

    /**
     * Row selections reported by the nested adapter are received here but cause no action.
     */
    override fun openLoyaltyHistoryDetails(loyaltyData: LoyaltyData) {}
}
