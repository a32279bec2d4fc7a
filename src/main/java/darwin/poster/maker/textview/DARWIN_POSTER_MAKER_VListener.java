/*
 * Drags a text view together with two companion views (push and delete) by shifting their
 * FrameLayout margins by the finger's movement on screen, and reports presses, single taps and
 * double taps to a TextManagerListener. On ACTION_DOWN onTouch records the touch point and every
 * starting margin. On each ACTION_MOVE it sets each margin to its start plus the offset, so all
 * three views move in lockstep. A GestureDetector is fed every event for tap detection, and
 * setView swaps the companion views.
 */
package darwin.poster.maker.textview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class DARWIN_POSTER_MAKER_VListener implements View.OnTouchListener {

    FrameLayout.LayoutParams pushBtnLP;
    FrameLayout.LayoutParams deleteBtnLP;
    DARWIN_POSTER_MAKER_AutoResizeTextView textView;
    FrameLayout.LayoutParams viewLP;
    private View mDeleteView;
    private View mPushView;
    private View mTopView;
    TextManagerListener tListener;
    /**
     * Screen coordinates of the press; raw coordinates stay fixed while the dragged view moves,
     * unlike view-relative ones.
     */
    DARWIN_POSTER_MAKER_Point pushPoint;
    /**
     * Margins captured at drag start; each move adds the total offset to these, not to the
     * previous move's result.
     */
    int lastImgLeft;
    int lastImgTop;
    int lastPushBtnLeft;
    int lastDeleteBtnLeft;
    int lastPushBtnTop;
    int lastDeleteBtnTop;
    GestureDetector detector;

    DARWIN_POSTER_MAKER_VListener(Context currentContext, TextManagerListener tmListener, View pushView,
                           View deleteView) {
        textView = null;
        mPushView = pushView;
        mDeleteView = deleteView;
        tListener = tmListener;
        // Taps are recognised from the same event stream that drives dragging.
        detector = new GestureDetector(currentContext, new GestureTap());
    }

    /**
     * Same as the first constructor, but also stores topView.
     */
    DARWIN_POSTER_MAKER_VListener(Context currentContext, TextManagerListener tmListener, View pushView,
                           View deleteView, View topView) {
        textView = null;
        mPushView = pushView;
        mDeleteView = deleteView;
        mTopView = topView;
        tListener = tmListener;
        detector = new GestureDetector(currentContext, new GestureTap());
    }

    public boolean onTouch(View view, MotionEvent event) {
        // The touched view must be a DARWIN_POSTER_MAKER_AutoResizeTextView, or this cast throws
        // ClassCastException.
        textView = (DARWIN_POSTER_MAKER_AutoResizeTextView) view;

        // The detector sees every event before the drag logic, so a tap and a tiny drag can both
        // happen on one touch.
        detector.onTouchEvent(event);

        DARWIN_POSTER_MAKER_Point current;

        final int action =event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Fires on every press, before any movement.
                tListener.onTapListener(view);
                // The layout params are read afresh on every press: the adjust panel and the
                // editor give the text view new params objects, and a kept old one would undo
                // their moves on the next drag.
                this.viewLP = ((FrameLayout.LayoutParams) view.getLayoutParams());
                this.pushBtnLP = ((FrameLayout.LayoutParams) this.mPushView.getLayoutParams());
                this.deleteBtnLP = ((FrameLayout.LayoutParams) this.mDeleteView.getLayoutParams());

                this.pushPoint = getRawPoint(event);
                this.lastImgLeft = this.viewLP.leftMargin;
                this.lastImgTop = this.viewLP.topMargin;
                this.lastPushBtnLeft = this.pushBtnLP.leftMargin;
                this.lastPushBtnTop = this.pushBtnLP.topMargin;
                this.lastDeleteBtnLeft = this.deleteBtnLP.leftMargin;
                this.lastDeleteBtnTop = this.deleteBtnLP.topMargin;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                break;

            case MotionEvent.ACTION_MOVE:

                current = getRawPoint(event);
                // Example: press at (100,200) and move to (130,180) gives dX=30, dY=-20, so a view
                // at left 50, top 40 moves to left 80, top 20.
                float dX = current.x - this.pushPoint.x;
                float dY = current.y - this.pushPoint.y;
                this.viewLP.leftMargin = ((int) (this.lastImgLeft + dX));
                this.viewLP.topMargin = ((int) (this.lastImgTop + dY));
                view.setLayoutParams(this.viewLP);
                this.pushBtnLP.leftMargin = ((int) (this.lastPushBtnLeft + dX));
                this.pushBtnLP.topMargin = ((int) (this.lastPushBtnTop + dY));
                this.mPushView.setLayoutParams(this.pushBtnLP);
                this.deleteBtnLP.leftMargin = ((int) (this.lastDeleteBtnLeft + dX));
                this.deleteBtnLP.topMargin = ((int) (this.lastDeleteBtnTop + dY));
                this.mDeleteView.setLayoutParams(this.deleteBtnLP);
                System.out.println("TextXy X : Y" + dX + " : " + dY);
                break;
        }

        // Returning false lets the view's own touch handling run too; further events reach this
        // listener only if that handling claims the gesture.
        return false;
    }


    /**
     * This only works after a first ACTION_DOWN has set textView and the layout params. Before
     * that they are null. The values are a shift added to the current margins, not an absolute
     * position.
     */
    public void setJcsPosition(DARWIN_POSTER_MAKER_DragTextView view, float dX, float dY) {
        // Snapshots the current margins so the shift is relative to where the views sit now.
        this.lastImgLeft = this.viewLP.leftMargin;
        this.lastImgTop = this.viewLP.topMargin;
        this.lastPushBtnLeft = this.pushBtnLP.leftMargin;
        this.lastPushBtnTop = this.pushBtnLP.topMargin;
        this.lastDeleteBtnLeft = this.deleteBtnLP.leftMargin;
        this.lastDeleteBtnTop = this.deleteBtnLP.topMargin;

        this.viewLP.leftMargin = ((int) (this.lastImgLeft + dX));
        this.viewLP.topMargin = ((int) (this.lastImgTop + dY));
        // Moves the text view saved by the last touch, not the view argument.
        this.textView.setLayoutParams(this.viewLP);
        this.pushBtnLP.leftMargin = ((int) (this.lastPushBtnLeft + dX));
        this.pushBtnLP.topMargin = ((int) (this.lastPushBtnTop + dY));
        this.mPushView.setLayoutParams(this.pushBtnLP);
        this.deleteBtnLP.leftMargin = ((int) (this.lastDeleteBtnLeft + dX));
        this.deleteBtnLP.topMargin = ((int) (this.lastDeleteBtnTop + dY));
        this.mDeleteView.setLayoutParams(this.deleteBtnLP);
        System.out.println("TextXy X : Y" + dX + " : " + dY);
    }

    private DARWIN_POSTER_MAKER_Point getRawPoint(MotionEvent event) {
        // Truncates the raw float coordinates to whole pixels.
        return new DARWIN_POSTER_MAKER_Point((int) event.getRawX(), (int) event.getRawY());
    }

    public void setView(View pushView, View deleteView) {
        mPushView = pushView;
        mDeleteView = deleteView;
        // Params are read at once so a later setJcsPosition moves the new views even before a
        // fresh press.
        this.pushBtnLP = ((FrameLayout.LayoutParams) pushView.getLayoutParams());
        this.deleteBtnLP = ((FrameLayout.LayoutParams) deleteView.getLayoutParams());
    }


    /**
     * Forwards confirmed gestures to tListener and returns true to mark them handled; a single tap
     * is reported only after the double-tap timeout passes without a second tap.
     */
    class GestureTap extends GestureDetector.SimpleOnGestureListener {
        public boolean onDoubleTap(MotionEvent motionEvent) {
            tListener.onDoubleTapOnTextView();
            return true;
        }

        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            tListener.onSingleTapOnTextView();
            return true;
        }
    }
}
