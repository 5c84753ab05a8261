/*
 * Watches the option list. onScrollStateChanged tracks whether a finger drag is in progress.
 * onScrolled works only during such a scroll: it walks back from the first visible cell to the
 * nearest sub-option header, selects that sub-option in CustomizerManager, redraws the strip and
 * scrolls it there. lastItemPos is shared with callers of setLastItemPos and stops repeated
 * updates while the same sub-option stays on top.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_AbstractCellViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_Option_ViewHolder;
import com.galraro.galraro.Managers.CustomizerManager;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * While the user scrolls the option list, keeps the sub-option strip on the sub-option whose
 * header is at the top of the list. Scrolls started in code (a tap on a pill) are left alone.
 */
public class SmoothMultiScrollListener extends RecyclerView.OnScrollListener {

    /**
     * -1 means no sub-option shown yet. Being static, it is one value for every listener and
     * outlives any single screen until setLastItemPos changes it.
     */
    private static int lastItemPos = -1;

    private final RecyclerView optionRecyclerView;
    private final RecyclerView subOptionRecyclerView;
    private boolean userScrolling = false;

    public SmoothMultiScrollListener(RecyclerView optionRecyclerView, RecyclerView subOptionRecyclerView) {
        this.optionRecyclerView = optionRecyclerView;
        this.subOptionRecyclerView = subOptionRecyclerView;
    }

    public static void setLastItemPos(int position) {
        lastItemPos = position;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A fling after a drag stays in SETTLING, so the flag holds until IDLE and momentum
            // counts as the user's scroll. smoothScrollToPosition goes to SETTLING without
            // DRAGGING, so code-driven scrolls never set it.
            userScrolling = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            userScrolling = false;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (!userScrolling || subOptionRecyclerView.getVisibility() != View.VISIBLE
                || subOptionRecyclerView.getAdapter() == null) return;
        if (!(optionRecyclerView.getAdapter() instanceof FlexibleAdapter)
                || !(optionRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;

        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) optionRecyclerView.getAdapter();
        int first = ((LinearLayoutManager) optionRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || adapter.getItemCount() == 0) return;

        // The first cell is the parent option's header; each sub-option starts with its own header.
        DynamicOptions parent = ((CV2_AbstractCellViewHolder) adapter.getItem(0)).getDynamicOptions();
        // The loop stops before 0 because cell 0 is the parent header. Example: with headers at 0,
        // 3 and 6 and first = 7, it stops at 6; with first = 2 and no header in 1..2, nothing
        // changes.
        for (int position = first; position > 0; position--) {
            Object item = adapter.getItem(position);
            if (item instanceof CV2_Option_ViewHolder) {
                DynamicOptions subOption = ((CV2_Option_ViewHolder) item).getDynamicOptions();
                int subOptionPosition = parent.getIndexOfSubOptionById(subOption.getOptionID());
                // -1 means the header's option is not one of the parent's sub-options. A match
                // with lastItemPos means the strip already shows it, so the redraw and scroll are
                // skipped.
                if (subOptionPosition != -1 && subOptionPosition != lastItemPos) {
                    lastItemPos = subOptionPosition;
                    CustomizerManager.setCurrentSelectedOption(subOption);
                    subOptionRecyclerView.getAdapter().notifyDataSetChanged();
                    subOptionRecyclerView.smoothScrollToPosition(subOptionPosition);
                }
                return;
            }
        }
    }
}
