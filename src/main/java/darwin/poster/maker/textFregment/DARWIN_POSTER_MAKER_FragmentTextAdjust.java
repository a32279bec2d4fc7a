/*
 * Inflates the adjust panel, makes this fragment the click listener of its nine buttons, and
 * forwards each click to the matching MoveTextListener method. The fragment itself keeps no text
 * state; the listener does all the work.
 */
package darwin.poster.maker.textFregment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import darwin.poster.maker.R;
import darwin.poster.maker.interfaces.MoveTextListener;

/** The adjust panel of the selected text: one button for each move, copy, edit, zoom and delete. */
public class DARWIN_POSTER_MAKER_FragmentTextAdjust extends Fragment implements View.OnClickListener {
    /**
     * Every click calls it, so it must not be null.
     */
    private final MoveTextListener listener;

    public DARWIN_POSTER_MAKER_FragmentTextAdjust(MoveTextListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.darwin_poster_maker_fragment_text_adjust, container, false);
        // Each id must exist in the inflated layout; otherwise findViewById returns null and
        // setting the listener throws.
        int[] buttons = {R.id.moveLeft, R.id.moveRight, R.id.moveTop, R.id.moveBottom, R.id.copyText, R.id.editText,
                R.id.zoomIn, R.id.zoomOut, R.id.deleteView};
        for (int id : buttons) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids outside the nine wired buttons fall through every branch and do nothing.
        int id = v.getId();
        if (id == R.id.moveLeft) {
            listener.moveLeft();
        } else if (id == R.id.moveRight) {
            listener.moveRight();
        } else if (id == R.id.moveTop) {
            listener.moveTop();
        } else if (id == R.id.moveBottom) {
            listener.moveBottom();
        } else if (id == R.id.copyText) {
            listener.copyText();
        } else if (id == R.id.editText) {
            listener.editText();
        } else if (id == R.id.zoomIn) {
            listener.zoomIn();
        } else if (id == R.id.zoomOut) {
            listener.zoomOut();
        } else if (id == R.id.deleteView) {
            listener.deleteView();
        }
    }
}
