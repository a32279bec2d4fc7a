/*
 * Fills the inflated list row with one square view for each colour in COLORS, in array order. Each
 * square passes its own colour to changeColor when tapped.
 */
package darwin.poster.maker.textFregment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import darwin.poster.maker.R;
import darwin.poster.maker.interfaces.TextColoClickListener;

/** A row of colour swatches; a tap hands that colour on (for the text or for its shadow). */
public class DARWIN_POSTER_MAKER_FragmentTextColor extends Fragment {
    /**
     * ARGB values; the array order is the order shown on screen.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN,
            Color.BLUE, 0xFF9C27B0, 0xFFE91E63, Color.GRAY};
    private final TextColoClickListener listener;

    public DARWIN_POSTER_MAKER_FragmentTextColor(TextColoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.darwin_poster_maker_fragment_text_list, container, false);
        LinearLayout list = view.findViewById(R.id.itemList);
        // Converts 40 dp to pixels; with density 3 each swatch is 120 px square.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // The loop variable is final, so each click handler keeps its own colour.
        for (final int color : COLORS) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.changeColor(color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // These margins are raw pixels and are not scaled by density.
            params.setMargins(8, 8, 8, 8);
            list.addView(swatch, params);
        }
        return view;
    }
}
