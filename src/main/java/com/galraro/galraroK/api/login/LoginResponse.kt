package com.galraro.galraroK.api.login

/**
 * The login reply is the one the Java login reads.
 */
typealias LoginResponse = com.galraro.galraro.APILayer.LoginV2.LoginV2Response
