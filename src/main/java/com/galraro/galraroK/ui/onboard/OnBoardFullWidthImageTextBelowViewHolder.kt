/*
 * Holds one full-width-image, text-below onboarding page and pushes an OnBoardItem into its data
 * binding.
 */
package com.galraro.galraroK.ui.onboard

import com.galraro.galraro.databinding.OnBoardFullWidthImageTextBelowItemBinding
import com.galraro.galraroK.model.OnBoardItem

class OnBoardFullWidthImageTextBelowViewHolder(
    private val binding: OnBoardFullWidthImageTextBelowItemBinding
) : OnBoardBaseViewHolder<OnBoardItem>(binding) {

    fun bind(item: OnBoardItem) {
        // executePendingBindings applies the new item at once, so a recycled view never shows the
        // previous page's values.
        binding.item = item
        binding.executePendingBindings()
    }
}
