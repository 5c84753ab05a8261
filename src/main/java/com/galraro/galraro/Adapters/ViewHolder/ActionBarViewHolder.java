/*
 * Only wraps the inflated row view; it keeps no view references and no state of its own.
 */
package com.galraro.galraro.Adapters.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for an "action_bar_card" home feed row. Nothing is bound; the row shows its layout as is.
 */
public class ActionBarViewHolder extends RecyclerView.ViewHolder {
    public ActionBarViewHolder(View itemView) {
        super(itemView);
    }
}
