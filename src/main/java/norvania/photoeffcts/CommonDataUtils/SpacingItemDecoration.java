package norvania.photoeffcts.CommonDataUtils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives each item half the spacing on the left and right, so neighbours end up a full spacing
 * apart. With 15, each side gets 7 and the gap is 14.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Half spacing on each side, full spacing on top, none at the bottom
        outRect.set(spacing/2, spacing, spacing/2, 0);
    }
}
