/*
 * Lists loyalty point history entries, or a single empty-state row when there are none, and
 * reports a row tap through LoyaltyHistoryCallBacks.openLoyaltyHistoryDetails. The adapter chooses
 * the row count and view type from the list and the home-feed flag. The inner view holder turns
 * each entry into a signed points label, an icon, a status line and a date. When the adapter's
 * allPointsTransferData holds a transfer whose id matches the entry, its status is appended to the
 * status line.
 */
package com.galraro.galraro.Adapters.Offers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.Loyalty.LoyaltyData
import com.galraro.galraro.APILayer.PointTransfer.AllPointsTransferData
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferDetails
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Interface.LoyaltyHistoryCallBacks
import com.galraro.galraro.KeysConfig
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder
import com.galraro.galraroK.extensions.inflate
import com.galraro.galraro.R

class LoyaltyHistoryAdapter(private val context: Context,
                            private var loyaltyDataList: List<LoyaltyData>,
                            private var allPointsTransferData: AllPointsTransferData?,
                            private val loyaltyHistoryCallBacks: LoyaltyHistoryCallBacks,
                            private var isHistoryListFromHomeFeed: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Type 0 comes from getItemViewType only when the list is empty, so the empty-state view
        // is then the one row.
        if (viewType == 0) {
            return EmptyStateViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.empty_favourites_view, parent, false))
        } else {
            return LoyaltyHistoryViewHolder(context, parent.inflate(R.layout.loyalty_history_cell, false))
        }
    }

    /**
     * An empty list still shows one row, the empty state. From the home feed at most two rows are
     * shown; otherwise every entry gets a row.
     */
    override fun getItemCount(): Int {
        return when {
            loyaltyDataList.isEmpty() -> 1
            isHistoryListFromHomeFeed -> minOf(2, loyaltyDataList.size)
            else -> loyaltyDataList.size
        }
    }

    /**
     * Every position gets the same type: 1 whenever the list has entries and 0 otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return if (loyaltyDataList.isNotEmpty()) {
            1
        } else {
            0
        }
    }

    /**
     * Empty-state holders need no binding. History rows index loyaltyDataList directly, which is
     * in range because a non-empty list never reports more rows than its size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is LoyaltyHistoryViewHolder -> {
                holder.bindLoyaltyHistoryData(loyaltyDataList[position], isHistoryListFromHomeFeed)
                // The listener is set again on each bind and captures that bind's position, so a
                // recycled row opens the entry it now shows.
                holder.cvLoyaltyHistory.setOnClickListener {
                    loyaltyHistoryCallBacks.openLoyaltyHistoryDetails(loyaltyDataList[position])
                }
            }
        }
    }

    /**
     * Declared inner so that binding can read the adapter's allPointsTransferData.
     */
    inner class LoyaltyHistoryViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var tvPointsStatus: TextView = itemView.findViewById<View>(R.id.tv_points_status) as TextView
        private var tvPointsValue: TextView = itemView.findViewById<View>(R.id.tv_points_value) as TextView
        private var tvPointsDate: TextView = itemView.findViewById<View>(R.id.tv_points_date) as TextView
        private var ivPointsStatus: ImageView = itemView.findViewById<View>(R.id.iv_point_status) as ImageView
        private var ivHistoryArrow: ImageView = itemView.findViewById<View>(R.id.iv_history_arrow) as ImageView
        val cvLoyaltyHistory: LinearLayout = itemView.findViewById<LinearLayout>(R.id.cv_loyalty_history)!!
        private val loyaltyHistoryCellSeparator: View = itemView.findViewById<View>(R.id.loyalty_history_cell_separator)!!

        fun bindLoyaltyHistoryData(loyaltyData: LoyaltyData, isFromHomeFeed: Boolean) {

            // The type is a localized string, and it is matched against string resources from the
            // same context. Sent and redeemed entries read pointsSpent, while collected and
            // received entries read pointsEarned; each `!!` throws if that field is null.
            val loyaltyType = loyaltyData.getLoyaltyType(context)
            var pointsValue = ""
            // -1 means no type matched. In that case the points text stays empty and the icon is
            // left as a recycled view last set it.
            var pointsStatusIconCode = -1

            when (loyaltyType) {
                context.getString(R.string.loyalty_history_points_redeemed) -> {
                    // Math.abs makes the sign come from the type, not the data. Example:
                    // pointsSpent of 50 or -50 both give "-50 " followed by the points label.
                    pointsValue = ("-${Math.abs(loyaltyData.pointsSpent!!)} " + context.getString(R.string.loyalty_history_points))
                    pointsStatusIconCode = R.string.font_awesome_loyalty_history_points_redeemed_icon
                }
                context.getString(R.string.loyalty_history_points_sent) -> {
                    pointsValue = ("-${Math.abs(loyaltyData.pointsSpent!!)} " + context.getString(R.string.loyalty_history_points))
                    pointsStatusIconCode = R.string.font_awesome_loyalty_history_points_sent_icon
                }
                context.getString(R.string.loyalty_history_points_collected) -> {
                    pointsValue = ("+${Math.abs(loyaltyData.pointsEarned!!)} " + context.getString(R.string.loyalty_history_points))
                    pointsStatusIconCode = R.string.font_awesome_loyalty_history_points_collected_icon
                }
                context.getString(R.string.loyalty_history_points_received) -> {
                    pointsValue = ("+${Math.abs(loyaltyData.pointsEarned!!)} " + context.getString(R.string.loyalty_history_points))
                    pointsStatusIconCode = R.string.font_awesome_loyalty_history_points_received_icon
                }
            }

            if (pointsStatusIconCode != -1) {
                FontManager.setFontAwesomeOnImageView(ivPointsStatus, pointsStatusIconCode, R.color.LoyaltyHistoryIconColor, KeysConfig.fontAwesomeFontSize)
            }

            // Both branches set the backgrounds and the arrow visibility, so a recycled row never
            // keeps the other style. The home feed shows rows flat and without the arrow.
            if (isFromHomeFeed) {
                cvLoyaltyHistory.setBackgroundColor(context.resources.getColor(R.color.Transparent))
                loyaltyHistoryCellSeparator.setBackgroundColor(context.resources.getColor(R.color.Transparent))
                ivHistoryArrow.visibility = View.GONE
            } else {
                cvLoyaltyHistory.setBackgroundColor(context.resources.getColor(R.color.LoyaltyHistoryCardBackgroundColor))
                loyaltyHistoryCellSeparator.setBackgroundColor(context.resources.getColor(R.color.LoyaltyHistoryHorizontalSeparatorColor))
                ivHistoryArrow.visibility = View.VISIBLE
            }

            tvPointsValue.text = pointsValue
            // The status text is reset on every bind before any suffix is added, so suffixes do
            // not pile up on recycled rows.
            tvPointsStatus.text = loyaltyData.getLoyaltyType(context)

            var pointsTransferDetails: PointsTransferDetails? = null

            // The first transfer detail whose pointsTransfer equals the entry's
            // pointsProgramTransferId is used. If there is no transfer data or no match, the
            // status stays the plain type.
            if (allPointsTransferData != null) {
                pointsTransferDetails = allPointsTransferData!!.pointsTransferDetails?.find { it.pointsTransfer == loyaltyData.pointsProgramTransferId }
            }
            if (pointsTransferDetails != null) {
                // This gives "<type> - <transfer status>", for example a sent entry followed by
                // that transfer's display status.
                tvPointsStatus.text = String.format(tvPointsStatus.text as String + " - " + pointsTransferDetails.getStatusDisplayName(context))
            }

            // creationDate is read in the "yyyy-MM-dd HH:mm:ss" pattern and rewritten in the app's
            // date format from resources.
            val utcDateString = Utilities.changeDateTimeFormat("yyyy-MM-dd HH:mm:ss", context.getString(R.string.app_date_format_string), loyaltyData.creationDate)
            tvPointsDate.text = utcDateString
            // The arrow icon is set on every bind, even while the home-feed style hides it.
            ivHistoryArrow.let {
                FontManager.setFontAwesomeOnImageView(
                        ivHistoryArrow,
                        R.string.font_awesome_next_arrow_loyalty_history_icon,
                        R.color.font_awesome_next_arrow_loyalty_history_color,
                        KeysConfig.fontAwesomeFontSize
                )
            }
        }
    }
}
