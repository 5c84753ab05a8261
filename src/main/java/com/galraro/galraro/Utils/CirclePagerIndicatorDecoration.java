/*
 * Reserves a strip below every item and draws a centred row of dots over the list, highlighting
 * the first fully visible item. All sizes are fixed multiples of the system display density.
 */
package com.galraro.galraro.Utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots under a horizontal list: one per item, the current one dark.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final int height = (int) (16 * density);
    private final float radius = 3 * density;
    private final float spacing = 12 * density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets a 16 dp bottom gap, not only the last; at density 2 that is 32 px.
        outRect.bottom = height;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With zero or one item there is nothing to page through, so no dots are drawn.
        if (count < 2) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int active = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Mid-swipe, when no item is fully on screen, the first partly visible item is highlighted
        // instead.
        if (active == RecyclerView.NO_POSITION) {
            active = layoutManager.findFirstVisibleItemPosition();
        }
        // Centres the row. At width 1080 with three dots 24 px apart (density 2), x starts at
        // (1080 - 48) / 2 = 516.
        float x = (parent.getWidth() - spacing * (count - 1)) / 2f;
        float y = parent.getHeight() - height / 2f;
        for (int i = 0; i < count; i++, x += spacing) {
            // The active dot is drawn fully opaque and the others in the same grey at lower alpha.
            paint.setColor(i == active ? 0xFF555555 : 0x55555555);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
