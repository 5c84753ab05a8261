/*
 * Lets the user send part of their loyalty point balance to another user, identified by email,
 * with an optional message. onCreate inflates the layout, reads the current balance into
 * totalRewardsPoints, attaches text watchers that set field errors and the proceed button's state,
 * and subscribes to the view model. Pressing proceed copies the three inputs into fields, checks
 * them and opens a confirmation bottom sheet. The sheet's positive action builds a request from
 * those same fields and hands it to the view model. The success event then dismisses the
 * confirmation, clears the inputs and opens a success sheet; bottomAlertFragment holds whichever
 * sheet was created last.
 */
package com.galraro.galraro.Activities.PointsTransfer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferViewModel
import com.galraro.galraro.APILayer.PointTransfer.PostPointTransferRequestData
import com.galraro.galraro.Activities.Base.BaseActivity
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Interface.BottomAlertCallbacks
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.R

class TransferPointsActivity : BaseActivity(), View.OnClickListener {

    //    region data
    private var pointsTransferViewModel: PointsTransferViewModel? = null
    private var loyaltyModel: LoyaltyModel? = null

    /**
     * Read once in loadData and used as the upper bound in onClick; with a balance of 120.0, an
     * amount of 150 fails and 120 passes.
     */
    private var totalRewardsPoints = 0.0
    /**
     * These three are snapshots taken when proceed is pressed, so the request and both sheet texts
     * use the values as they were at that moment.
     */
    private var emailIdString = ""
    private var pointsAmountString = ""
    private var messageString = ""
    /**
     * Stored so the negative action and the success handler can dismiss the confirmation sheet;
     * openSuccessBottomAlert then overwrites it with the success sheet.
     */
    private var bottomAlertFragment: BottomSheetDialogFragment? = null
    private var bottomAlertSubtitleString = ""
    //endregion

