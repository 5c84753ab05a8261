/*
 * Shows one transfer read from a static holder and lets the user cancel it. onViewCreated pulls
 * the staged details, wires the toolbar and the cancel button, subscribes to the activity-scoped
 * view model and binds the fields. A cancel tap sends the request through the view model. When the
 * cancellation event arrives, the local copy is marked cancelled and rebound, which hides the
 * button, and the history is requested again. Messages from the view model arrive separately
 * through userMessage and are shown as an alert.
 */
package com.galraro.galraro.Fragments.Account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.galraro.galraro.APILayer.PointTransfer.PointsTransferDetails
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferServiceManager
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferViewModel
import com.galraro.galraro.Activities.Base.BaseFragment
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.R

/**
 * Details of one points transfer from the loyalty history: recipient, points, message, dates and
 * status. A transfer not yet claimed ("created") can be cancelled from here. The details are
 * staged in PointsTransferServiceManager.pointsTransferDetail before this screen opens.
 */
class PointsTransferDetailsFragment : BaseFragment() {

    private lateinit var pointsTransferViewModel: PointsTransferViewModel
    /**
     * Assigned in onViewCreated; its status is changed in place when a cancellation arrives.
     */
    private lateinit var pointsTransferDetails: PointsTransferDetails

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_points_transfer_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when nothing was staged, so pointsTransferDetail must be set before this screen
        // opens.
        pointsTransferDetails = PointsTransferServiceManager.pointsTransferDetail ?: throw NullPointerException()

        val toolbar = view.findViewById<Toolbar>(R.id.points_transfer_toolbar)
        toolbar.navigationIcon = FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.title = getString(R.string.loyalty_history_points_sent)

        // The view model is assigned by setupViewModel later in this method, before any tap can
        // run this listener.
        view.findViewById<Button>(R.id.btn_cancel_points_transfer).setOnClickListener {
            pointsTransferViewModel.getCancelTransferPointsRequest(activityWeakReference, pointsTransferDetails.pointsTransfer)
        }

        setupViewModel()
        bindDetails(view)
    }

    private fun setupViewModel() {
        // Scoped to the activity, whose observer opened this screen from the same view model.
        pointsTransferViewModel = ViewModelProviders.of(requireActivity()).get(PointsTransferViewModel::class.java)
        // Observing with the view's lifecycle stops delivery once the view is destroyed. The
        // event's payload is not used; only its arrival matters.
        pointsTransferViewModel.cancelPointsTransferSingleLiveEvent.observe(viewLifecycleOwner, Observer {
            // The status is set locally instead of reloaded, so bindDetails hides the cancel
            // button at once.
            pointsTransferDetails.status = "cancelled"
            bindDetails(requireView())
            // The history list shows the transfers too, so it is fetched again.
            pointsTransferViewModel.getPointsTransferData(activityWeakReference)
        })
        pointsTransferViewModel.userMessage.observe(viewLifecycleOwner, Observer {
            Utilities.showAlerter(activity, it)
        })
    }

    private fun bindDetails(view: View) {
        val details = pointsTransferDetails
        view.findViewById<TextView>(R.id.tv_points_transfer_points).text =
                "${details.points} ${getString(R.string.loyalty_history_points)}"
        view.findViewById<TextView>(R.id.tv_points_transfer_recipient).text = details.recipientEmail
        view.findViewById<TextView>(R.id.tv_points_transfer_message).text = details.message
        view.findViewById<TextView>(R.id.tv_points_transfer_status).text = details.getStatusDisplayName(requireContext())
        // The stored timestamp is parsed with the yyyy-MM-dd HH:mm:ss pattern and shown in the
        // app's date format.
        view.findViewById<TextView>(R.id.tv_points_transfer_date).text = Utilities.changeDateTimeFormat(
                "yyyy-MM-dd HH:mm:ss", getString(R.string.app_date_format_string), details.createdAt)
        // Only a "created" transfer can be cancelled; any other status, "cancelled" included,
        // hides the button.
        view.findViewById<Button>(R.id.btn_cancel_points_transfer).visibility =
                if (details.status == "created") View.VISIBLE else View.GONE
    }

    fun onBackPressed() {
        // Pops back to and including the entry named PointsTransferDetailsFragment, so that name
        // must be the one used when this screen was added.
        requireActivity().supportFragmentManager.popBackStack(
                "PointsTransferDetailsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }
}
