/*
 * Sets per-item offsets so the items in a grid get equal gaps between columns, optionally with the
 * same gap on the outer edges. The left and right insets are chosen so every column loses the same
 * width. With spanCount 3 and spacing 30, including edges, columns 0, 1 and 2 get left/right
 * insets of 30/10, 20/20 and 10/30. That gives each column 40 in total and a gap of 30 everywhere.
 */
package app.ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes items fill rows left to right, so the column is the adapter position modulo
        // spanCount.
        int column = position % spanCount; // item column

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets a top inset; every other row is spaced by the bottom inset
            // of the row above.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges the same spacing 30 over 3 columns gives 0/20, 10/10 and 20/0, so each
            // column loses 20 and neighbours are still 30 apart.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Here the gap between rows comes from the top inset, so the first row sits flush with
            // the top.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

}
