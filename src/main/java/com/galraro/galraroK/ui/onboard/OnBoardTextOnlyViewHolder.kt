/*
 * Holds one text-only onboarding page and pushes an OnBoardItem into its data binding.
 */
package com.galraro.galraroK.ui.onboard

import com.galraro.galraro.databinding.OnBoardTextOnlyItemBinding
import com.galraro.galraroK.model.OnBoardItem

class OnBoardTextOnlyViewHolder(
    private val binding: OnBoardTextOnlyItemBinding
) : OnBoardBaseViewHolder<OnBoardItem>(binding) {

    fun bind(item: OnBoardItem) {
        // executePendingBindings applies the item at once rather than on the next frame.
        binding.item = item
        binding.executePendingBindings()
    }

}
