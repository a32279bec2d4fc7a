/*
 * Lists the files in assets/fonts and adds one tappable label per font to the list row, written in
 * that font. Each label hands its typeface to changeTypeFace. The fonts appear in the order the
 * asset listing returns.
 */
package darwin.poster.maker.textFregment;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import darwin.poster.maker.R;
import darwin.poster.maker.interfaces.TextStyleClickListener;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

/** The fonts in assets/fonts, each shown in itself; a tap hands that typeface on. */
public class DARWIN_POSTER_MAKER_FragmentTextFont extends Fragment {
    private final TextStyleClickListener listener;

    public DARWIN_POSTER_MAKER_FragmentTextFont(TextStyleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.darwin_poster_maker_fragment_text_list, container, false);
        LinearLayout list = view.findViewById(R.id.itemList);
        // An unreadable folder gives an empty list, and the row then stays empty.
        for (String font : new DARWIN_POSTER_MAKER_UtilMini(getActivity()).getAssetFolderFiles("fonts")) {
            // Loaded once per label each time the view is created, and captured for its click
            // handler.
            final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + font);
            TextView sample = new TextView(getActivity());
            // Drops the extension, so "Bold.ttf" shows as "Bold". Every font file name needs a
            // '.'; without one, lastIndexOf returns -1 and substring throws.
            sample.setText(font.substring(0, font.lastIndexOf('.')));
            sample.setTypeface(typeface);
            sample.setTextColor(Color.WHITE);
            sample.setGravity(Gravity.CENTER);
            // The padding is in raw pixels.
            sample.setPadding(24, 0, 24, 0);
            sample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.changeTypeFace(typeface);
                }
            });
            // Each label is as wide as its text and as tall as the row.
            list.addView(sample, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }
}
