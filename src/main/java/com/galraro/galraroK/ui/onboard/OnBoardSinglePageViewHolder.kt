/*
 * Holds the single-page onboarding layout and pushes an OnBoardItem into its data binding.
 */
package com.galraro.galraroK.ui.onboard

import com.galraro.galraro.databinding.OnBoardSinglePageItemBinding
import com.galraro.galraroK.model.OnBoardItem

class OnBoardSinglePageViewHolder(
    private val binding: OnBoardSinglePageItemBinding
) : OnBoardBaseViewHolder<OnBoardItem>(binding) {

    fun bind(item: OnBoardItem) {
        // executePendingBindings applies the item at once rather than on the next frame.
        binding.item = item
        binding.executePendingBindings()
    }
}
