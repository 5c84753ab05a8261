/*
 * Request body for transferPoints, with all fields optional and mutable.
 */
package com.galraro.galraro.APILayer.PointTransfer

data class PostPointTransferRequestData(var points: Double? = null, var email: String? = null,
                                        var message: String? = null)
