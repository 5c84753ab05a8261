/*
 * Shows the delivery or pickup location card on an order status screen, reusing the shared
 * location-selector layout. init restyles that layout once per holder: it hides the dropdown
 * arrow, applies the order-status colours, and shows each font icon only when its icon string
 * resource is non-empty. bindOrderStoreDetails then fills in the heading and the location text
 * from the order type. Delivery shows the formatted address. Pickup shows a business name with its
 * distance. That business comes from shared preferences when the parent/child business config flag
 * is set, and from BusinessServiceManager otherwise.
 */
package com.galraro.galraro.ViewHolder.OrderStatus

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.galraro.galraro.APILayer.Addresses.AddressObject
import com.galraro.galraro.APILayer.Business.BusinessServiceManager
import com.galraro.galraro.APILayer.Business.Place
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.KeysConfig
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.R

class OrderStatusPickUpLocationViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

    private var tvLocationName = itemView.findViewById(R.id.CardView_location_selector_location) as TextView
    private var tvLocationType = itemView.findViewById(R.id.CardView_location_selector_title) as TextView
    private var ivPinLocation = itemView.findViewById(R.id.pin_location) as ImageView
    private var ivOrderSettingModeIcon = itemView.findViewById(R.id.delivery_or_pickup_mode_icon) as ImageView
    private var ivDownArrow = itemView.findViewById(R.id.down_arrow) as ImageView

    init{

        ivDownArrow.visibility = View.GONE
        // The card and divider are only restyled here, so they are looked up locally instead of
        // being kept as fields.
        val cardView = itemView.findViewById(R.id.cardView_location_selector) as CardView
        cardView.setBackgroundResource(R.color.order_status_details_pickup_card_background_color)
        tvLocationType.setTextColor(ContextCompat.getColor(context, R.color.order_status_details_pickup_card_spinner_heading_color))
        tvLocationName.setTextColor(ContextCompat.getColor(context, R.color.order_status_details_pickup_card_spinner_value_color))
        val viewDivider = itemView.findViewById(R.id.CardView_location_selector_divider_view) as View
        viewDivider.setBackgroundResource(R.color.order_status_details_pickup_card_divider_color)

        // An empty icon string resource hides the matching icon. The font icon is still applied
        // just below, whatever the visibility.
        ivPinLocation.visibility = if (TextUtils.isEmpty(context.resources.getString(R.string.font_awesome_location_arrow))) View.GONE else View.VISIBLE
        ivOrderSettingModeIcon.visibility = if (TextUtils.isEmpty(context.resources.getString(R.string.font_awesome_pick_up_location_icon))) View.GONE else View.VISIBLE

        FontManager.setFontAwesomeOnImageView(ivPinLocation, R.string.font_awesome_location_arrow, R.color.pickup_card_checkout_icon_color,
                KeysConfig.fontAwesomeFontSize)
        FontManager.setFontAwesomeOnImageView(ivOrderSettingModeIcon, R.string.font_awesome_pick_up_location_icon, R.color.font_awesome_pickup_delivery_location_icon_color,
                KeysConfig.fontAwesomeFontSize)
    }

    /**
     * orderType must equal "delivery" or "pickup" exactly. A delivery order with a null address,
     * or any other type, leaves the heading as it is and sets the location text to a single space.
     * For pickup, a Place named "Main St" yields "Main St" plus a space plus its distance value.
     */
    fun bindOrderStoreDetails(businessID: Int, addressObject: AddressObject?, orderType: String) {

        var locationName = " "
        if (orderType.contentEquals("delivery") && addressObject != null) {
            locationName = Utilities.getDeliveryAddressStringForDisplay(addressObject)
            tvLocationName.text = locationName
            tvLocationType.text = context.getString(R.string.delivering_to)
        } else if (orderType.contentEquals("pickup")) {

            val businessLocation: Place
            if (KeysConfig.hasParentChildBusiness) {
                val sharedPrefs = context.getSharedPreferences(
                        "credentialsodexoProduction", Context.MODE_PRIVATE)
                // In this mode the selected child place is read as Gson JSON stored under
                // CURRENTCHILDPLACE in a private preferences file, so businessID is not used.
                val currentChildBusinessString = sharedPrefs.getString("CURRENTCHILDPLACE", "")
                businessLocation = Gson().fromJson(currentChildBusinessString, Place::class.java)
                tvLocationType.text = context.getString(R.string.pickupfrom)
            } else {
                // Without parent/child businesses the pickup place is resolved from the order's
                // businessID.
                businessLocation = BusinessServiceManager.getPlaceByID(businessID)
                tvLocationType.text = context.getString(R.string.pickupfrom)
            }
            locationName = businessLocation.name + " " + businessLocation.distance
        }
        // The single assignment after the branches covers delivery, pickup and the fallback space
        // alike.
        tvLocationName.text = locationName
    }

}
