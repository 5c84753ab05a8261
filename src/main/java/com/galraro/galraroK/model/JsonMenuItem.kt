package com.galraro.galraroK.model

/**
 * One bottom menu entry: id 1 account, 2 cart, 3 location, 4 loyalty, 5 order, 6 scan, 7 home;
 * the icons are FontAwesomeUtil codes ("glyph_style[_#colour]"), or null for the drawables.
 */
data class JsonMenuItem(
    val id: Int?,
    val title: String?,
    val fontAwesomeInActiveIcon: String?,
    val fontAwesomeActiveIcon: String?
)
