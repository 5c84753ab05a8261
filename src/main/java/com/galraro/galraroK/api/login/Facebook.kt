package com.galraro.galraroK.api.login

/**
 * The Facebook part of a login request, {"access_token": ...}.
 */
typealias Facebook = com.galraro.galraro.APILayer.LoginV2.LoginV2Request.facebook
