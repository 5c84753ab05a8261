/*
 * Binds an empty-state row whose image, title and description come from its layout, hiding
 * whichever of them the layout leaves blank; nothing changes after construction.
 */
package com.galraro.galraro.ViewHolder.EmptyView

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.R

class EmptyStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val emptyViewImage: ImageView = itemView.findViewById(R.id.iv_empty_view_image)
    private val emptyViewTitle: TextView = itemView.findViewById(R.id.tv_empty_view_title)
    private val emptyViewDescription: TextView = itemView.findViewById(R.id.tv_empty_view_description)

    // Hide the image and texts the layout leaves empty
    init {
        // An image counts as present only if its drawable reports a positive intrinsic width; a
        // plain color drawable reports -1 and is hidden.
        emptyViewImage.visibility =
            if (emptyViewImage.drawable.intrinsicWidth > 0) View.VISIBLE else View.GONE
        // TextUtils.isEmpty treats null and zero-length text alike, so either one hides the view.
        emptyViewTitle.visibility =
            if (TextUtils.isEmpty(emptyViewTitle.text)) View.GONE else View.VISIBLE
        emptyViewDescription.visibility =
            if (TextUtils.isEmpty(emptyViewDescription.text)) View.GONE else View.VISIBLE
    }

}
