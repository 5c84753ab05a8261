/*
 * Holds one small-image, text-below onboarding page and pushes an OnBoardItem into its data
 * binding.
 */
package com.galraro.galraroK.ui.onboard

import com.galraro.galraro.databinding.OnBoardSmallImageTextBelowItemBinding
import com.galraro.galraroK.model.OnBoardItem

class OnBoardSmallImageTextBelowViewHolder(
    private val binding: OnBoardSmallImageTextBelowItemBinding
) : OnBoardBaseViewHolder<OnBoardItem>(binding) {

    fun bind(item: OnBoardItem) {
        // executePendingBindings applies the new item at once, so a recycled view never shows the
        // previous page's values.
        binding.item = item
        binding.executePendingBindings()
    }
}
