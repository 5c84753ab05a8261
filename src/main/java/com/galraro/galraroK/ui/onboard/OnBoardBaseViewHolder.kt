/*
 * Common base for the onboarding holders, rooted at the data binding's root view.
 */
package com.galraro.galraroK.ui.onboard

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class OnBoardBaseViewHolder<OnBoardItem>(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