    //region onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_points)
        viewInflation()
        setupViewModel()
    }

    private fun viewInflation() {
        val textViewActivityTitle = findViewById<TextView>(R.id.activity_title)
        textViewActivityTitle.text = getString(R.string.transfer_cents)
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@TransferPointsActivity.onBackPressed()
            }
        })
        // Runs during inflation, so the balance is shown and proceed's click listener is attached
        // before the watchers are added.
        loadData()
        validateEditText()
    }
    //endregion

    //region supportive methods

    private fun validateEditText() {
        findViewById<TextInputEditText>(R.id.etEmail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val enteredEmail = s.toString()
                // The first matching branch wins: empty input only sets the required error,
                // invalid input also disables the button, and valid input clears and hides the
                // error. afterTextChanged fires after this, so validateButton recomputes isEnabled
                // last.
                when {
                    enteredEmail.isEmpty() -> {
                        val emailEditText = findViewById<TextInputLayout>(R.id.tlEmail)
                        emailEditText.error = getString(R.string.Shared_requiredField_errorMessage)
                    }

                    !Utilities.isEmailValid(enteredEmail) -> {
                        val emailEditText = findViewById<TextInputLayout>(R.id.tlEmail)
                        emailEditText.error = getString(R.string.Entry_invalidEmail_errorMessage)
                        val button = findViewById<Button>(R.id.btnProceedPointsTransfer)
                        button.isEnabled = false
                    }

                    else -> {
                        val emailEditText = findViewById<TextInputLayout>(R.id.tlEmail)
                        emailEditText.error = null
                        emailEditText.isErrorEnabled = false
                    }
                }
            }
        })
        // Only emptiness is checked while typing; the range checks against the balance happen in
        // onClick.
        findViewById<TextInputEditText>(R.id.etPointsAmount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val pointsAmount = s.toString()
                if (pointsAmount.isEmpty()) {
                    val pointsEditText = findViewById<TextInputLayout>(R.id.tlPointsAmount)
                    pointsEditText.error = getString(R.string.Shared_requiredField_errorMessage)
                } else {
                    val pointsEditText = findViewById<TextInputLayout>(R.id.tlPointsAmount)
                    pointsEditText.error = null
                    pointsEditText.isErrorEnabled = false
                }
            }
        })
    }

    private fun setupViewModel() {
        pointsTransferViewModel = ViewModelProviders.of(this).get(PointsTransferViewModel::class.java)
        // Runs in this order: dismiss the confirmation sheet, clear the inputs, then open the
        // success sheet. The dismiss relies on onClick having set bottomAlertFragment, which is
        // the only way to reach postPointsTransfer.
        pointsTransferViewModel!!.postPointsTransferSuccessSingleLiveEvent.observe(this, Observer {
            bottomAlertFragment!!.dismiss()
            resetInputFields()
            openSuccessBottomAlert()
        })
        pointsTransferViewModel!!.userMessage.observe(this, Observer {
            Utilities.showAlerter(this@TransferPointsActivity, it)
        })
    }

    private fun loadData() {
        loyaltyModel = LoyaltyServiceManager.getLoyaltyServiceInstance(this).loyalty
        // Every link in this chain is force-unwrapped, so a missing loyalty record or balance
        // throws during onCreate.
        totalRewardsPoints = loyaltyModel!!.loyaltyDetails!!.details!!.currentPointsBalance!!
        // The balance is a Double, so a balance of 120 is shown as "120.0 cents".
        val pointsText = "$totalRewardsPoints cents"
        val rewards = findViewById<TextView>(R.id.tvRewardsPoints)
        rewards.text = pointsText
        val proceedButton = findViewById<Button>(R.id.btnProceedPointsTransfer)
        proceedButton.setOnClickListener(this)
    }
    //endregion

    //region on click listener
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnProceedPointsTransfer -> {
                val emailText = findViewById<TextInputEditText>(R.id.etEmail)
                emailIdString = emailText.text.toString()

                val transferText = findViewById<TextInputEditText>(R.id.etPointsAmount)
                // The string returned by Utilities.removeLeadingZeroes is the one that gets
                // compared, shown in the sheets and parsed in postPointsTransfer.
                pointsAmountString = Utilities.removeLeadingZeroes(transferText.text.toString())

                val messageText = findViewById<TextInputEditText>(R.id.etMessage)
                messageString = messageText.text.toString()

                //Checks for errors
                var validationFlag = true
                if (emailIdString.isEmpty()) {
                    val emailTextLayout = findViewById<TextInputLayout>(R.id.tlEmail)
                    emailTextLayout.error = getString(R.string.Shared_requiredField_errorMessage)
                    validationFlag = false
                }
                if (!Utilities.isEmailValid(emailIdString)) {
                    val emailTextLayout = findViewById<TextInputLayout>(R.id.tlEmail)
                    emailTextLayout.error = getString(R.string.Entry_invalidEmail_errorMessage)
                    validationFlag = false
                }
                if (pointsAmountString.isEmpty()) {
                    val pointsTextLayout = findViewById<TextInputLayout>(R.id.tlPointsAmount)
                    pointsTextLayout.error = getString(R.string.Shared_requiredField_errorMessage)
                    validationFlag = false
                }
                // Zero or negative amounts, for example "0", block the sheet without setting a
                // field error.
                if (pointsAmountString.isNotEmpty() && pointsAmountString.toDouble() <= 0) {
                    validationFlag = false
                }
                if (pointsAmountString.isNotEmpty() && pointsAmountString.toDouble() > totalRewardsPoints) {
                    val pointsTextLayout = findViewById<TextInputLayout>(R.id.tlPointsAmount)
                    pointsTextLayout.error = getString(R.string.PointsTransfer_amount_field_errorMessage)
                    validationFlag = false
                }
                // A message of 501 characters or more blocks the sheet without a field error.
                if (messageString.length > 500) {
                    validationFlag = false
                }
                // Built before the outcome of the checks is known, so it is overwritten even when
                // no sheet opens; an amount of 25 gives "You are sending 25 cents to " followed by
                // the email.
                bottomAlertSubtitleString = "You are sending " + pointsAmountString + " cents to " + emailIdString
                // The sheet opens only when every check above passed. Its positive and negative
                // actions are handled by transferPointBottomAlertCallbacks.
                if (validationFlag && emailIdString.isNotEmpty() && Utilities.isEmailValid(emailIdString) && pointsAmountString.isNotEmpty()) {
                    bottomAlertFragment = BottomAlertFragment.newInstance(
                        null,
                        null,
                        getString(R.string.PointsTransfer_pleaseConfirm_string),
                        bottomAlertSubtitleString,
                        getString(R.string.PointsTransfer_sendPoints_string),
                        getString(R.string.PointsTransfer_cancel_string),
                        transferPointBottomAlertCallbacks)
                    bottomAlertFragment!!.show(supportFragmentManager, bottomAlertFragment!!.tag)
                }
            }
        }
    }
