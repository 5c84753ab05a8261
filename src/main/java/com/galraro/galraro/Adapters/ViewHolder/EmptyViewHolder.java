package com.galraro.galraro.Adapters.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
A view holder used when a home feed item
is empty
 */

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Nothing is bound here. The row shows only what itemView already contains.
     */
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
