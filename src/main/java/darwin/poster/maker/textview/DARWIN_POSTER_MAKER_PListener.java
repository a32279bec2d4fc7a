package darwin.poster.maker.textview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Touch listener of the push (resize) handle. Dragging the handle by (dx, dy) makes the text box
 * dx wider and dy taller than it was on ACTION_DOWN; the handle moves by the same amount and the
 * delete handle, which sits at the box's bottom-left corner, moves down by dy. The text view then
 * re-fits its text to the new box.
 */
class DARWIN_POSTER_MAKER_PListener implements View.OnTouchListener {

    // smallest box width and height in px
    private static final int MIN_SIZE = 20;

    private final DARWIN_POSTER_MAKER_AutoResizeTextView mText;
    private final View mTopView; // stored only
    private final View mDeleteView;
    private final TextManagerListener mListener;
    private DARWIN_POSTER_MAKER_Point mDownPoint;
    private int mStartWidth, mStartHeight;
    private int mStartPushLeft, mStartPushTop, mStartDeleteTop;

    DARWIN_POSTER_MAKER_PListener(DARWIN_POSTER_MAKER_AutoResizeTextView text, View top, View delete,
                                  TextManagerListener listener) {
        mText = text;
        mTopView = top;
        mDeleteView = delete;
        mListener = listener;
    }

    DARWIN_POSTER_MAKER_PListener(DARWIN_POSTER_MAKER_AutoResizeTextView text, View delete,
                                  TextManagerListener listener) {
        this(text, null, delete, listener);
    }

    @Override
    public boolean onTouch(View pushView, MotionEvent event) {
        // The text view and the handle must both sit in a FrameLayout, or these casts throw.
        FrameLayout.LayoutParams textLP = (FrameLayout.LayoutParams) mText.getLayoutParams();
        FrameLayout.LayoutParams pushLP = (FrameLayout.LayoutParams) pushView.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates, because the handle itself moves under the finger.
                mDownPoint = getRawPoint(event);
                // Width and height must be px values; MATCH_PARENT or WRAP_CONTENT would be taken
                // as -1 or -2.
                mStartWidth = textLP.width;
                mStartHeight = textLP.height;
                mStartPushLeft = pushLP.leftMargin;
                mStartPushTop = pushLP.topMargin;
                mStartDeleteTop = ((FrameLayout.LayoutParams) mDeleteView.getLayoutParams()).topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                DARWIN_POSTER_MAKER_Point now = getRawPoint(event);
                // Example: a start width of 200 dragged by -250 clamps to 20, so dx is -180.
                int width = Math.max(MIN_SIZE, mStartWidth + now.x - mDownPoint.x);
                int height = Math.max(MIN_SIZE, mStartHeight + now.y - mDownPoint.y);
                // The clamped deltas keep the handles on the box corners at the minimum size.
                int dx = width - mStartWidth;
                int dy = height - mStartHeight;
                textLP.width = width;
                textLP.height = height;
                mText.setLayoutParams(textLP);
                pushLP.leftMargin = mStartPushLeft + dx;
                pushLP.topMargin = mStartPushTop + dy;
                pushView.setLayoutParams(pushLP);
                FrameLayout.LayoutParams deleteLP = (FrameLayout.LayoutParams) mDeleteView.getLayoutParams();
                deleteLP.topMargin = mStartDeleteTop + dy;
                mDeleteView.setLayoutParams(deleteLP);
                // The listener receives the same params object that the text view now uses.
                mListener.onLayoutParamsTvModified(textLP);
                break;
        }
        return true;
    }

    private DARWIN_POSTER_MAKER_Point getRawPoint(MotionEvent event) {
        // Raw coordinates are truncated to whole px.
        return new DARWIN_POSTER_MAKER_Point((int) event.getRawX(), (int) event.getRawY());
    }
}
