/*
 * Shows the business that fulfilled an order in a RecyclerView row: its name, its phone number and
 * a font icon drawn beside the number. Tapping the number opens the phone app with it.
 * bindFulfilledBusinessInfo must run before any tap can arrive, because onClick reads the Place
 * that the bind call stores.
 */
package com.galraro.galraro.ViewHolder.OrderStatus

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.Business.BusinessServiceManager
import com.galraro.galraro.APILayer.Business.Place
import com.galraro.galraro.KeysConfig
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.R

class OrderStatusFulfilledBusinessViewHolder(itemView: View , private val context: Context) : RecyclerView.ViewHolder(itemView) , View.OnClickListener {

    /**
     * Only the phone-number TextView is registered with this listener, in init, so any other id
     * simply falls through the when.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_phone_num -> {
                val phone: String = businessData.phone
                // ACTION_VIEW with a tel: URI opens a dialer with the number filled in; it does
                // not place the call.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phone"))
                context.startActivity(intent)
            }
        }
    }

    private var tvBusinessName: TextView = itemView.findViewById(R.id.tv_business_name) as TextView
    private var ivPhone: ImageView = itemView.findViewById(R.id.iv_phone) as ImageView
    private var tvPhoneNum: TextView = itemView.findViewById(R.id.tv_phone_num) as TextView

    /**
     * Assigned on each bind and read later by onClick, so a tap before the first bind would hit an
     * uninitialised property.
     */
    private lateinit var businessData : Place

    init{
        tvPhoneNum.setOnClickListener(this)
    }

    fun bindFulfilledBusinessInfo(businessID: Int){
        businessData = BusinessServiceManager.getPlaceByID(businessID)
        tvBusinessName.text = businessData.name
        tvPhoneNum.text = businessData.phone
        FontManager.setFontAwesomeOnImageView(ivPhone, R.string.font_awesome_phone_icon, R.color.order_status_details_fulfilled_business_phone_icon_color,
                KeysConfig.fontAwesomeFontSize)


    }
}
