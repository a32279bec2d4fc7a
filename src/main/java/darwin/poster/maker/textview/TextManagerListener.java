package darwin.poster.maker.textview;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Callbacks from a DARWIN_POSTER_MAKER_DragTextView and its handles to the screen that hosts it.
 */
public interface TextManagerListener {

    void onAddViewListener(DARWIN_POSTER_MAKER_DragTextView dragTextView);

    void onTapListener(View v);

    void onSingleTapOnTextView();

    /**
     * Called when the finger lifts on the delete handle.
     */
    void onTextDeleteTapListener();

    boolean onSizeLessExceed(boolean isLess);

    void onDoubleTapOnTextView();

    /**
     * Receives the text view's own params after a resize.
     */
    void onLayoutParamsTvModified(FrameLayout.LayoutParams params);
}
