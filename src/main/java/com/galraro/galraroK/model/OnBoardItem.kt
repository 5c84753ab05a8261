/*
 * Data for one onboarding page: background, logo, title, subtitle and image, all nullable.
 */
package com.galraro.galraroK.model

import android.graphics.drawable.Drawable

data class OnBoardItem(
    val background: Drawable?,
    val logo: Drawable?,
    val title: String?,
    val subTitle: String?,
    val image: Drawable?
)
