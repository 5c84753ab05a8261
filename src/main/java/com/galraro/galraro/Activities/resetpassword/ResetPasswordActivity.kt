/*
 * Drives a password-reset screen opened from a link whose "token" query parameter is kept for the
 * request. onCreate attaches success and failure observers, prepares the two password fields and
 * the five requirement rows, then stores the token. Every edit of the new-password field re-runs
 * the strength check and recolours the rows; once all rules pass, the password is also handed to
 * the ViewModel. The reset button checks that both fields are filled and equal, then sends the
 * token and new password through the ViewModel, and the outcome returns through the observers.
 * Back and toolbar navigation log out and restart at the start screen.
 */
package com.galraro.galraro.Activities.resetpassword

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.galraro.galraro.APILayer.LoginV2.LoginV2ServiceManager
import com.galraro.galraro.APILayer.resetpassword.ResetPasswordViewModel
import com.galraro.galraro.APILayer.resetpassword.ResetPasswordRequest
import com.galraro.galraro.Activities.Welcome.GetStartedActivity
import com.galraro.galraro.Activities.Welcome.GetStartedNewActivity
import com.galraro.galraro.Configuration.FontAwsome.FontAwsomeConfig
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.KeysConfig
import com.galraro.galraro.Pojo.PasswordValidation
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.Utils.FontStyleManager
import com.galraro.galraro.databinding.ActivityResetPasswordBinding
import com.galraro.galraro.R

/**
 * Registers itself as the click listener only for the reset button, so onClick only ever needs to
 * route that one id.
 */
class ResetPasswordActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityResetPasswordBinding

    private lateinit var resetPasswordViewModel : ResetPasswordViewModel
    /**
     * Set in onCreate by loadDataFromURI, which always assigns it (possibly to an empty string),
     * so btnResetPasswordClick can read it without an uninitialized-property failure.
     */
    private lateinit var token : String

    /**
     * Requirement labels recoloured by handlePasswordComplexity; nullable because they are looked
     * up with findViewById rather than through the binding.
     */
    private var tvCapitalLetter: TextView? = null
    private var tvLowerCaseLetter: TextView? = null
    private var tvNumberLetter: TextView? = null
    private var tvSpecialSymbol: TextView? = null
    private var tvMustHaveChar: TextView? = null

    /**
     * Tick or cross icons paired one-to-one with the labels above, in the same order.
     */
    private var capitalLetterIcon: ImageView? = null
    private var lowerLatterIcon: ImageView? = null
    private var oneNumberIcon: ImageView? = null
    private var specialSymbolIcon: ImageView? = null
    private var eightCharIcon: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password)
        // The ViewModel instance is used for submitting and validating, while the result events in
        // subscribers are read from static accessors on the class.
        resetPasswordViewModel = ViewModelProviders.of(this).get(ResetPasswordViewModel::class.java)
        // Observers are attached before any request can be sent, so a reset result is never
        // emitted without a listener on this screen.
        subscribers()
        setupViewComponents()
        loadDataFromURI()
    }

    /**
     * Both observers are bound to this activity's lifecycle, so alerts are shown only while the
     * screen is active and stop once it is destroyed.
     */
    private fun subscribers(){
        ResetPasswordViewModel.getResetSuccessEvent().observe(this, Observer {
            Utilities.showSuccessAlerter(this, it.message)
        })

        ResetPasswordViewModel.getResetFailEvent().observe(this, {
            Utilities.showAlerter(this, it.error)
        })
    }

    private fun setupViewComponents(){
        binding.tietNewPassword?.addTextChangedListener(tietNewPasswordChangedListener())

        // Focus gained shows the complexity panel and hides any error; focus lost turns the
        // current text into an error message if it fails the rules.
        binding.tietNewPassword?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, isFocused: Boolean) {

                if (isFocused){
                    binding.tilNewPasswordInput?.isPasswordVisibilityToggleEnabled = true
                    binding.layoutComplexity?.visibility = View.VISIBLE
                    binding.tilNewPasswordInput?.isErrorEnabled = false
                } else {
                    displayValidationMessageBelowPasswordEditText()
                }
            }
        }

        // Runs on both gaining and losing focus of the confirm field: it hides the complexity
        // panel and switches error display back on for the new-password input, so a message set on
        // blur becomes visible.
        binding.tietConfirmPassword?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, isFocused: Boolean) {
                binding.tilConfirmPasswordInput?.isPasswordVisibilityToggleEnabled = false
                binding.layoutComplexity?.visibility = View.GONE
                binding.tilNewPasswordInput?.isErrorEnabled = true
            }
        }

        // Replaces the toolbar's back icon with a font-icon arrow only when the config flag is
        // set; otherwise the layout's own icon stays.
        if (KeysConfig.isBackIconFontAwesome){
            binding.toolbar?.navigationIcon = FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_onBoarding_toolbar_color)
        }

        tvCapitalLetter = findViewById<View>(R.id.tv_capital_letter) as TextView?
        tvLowerCaseLetter = findViewById<View>(R.id.tv_lower_case_letter) as TextView?
        tvNumberLetter = findViewById<View>(R.id.tv_number_letter) as TextView?
        tvSpecialSymbol = findViewById<View>(R.id.tv_special_symbol) as TextView?
        tvMustHaveChar = findViewById<View>(R.id.tv_must_have_char) as TextView?
        capitalLetterIcon = findViewById<View>(R.id.capital_letter_icon) as ImageView?
        lowerLatterIcon = findViewById<View>(R.id.lower_letter_icon) as ImageView?
        oneNumberIcon = findViewById<View>(R.id.one_number_icon) as ImageView?
        specialSymbolIcon = findViewById<View>(R.id.special_symbol_icon) as ImageView?
        eightCharIcon = findViewById<View>(R.id.eight_char_icon) as ImageView?

        binding.tilNewPasswordInput?.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.change_password_eye_color)))
        // Both eye toggles share one colour so the two fields look alike.
        binding.tilConfirmPasswordInput?.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.change_password_eye_color)))

        binding.tilNewPasswordInput?.isPasswordVisibilityToggleEnabled = true
        binding.tilConfirmPasswordInput?.isPasswordVisibilityToggleEnabled = true

        FontStyleManager.applyFontFamilyToEditText(binding.tietNewPassword, R.font.app_body)
        FontStyleManager.applyFontFamilyToEditText(binding.tietConfirmPassword, R.font.app_body)

        binding.btnResetPassword.setOnClickListener(this)
        binding?.toolbar?.setNavigationOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                goToLogin()
            }
        })
    }

    private fun tietNewPasswordChangedListener(): TextWatcher {
        return object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the whole field rather than the changed slice, and trims every character
                // up to and including space, so "  Abc1!xyz " is checked as "Abc1!xyz".
                val password = binding.tietNewPassword.text.toString().trim { it <= ' ' }
                handlePasswordComplexity(password)
            }

            override fun afterTextChanged(arg0: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        }
    }

    /**
     * Fulfilled rows get the tick glyph at the tick-mark size, unfulfilled rows the cross glyph at
     * the general font-awesome size, so switching state also changes the icon size.
     */
    private fun handlePasswordComplexity(password: String){
        val validation: PasswordValidation = Utilities.verifyIfPasswordIsStrength(baseContext, password)
        if (validation.isValid()) {
            tvCapitalLetter?.setTextColor(ContextCompat.getColor(this, R.color.requirement_fulfilled_text_color))
            tvLowerCaseLetter?.setTextColor(ContextCompat.getColor(this, R.color.requirement_fulfilled_text_color))
            tvNumberLetter?.setTextColor(ContextCompat.getColor(this, R.color.requirement_fulfilled_text_color))
            tvSpecialSymbol?.setTextColor(ContextCompat.getColor(this, R.color.requirement_fulfilled_text_color))
            tvMustHaveChar?.setTextColor(ContextCompat.getColor(this, R.color.requirement_fulfilled_text_color))

            FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_fulfilled, R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize)
            FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_fulfilled, R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize)
            FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_fulfilled, R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize)
            FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_fulfilled, R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize)
            FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_fulfilled, R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize)

            // The ViewModel receives the password only when every rule passes; a weaker password
            // never reaches passwordObservable from this path.
            resetPasswordViewModel.passwordObservable.value = password
            resetPasswordViewModel.validatePassword()

        } else {

            // Each of the five rules is shown on its own, so a partly valid password such as
            // "abcdefgh" marks the lower-case and eight-character rows as met and leaves the
            // others unmet.
            if(validation.isCapitalLetterValid()){
                tvCapitalLetter?.setTextColor(ContextCompat.getColor(this, R.color.requirement_fulfilled_text_color))
                FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_fulfilled, R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize)
            }else{
                tvCapitalLetter?.setTextColor(ContextCompat.getColor(this, R.color.requirement_unfulfilled_text_color))
                FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_unfulfilled, R.color.requirement_unfulfilled_icon_color, KeysConfig.fontAwesomeFontSize)
            }
            if(validation.isLowerCaseValid()){
                tvLowerCaseLetter?.setTextColor(ContextCompat.getColor(this, R.color.requirement_fulfilled_text_color))
                FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_fulfilled, R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize)
            }else{
                tvLowerCaseLetter?.setTextColor(ContextCompat.getColor(this, R.color.requirement_unfulfilled_text_color))
                FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_unfulfilled, R.color.requirement_unfulfilled_icon_color, KeysConfig.fontAwesomeFontSize)
            }
            if(validation.isNumericLetterValid()){
                tvNumberLetter?.setTextColor(ContextCompat.getColor(this, R.color.requirement_fulfilled_text_color))
                FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_fulfilled, R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize)
            }else{
                tvNumberLetter?.setTextColor(ContextCompat.getColor(this, R.color.requirement_unfulfilled_text_color))
                FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_unfulfilled, R.color.requirement_unfulfilled_icon_color, KeysConfig.fontAwesomeFontSize)
            }
            if(validation.isSpecialSymbolValid()){
                tvSpecialSymbol?.setTextColor(ContextCompat.getColor(this, R.color.requirement_fulfilled_text_color))
                FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_fulfilled, R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize)
            }else{
                tvSpecialSymbol?.setTextColor(ContextCompat.getColor(this, R.color.requirement_unfulfilled_text_color))
                FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_unfulfilled, R.color.requirement_unfulfilled_icon_color, KeysConfig.fontAwesomeFontSize)
            }
            if(validation.isEightCharValid()){
                tvMustHaveChar?.setTextColor(ContextCompat.getColor(this, R.color.requirement_fulfilled_text_color))
                FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_fulfilled, R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize)
            }else{
                tvMustHaveChar?.setTextColor(ContextCompat.getColor(this, R.color.requirement_unfulfilled_text_color))
                FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_unfulfilled, R.color.requirement_unfulfilled_icon_color, KeysConfig.fontAwesomeFontSize)
            }
        }
    }

    private fun displayValidationMessageBelowPasswordEditText(){
        // Trimmed the same way as in the text watcher so the blur message matches what the rows
        // show.
        val trimmedPassword = binding.tietNewPassword?.text.toString().trim { it <= ' ' }
        val validation =  Utilities.verifyIfPasswordIsStrength(baseContext, trimmedPassword)
        // A valid password leaves any earlier error text in place; whether it is visible is
        // governed by isErrorEnabled in the focus listeners.
        if(!validation.isValid()){
            binding.tilNewPasswordInput?.error = Utilities.getPasswordInvalideErrorString(validation)
        }
    }

    /**
     * For a link ending in "?token=abc" the token becomes "abc"; with no intent data or no token
     * parameter it falls back to an empty string, which is still sent with the request.
     */
    private fun loadDataFromURI(){
        val data : Uri? = intent.data
        if(data != null){
            val token: String? = data.getQueryParameter("token")
            if(token != null){
                this.token = token
                return
            }
        }
        this.token = ""
    }

    /**
     * Logs out before leaving so the start screen opens with no session; NEW_LOGIN picks which
     * start activity to open.
     */
    private fun goToLogin(){
        logout()
        val i = Intent(this, if (KeysConfig.NEW_LOGIN) GetStartedNewActivity::class.java else GetStartedActivity::class.java)
        // Clearing the task and starting a new one makes the start screen the only activity left,
        // and finishAffinity also closes anything below this screen in the same affinity.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
        finishAffinity()
    }
    /**
     * Passes true to doLogOut and then wipes local preferences, keeping only the last order and
     * parent business entries.
     */
    private fun logout() {
        LoginV2ServiceManager.doLogOut(true)
        Utilities.clearLocalPreferencesExceptLastOrderAndParentBusiness(this)
    }
    /**
     * The default back handling finishes this activity, and goToLogin then still opens the start
     * screen in a new task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        goToLogin()
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.btn_reset_password->{
                btnResetPasswordClick()
            }
        }
    }

    /**
     * Double-click guarding runs first so a fast second tap cannot send two requests.
     */
    private fun btnResetPasswordClick(){
        Utilities.avoidDoubleClicks(binding.btnResetPassword)

        val newPassword = binding.tietNewPassword?.text
        val confirmPassword = binding.tietConfirmPassword?.text
        // TextUtils.isEmpty treats both a null Editable (from the safe call) and zero length as
        // empty; no trimming happens here, so spaces-only input passes this check.
        if(TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)){
            Utilities.showAlerter(this@ResetPasswordActivity, getString(R.string.fill_all_fields))
            return
        }
        // Compare the typed text, not the Editable objects (they carry per-view spans)
        if(newPassword.toString() != confirmPassword.toString()){
            Utilities.showAlerter(this@ResetPasswordActivity, getString(R.string.passwords_donot_match))
            return
        }
        // The request carries the field text exactly as typed, without the trimming applied for
        // the complexity checks, together with the token read from the link.
        val request = ResetPasswordRequest(token, newPassword.toString())
        // The result is not returned here; it arrives later through the success or failure events
        // observed in subscribers.
        resetPasswordViewModel.resetPassword(this@ResetPasswordActivity, request)
    }
}
