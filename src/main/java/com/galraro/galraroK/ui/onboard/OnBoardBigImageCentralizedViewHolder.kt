/*
 * Holds one big-image-centralized onboarding page and pushes an OnBoardItem into its data binding.
 */
package com.galraro.galraroK.ui.onboard

import com.galraro.galraro.databinding.OnBoardBigImageCentralizedItemBinding
import com.galraro.galraroK.model.OnBoardItem

class OnBoardBigImageCentralizedViewHolder(
    private val binding: OnBoardBigImageCentralizedItemBinding
) : OnBoardBaseViewHolder<OnBoardItem>(binding) {

    fun bind(item: OnBoardItem) {
        // executePendingBindings applies the new item at once, so a recycled view never shows the
        // previous page's values.
        binding.item = item
        binding.executePendingBindings()
    }

}
