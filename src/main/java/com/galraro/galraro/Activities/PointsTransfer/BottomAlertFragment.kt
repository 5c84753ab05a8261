/*
 * A bottom sheet dialog shows an optional icon, title, subtitle and up to two buttons, and passes
 * button taps to a BottomAlertCallbacks receiver. Callers build it through newInstance, which
 * writes each value straight into the fields below. When the view exists, onViewCreated runs
 * loadView, which shows each part only when its value is set and hides it otherwise. A value of -1
 * marks an absent icon, and an empty string marks an absent text or button. Taps reach onClick,
 * which calls the matching callback only when that button has a label.
 */
package com.galraro.galraro.Activities.PointsTransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galraro.galraro.Interface.BottomAlertCallbacks
import com.galraro.galraro.KeysConfig
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.R

class BottomAlertFragment: BottomSheetDialogFragment(), View.OnClickListener {

    private var fragmentView: View? = null
    private lateinit var bottomAlertCallbacks: BottomAlertCallbacks

    /**
     * -1 means unset; the icon is shown only when both this and imageViewColor differ from -1.
     */
    private var imageViewString: Int = -1
    private var imageViewColor: Int = -1
    private var title: String = ""
    private var subTitle: String = ""
    private var positiveButtonString: String = ""
    private var negativeButtonString: String = ""

    companion object {
        /**
         * A null icon or color leaves its field at -1, so passing either one as null hides the
         * icon. For example, newInstance(null, color, ...) keeps imageViewString at -1, and
         * loadView sets the icon to GONE.
         */
        fun newInstance(imageViewString: Int?, imageViewColor: Int?, titleString: String, subTitle: String,
                        positiveButtonString: String, negativeButtonString: String, bottomAlertCallbacks: BottomAlertCallbacks
        ): BottomSheetDialogFragment {
            val fragment = BottomAlertFragment()
            imageViewString?.let { fragment.imageViewString = it }
            imageViewColor?.let { fragment.imageViewColor = it }
            fragment.title = titleString
            fragment.subTitle = subTitle
            fragment.positiveButtonString = positiveButtonString
            fragment.negativeButtonString = negativeButtonString
            // The lateinit callback receiver is set only here; onClick reads it, so instances must
            // come from newInstance.
            fragment.bottomAlertCallbacks = bottomAlertCallbacks
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.bottom_alert_fragment, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadView()
    }

    /**
     * Runs from onViewCreated, so view is non-null at this point; both buttons get this fragment
     * as listener before their visibility is decided.
     */
    private fun loadView(){
        view!!.findViewById<Button>(R.id.btnPositive).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.btnNegative).setOnClickListener(this)

        // Both values are required because FontManager draws the glyph with the color.
        if(imageViewString != -1 && imageViewColor != -1){
            view!!.findViewById<ImageView>(R.id.ivBottomAlert).visibility = View.VISIBLE
            FontManager.setFontAwesomeOnImageView(view!!.findViewById<ImageView>(R.id.ivBottomAlert), imageViewString, imageViewColor, KeysConfig.fontAwesomeFontSize)
        }else{
            view!!.findViewById<ImageView>(R.id.ivBottomAlert).visibility = View.GONE
        }

        if(title.isNotEmpty()){
            view!!.findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvTitle).text = title
        }else{
            view!!.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        }

        if(subTitle.isNotEmpty()){
            view!!.findViewById<TextView>(R.id.tvSubTitle).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvSubTitle).text = subTitle
        }else{
            view!!.findViewById<TextView>(R.id.tvSubTitle).visibility = View.GONE
        }

        // An empty label hides the button, and onClick then skips its callback.
        if(positiveButtonString.isNotEmpty()){
            view!!.findViewById<Button>(R.id.btnPositive).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.btnPositive).text = positiveButtonString
        }else{
            view!!.findViewById<Button>(R.id.btnPositive).visibility = View.GONE
        }

        if(negativeButtonString.isNotEmpty()){
            view!!.findViewById<Button>(R.id.btnNegative).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.btnNegative).text = negativeButtonString
        }else{
            view!!.findViewById<Button>(R.id.btnNegative).visibility = View.GONE
        }
    }

    /**
     * The sheet is not dismissed here; a tap only forwards to the callback.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnPositive -> if (positiveButtonString.isNotEmpty()) bottomAlertCallbacks.bottomAlertPositiveClick()
            R.id.btnNegative -> if (negativeButtonString.isNotEmpty()) bottomAlertCallbacks.bottomAlertNegativeClick()
        }
    }

    /**
     * The sheet is styled with BottomSheetDialogTheme.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