//endregion

    //region callback
    private val transferPointBottomAlertCallbacks: BottomAlertCallbacks = object : BottomAlertCallbacks {
        // Confirming only starts the request; the sheet stays open until the success observer
        // dismisses it.
        override fun bottomAlertPositiveClick() {
            postPointsTransfer()
        }

        override fun bottomAlertNegativeClick() {
            bottomAlertFragment!!.dismiss()
        }
    }

    private fun openSuccessBottomAlert() {
        bottomAlertSubtitleString = "You successfully transferred " + pointsAmountString + " cents to " + emailIdString
        // The subtitle still uses pointsAmountString and emailIdString, because resetInputFields
        // clears only the widgets. An empty positive label is passed, and only the done (negative)
        // action does anything.
        bottomAlertFragment = BottomAlertFragment.newInstance(
            R.string.font_awesome_tick_mark_icon,
            R.color.points_transfer_tick_mark_icon_color,
            getString(R.string.PointsTransfer_sent_string),
            bottomAlertSubtitleString,
            "",
            getString(R.string.PointsTransfer_done_string),
            doneBottomAlertCallbacks)
        bottomAlertFragment!!.show(supportFragmentManager, bottomAlertFragment!!.tag)
    }

    /**
     * The positive action is empty; done dismisses the success sheet through the shared
     * bottomAlertFragment reference.
     */
    private val doneBottomAlertCallbacks: BottomAlertCallbacks = object : BottomAlertCallbacks {
        override fun bottomAlertPositiveClick() {
        }

        override fun bottomAlertNegativeClick() {
            bottomAlertFragment!!.dismiss()
        }
    }
    //endregion

    private fun resetInputFields() {
        val emailEditText = findViewById<TextInputEditText>(R.id.etEmail)
        val pointsEditText = findViewById<TextInputEditText>(R.id.etPointsAmount)
        val messageEditText = findViewById<TextInputEditText>(R.id.etMessage)
        val tlEmail = findViewById<TextInputLayout>(R.id.tlEmail)
        val tlPointsAmount = findViewById<TextInputLayout>(R.id.tlPointsAmount)

        // Clearing the text fires the email and points watchers, which set required-field errors
        // on the now-empty fields; the two isErrorEnabled calls below hide those errors again. The
        // message field has no watcher.
        emailEditText.text!!.clear()
        pointsEditText.text!!.clear()
        messageEditText.text!!.clear()

        tlEmail.isErrorEnabled = false
        tlPointsAmount.isErrorEnabled = false
    }

    private fun postPointsTransfer() {
        val postTransferBody = PostPointTransferRequestData()
        // The string already passed the onClick checks, so "25" is sent as 25.0.
        postTransferBody.points = pointsAmountString.toDouble()
        postTransferBody.email = emailIdString
        postTransferBody.message = messageString
        // The outcome comes back through postPointsTransferSuccessSingleLiveEvent or userMessage,
        // both observed in setupViewModel.
        pointsTransferViewModel!!.transferPoints(activityWeakReference, postTransferBody)
    }

    /**
     * Reads the widgets into locals that shadow the class fields, so the snapshot taken on proceed
     * is left unchanged. The button is enabled when the email passes isEmailValid or the cleaned
     * amount is non-empty, and onClick repeats the full checks.
     */
    private fun validateButton() {
        val emailText = findViewById<TextInputEditText>(R.id.etEmail)
        val emailIdString = emailText.text.toString()
        val pointsText = findViewById<TextInputEditText>(R.id.etPointsAmount)
        val pointsAmountString = Utilities.removeLeadingZeroes(pointsText.text.toString())
        val button = findViewById<Button>(R.id.btnProceedPointsTransfer)
        button.isEnabled = Utilities.isEmailValid(emailIdString) || pointsAmountString.isNotEmpty()
    }
}
