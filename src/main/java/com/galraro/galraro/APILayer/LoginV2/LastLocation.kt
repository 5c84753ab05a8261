/*
 * Holds a geographic point as longitude and latitude, read from the login payload.
 */
package com.galraro.galraro.APILayer.LoginV2

data class LastLocation (val longitude: Double, val latitude:Double)
