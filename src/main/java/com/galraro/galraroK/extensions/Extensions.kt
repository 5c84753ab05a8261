/*
 * Provides two small RecyclerView helpers. One inflates layouts against a parent, and one computes
 * a DiffUtil diff between two lists and dispatches the resulting change events to an adapter.
 */
package com.galraro.galraroK.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Extension function for inflating a layout into this ViewGroup
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean): View {
    // Passing this as the parent gives the inflated root correct layout params even when
    // attachToRoot is false.
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * The compare function decides item identity, and equals decides whether contents changed. The
 * adapter should already expose newList when updates are dispatched, because rebinding reads the
 * current data.
 */
@Suppress("unused")
fun <T> RecyclerView.Adapter<*>.autoNotify(
    oldList: List<T>,
    newList: List<T>,
    compare: (T, T) -> Boolean
) {
    // The diff runs synchronously on the calling thread, so very large lists can stall the UI.
    val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compare(oldList[oldItemPosition], newList[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Relies on equals; for data classes, that means comparing all constructor properties.
            return oldItem == newItem
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

    })
    // Emits granular insert, remove, move and change notifications instead of a full refresh.
    diff.dispatchUpdatesTo(this)
}
