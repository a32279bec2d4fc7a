/*
 * Converts the dimension resource to whole pixels once and returns it as the inset on all four
 * sides of every item, so neighbouring items end up twice that amount apart.
 */
package darwin.poster.maker.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts the same space, a dimension resource, on every side of each item. */
public class DARWIN_POSTER_MAKER_ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public DARWIN_POSTER_MAKER_ItemOffsetDecoration(Context context, int dimenRes) {
        offset = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}
