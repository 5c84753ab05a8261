/*
 * Shows a horizontal row of tip choices inside a checkout list item, built from the tip_array
 * string resource and handed to a TipValueSelectorAdapter along with the tip callbacks.
 * setTipValue must run before notifyCustomTipChange, because the latter forwards to the adapter
 * that only setTipValue creates.
 */
package com.galraro.galraro.ViewHolder.Checkout

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.Adapters.Payment.TipValueSelectorAdapter
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Interface.TipCallBacks
import com.galraro.galraro.Pojo.OurCustomPojo.Tip
import com.galraro.galraro.R

class AddTipViewHolder(
    view: View,
    private val context: Context,
    private val tipCallBacks: TipCallBacks
) : RecyclerView.ViewHolder(
    view
) {
    private val rvTipValue: RecyclerView
    private lateinit var tipList: MutableList<Tip>
    private lateinit var tipValueSelectorAdapter: TipValueSelectorAdapter
    fun setTipValue() {
        rvTipValue.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Each call makes a fresh list and adapter from the resource array, replacing the ones set
        // before.
        tipList = Utilities.setTipData(listOf(*context.resources.getStringArray(R.array.tip_array)))
        tipValueSelectorAdapter = TipValueSelectorAdapter(context, tipList, tipCallBacks)
        rvTipValue.adapter = tipValueSelectorAdapter
    }

    fun notifyCustomTipChange(tipValue: String) {
        tipValueSelectorAdapter.notifyCustomTipChange(tipValue)
    }

    init {
        rvTipValue = view.findViewById<View>(R.id.rv_tipValue) as RecyclerView
        tipList = ArrayList()
    }
}
