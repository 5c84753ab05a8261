/*
 * Sets each cell's offsets from its span index and the grid's span count. Full-span rows are left
 * with the zero offsets RecyclerView starts from, and every other cell gets its share of the side
 * gaps plus a bottom gap.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of spacePx pixels between the cells of a grid and at its outer edges. Rows that span
 * the whole width (the sub-category headers) get no gap.
 */
public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridSpacesItemDecoration(int spacePx) {
        this.space = spacePx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This assumes a GridLayoutManager; the cast fails with any other layout manager.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() == spanCount) {
            return;
        }
        int column = params.getSpanIndex();
        // Each column gives up the same share of the gaps, so all cells keep the same width.
        outRect.left = space - column * space / spanCount;
        // Worked example with spanCount 3 and space 30: column 0 gets left 30, right 10; column 1
        // gets 20 and 20; column 2 gets 10 and 30. Every cell loses 40 pixels, and each gap
        // between cells is 10 + 20 = 30.
        outRect.right = (column + 1) * space / spanCount;
        // No top offset is set, so rows are separated only by the gap under each one.
        outRect.bottom = space;
    }
}
