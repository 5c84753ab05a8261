/*
 * Shows the onboarding pages in a RecyclerView, where every page uses the same layout, picked from
 * the global WelcomeConfig.typeOfOnBoard setting and not from the viewType argument.
 * onCreateViewHolder inflates the data binding that matches that setting and wraps it in the
 * matching holder. onBindViewHolder hands the item at the requested position to that holder's
 * bind. Any holder type created here must also have a branch in onBindViewHolder, or its page
 * stays empty.
 */
package com.galraro.galraroK.ui.onboard

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.Configuration.Welcome.WelcomeConfig
import com.galraro.galraro.databinding.OnBoardBigImageCentralizedItemBinding
import com.galraro.galraro.databinding.OnBoardFullWidthImageTextBelowItemBinding
import com.galraro.galraro.databinding.OnBoardSinglePageItemBinding
import com.galraro.galraro.databinding.OnBoardSmallImageTextAboveItemBinding
import com.galraro.galraro.databinding.OnBoardSmallImageTextBelowItemBinding
import com.galraro.galraro.databinding.OnBoardTextOnlyItemBinding
import com.galraro.galraroK.enums.TypeOfOnBoardScreen
import com.galraro.galraroK.model.OnBoardItem

class OnBoardAdapter(private val items: List<OnBoardItem>) :
    RecyclerView.Adapter<OnBoardBaseViewHolder<*>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OnBoardBaseViewHolder<*> {

        val layoutInflater = LayoutInflater.from(parent.context)

        // viewType is ignored, and the layout is read from WelcomeConfig each time a holder is
        // created, so a change to typeOfOnBoard only affects holders created after it.
        return when (WelcomeConfig.typeOfOnBoard) {
            TypeOfOnBoardScreen.ON_BOARD_BIG_IMAGE_CENTRALIZED -> {
                // attachToRoot is false because RecyclerView attaches the item view itself.
                val binding = OnBoardBigImageCentralizedItemBinding.inflate(layoutInflater, parent, false)
                OnBoardBigImageCentralizedViewHolder(binding)
            }

            TypeOfOnBoardScreen.ON_BOARD_SMALL_IMAGE_TEXT_ABOVE -> {
                val binding = OnBoardSmallImageTextAboveItemBinding.inflate(layoutInflater, parent, false)
                OnBoardSmallImageTextAboveViewHolder(binding)
            }

            TypeOfOnBoardScreen.ON_BOARD_SMALL_IMAGE_TEXT_BELOW -> {
                val binding = OnBoardSmallImageTextBelowItemBinding.inflate(layoutInflater, parent, false)
                OnBoardSmallImageTextBelowViewHolder(binding)
            }

            TypeOfOnBoardScreen.ON_BOARD_TEXT_ONLY -> {
                val binding = OnBoardTextOnlyItemBinding.inflate(layoutInflater, parent, false)
                OnBoardTextOnlyViewHolder(binding)
            }

            TypeOfOnBoardScreen.ON_BOARD_FULL_WIDTH_IMAGE_TEXT_BELOW -> {
                val binding = OnBoardFullWidthImageTextBelowItemBinding.inflate(layoutInflater, parent, false)
                OnBoardFullWidthImageTextBelowViewHolder(binding)
            }

            TypeOfOnBoardScreen.ON_BOARD_SINGLE_PAGE -> {
                val binding = OnBoardSinglePageItemBinding.inflate(layoutInflater, parent, false)
                OnBoardSinglePageViewHolder(binding)
            }

            else -> {
                // Any typeOfOnBoard value not listed above falls back to the text-only layout.
                val binding = OnBoardTextOnlyItemBinding.inflate(layoutInflater, parent, false)
                OnBoardTextOnlyViewHolder(binding)
            }
        }
    }


    /**
     * The page count is fixed by the list passed in; an empty list shows no pages.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OnBoardBaseViewHolder<*>, position: Int) {
        // RecyclerView passes positions in 0 until items.size, so this index lookup stays in
        // range.
        val item = items[position]

        // The base holder is typed with a wildcard and has no bind of its own, so the holder is
        // smart-cast to reach bind(OnBoardItem); a holder type missing here is silently skipped.
        when (holder) {
            is OnBoardBigImageCentralizedViewHolder -> holder.bind(item)
            is OnBoardSmallImageTextAboveViewHolder -> holder.bind(item)
            is OnBoardSmallImageTextBelowViewHolder -> holder.bind(item)
            is OnBoardTextOnlyViewHolder -> holder.bind(item)
            is OnBoardFullWidthImageTextBelowViewHolder -> holder.bind(item)
            is OnBoardSinglePageViewHolder -> holder.bind(item)
        }
    }


}
