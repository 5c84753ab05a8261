package com.galraro.galraro.Configuration.Login;

/**
 * Login screen options.
 */
public class LoginConfig {

    // true: "forgot password" sends the reset mail from the login screen; false: it opens
    // ForgetPasswordActivity
    public static boolean isResetPasswordAvailable = false;
}
