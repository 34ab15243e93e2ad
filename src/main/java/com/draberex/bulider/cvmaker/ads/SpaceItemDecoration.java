/*
 * Spaces RecyclerView grid items so each gap is one spacing wide. Every item gets right and bottom
 * space, items in the first row also get top space, and items in the first column also get left
 * space.
 */
package com.draberex.bulider.cvmaker.ads;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private final int spanCount;

    public SpaceItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

            outRect.right = spacing;
            outRect.bottom = spacing;

        if (position < spanCount) { // top edge
            outRect.top = spacing;
        }
        // Example: with spanCount 3, position 3 opens the second row, so it gets left space (3 % 3
        // == 0) but no top space.
        if (position % spanCount == 0) { // left edge
            outRect.left = spacing;
        }
    }
}
