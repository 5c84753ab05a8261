/*
 * Shows a test screen that sends login requests through PrototypeViewModel and reports the results
 * as toasts. onCreate sets the layout, then registers the observers before wiring the two buttons.
 * Each button builds a fixed LoginRequest and calls login with a flag that selects manual or
 * automatic login. The view model publishes each response to loginResponse, which the activity
 * shows as its token. It also fires openOnBoardScreen, which only shows a toast here.
 */
package com.galraro.galraroK.ui.prototype

import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.galraro.galraro.databinding.ActivityPrototypeBinding
import com.galraro.galraroK.api.login.LoginRequest
import com.galraro.galraro.R
import com.galraro.galraro.R as GalraRoR

class PrototypeActivity : AppCompatActivity() {
    private val viewModel: PrototypeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityPrototypeBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_prototype)

        subscribers()
        buttonListeners()
    }

    private fun subscribers() {
        // The safe calls yield null instead of throwing when the response, its data or its token
        // is missing.
        viewModel.loginResponse.observe(this, {
            Toast.makeText(this, it?.data?.token, Toast.LENGTH_LONG).show()
        })

        viewModel.openOnBoardScreen.observe(this, {
            openOnBoardScreen()
        })
    }

    private fun openOnBoardScreen() {
        Toast.makeText(this, "Open OnBoardScreen", Toast.LENGTH_LONG).show()
    }

    private fun buttonListeners() {
        findViewById<Button>(GalraRoR.id.bt_login).setOnClickListener {
            viewModel.login(
                LoginRequest(
                    "tester@mail.example",
                    "PASSWORD_PLACEHOLDER",
                    "0",
                    "0",
                    "sodexo",
                    2,
                    "1234"
                ), false
            )
        }
        // This request leaves out the first two constructor arguments of the manual request and
        // passes autoLogin as true.
        findViewById<Button>(GalraRoR.id.bt_auto_login).setOnClickListener {
            viewModel.login(
                LoginRequest(
                    "0",
                    "0",
                    "sodexo",
                    2,
                    "1234"
                ), true
            )
        }
    }
}
