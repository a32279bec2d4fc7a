package darwin.poster.maker.textview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Drags a text view and moves its push and delete views with it. Taps and double taps are passed
 * on to the TextManagerListener.
 */
class DARWIN_POSTER_MAKER_VListener implements View.OnTouchListener {

    FrameLayout.LayoutParams pushBtnLP;
    FrameLayout.LayoutParams pushBtnLP1;
    DARWIN_POSTER_MAKER_AutoResizeTextView vvv;
    FrameLayout.LayoutParams viewLP;
    private View mDeleteView;
    private View mPushView;
    private View mTopView;
    TextManagerListener tListener;
    DARWIN_POSTER_MAKER_Point pushPoint;
    int lastImgLeft;
    int lastImgTop;
    int lastPushBtnLeft;
    int lastPushBtnLeft1;
    int lastPushBtnTop;
    int lastPushBtnTop1;
    GestureDetector detector;

    DARWIN_POSTER_MAKER_VListener(Context currentContext, TextManagerListener tmListener, View pushView,
                           View deleteView) {
        vvv = null;
        mPushView = pushView;
        mDeleteView = deleteView;
        tListener = tmListener;
        detector = new GestureDetector(currentContext, new GestureTap());
    }

    /**
     * mTopView is stored here but not read anywhere in this class.
     */
    DARWIN_POSTER_MAKER_VListener(Context currentContext, TextManagerListener tmListener, View pushView,
                           View deleteView, View topView) {
        vvv = null;
        mPushView = pushView;
        mDeleteView = deleteView;
        mTopView = topView;
        tListener = tmListener;
        detector = new GestureDetector(currentContext, new GestureTap());
    }

    public boolean onTouch(View paramView, MotionEvent event) {
        vvv = (DARWIN_POSTER_MAKER_AutoResizeTextView) paramView;

        // Every event goes to the gesture detector first so it can report taps while the drag code
        // below still runs.
        detector.onTouchEvent(event);

        DARWIN_POSTER_MAKER_Point mid;

        final int action =event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                tListener.onTapListener(paramView);
                // The layout params are read afresh on every press: the adjust panel and the
                // editor give the text view new params objects, and a kept old one would undo
                // their moves on the next drag.
                this.viewLP = ((FrameLayout.LayoutParams) paramView.getLayoutParams());
                this.pushBtnLP = ((FrameLayout.LayoutParams) this.mPushView.getLayoutParams());
                this.pushBtnLP1 = ((FrameLayout.LayoutParams) this.mDeleteView.getLayoutParams());

                // Raw coordinates are used because the view moves under the finger; view-relative
                // coordinates would change as the margins change.
                this.pushPoint = getRawPoint(event);
                this.lastImgLeft = this.viewLP.leftMargin;
                this.lastImgTop = this.viewLP.topMargin;
                this.lastPushBtnLeft = this.pushBtnLP.leftMargin;
                this.lastPushBtnTop = this.pushBtnLP.topMargin;
                this.lastPushBtnLeft1 = this.pushBtnLP1.leftMargin;
                this.lastPushBtnTop1 = this.pushBtnLP1.topMargin;
                break;
            // A second finger is ignored, so only the first pointer drags.
            case MotionEvent.ACTION_POINTER_DOWN:

                break;

            case MotionEvent.ACTION_MOVE:

                mid = getRawPoint(event);
                // Offsets are measured from the raw screen point saved on ACTION_DOWN, not from
                // the previous move, so rounding never builds up. For example, a press at (100,
                // 200) and a move to (130, 190) give dX = 30 and dY = -10.
                float dX = mid.x - this.pushPoint.x;
                float dY = mid.y - this.pushPoint.y;
                // The text view, the push view and the delete view all get the same offset from
                // their own saved margins, so they move as one group and keep their spacing.
                this.viewLP.leftMargin = ((int) (this.lastImgLeft + dX));
                this.viewLP.topMargin = ((int) (this.lastImgTop + dY));
                paramView.setLayoutParams(this.viewLP);
                this.pushBtnLP.leftMargin = ((int) (this.lastPushBtnLeft + dX));
                this.pushBtnLP.topMargin = ((int) (this.lastPushBtnTop + dY));
                this.mPushView.setLayoutParams(this.pushBtnLP);
                this.pushBtnLP1.leftMargin = ((int) (this.lastPushBtnLeft1 + dX));
                this.pushBtnLP1.topMargin = ((int) (this.lastPushBtnTop1 + dY));
                this.mDeleteView.setLayoutParams(this.pushBtnLP1);
                String str = "TextXy X : Y" + dX + " : " + dY;
                System.out.println(str);
                break;
        }

        // Returning false means the listener does not mark the event as handled.
        return false;
    }


    /**
     * This only works after a first ACTION_DOWN has set vvv and the layout params. Before that
     * they are null. The values are a shift added to the current margins, not an absolute
     * position.
     */
    public void setJcsPosition(DARWIN_POSTER_MAKER_DragTextView paramView, float paramFloat1, float paramFloat2) {
        this.lastImgLeft = this.viewLP.leftMargin;
        this.lastImgTop = this.viewLP.topMargin;
        this.lastPushBtnLeft = this.pushBtnLP.leftMargin;
        this.lastPushBtnTop = this.pushBtnLP.topMargin;
        this.lastPushBtnLeft1 = this.pushBtnLP1.leftMargin;
        this.lastPushBtnTop1 = this.pushBtnLP1.topMargin;

        this.viewLP.leftMargin = ((int) (this.lastImgLeft + paramFloat1));
        this.viewLP.topMargin = ((int) (this.lastImgTop + paramFloat2));
        this.vvv.setLayoutParams(this.viewLP);
        this.pushBtnLP.leftMargin = ((int) (this.lastPushBtnLeft + paramFloat1));
        this.pushBtnLP.topMargin = ((int) (this.lastPushBtnTop + paramFloat2));
        this.mPushView.setLayoutParams(this.pushBtnLP);
        this.pushBtnLP1.leftMargin = ((int) (this.lastPushBtnLeft1 + paramFloat1));
        this.pushBtnLP1.topMargin = ((int) (this.lastPushBtnTop1 + paramFloat2));
        this.mDeleteView.setLayoutParams(this.pushBtnLP1);
        String str = "TextXy X : Y" + paramFloat1 + " : " + paramFloat2;
        System.out.println(str);
    }

    private DARWIN_POSTER_MAKER_Point getRawPoint(MotionEvent paramMotionEvent) {
        return new DARWIN_POSTER_MAKER_Point((int) paramMotionEvent.getRawX(), (int) paramMotionEvent.getRawY());
    }

    public void setView(View pushView, View deleteView) {
        mPushView = pushView;
        mDeleteView = deleteView;
        this.pushBtnLP = ((FrameLayout.LayoutParams) pushView.getLayoutParams());
        this.pushBtnLP1 = ((FrameLayout.LayoutParams) deleteView.getLayoutParams());
    }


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
