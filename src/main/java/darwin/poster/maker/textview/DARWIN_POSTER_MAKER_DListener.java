package darwin.poster.maker.textview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the delete handle. Lifting the finger on the handle asks the listener to
 * delete the text; every event is consumed.
 */
class DARWIN_POSTER_MAKER_DListener implements View.OnTouchListener {

    private final TextManagerListener mListener;

    DARWIN_POSTER_MAKER_DListener(TextManagerListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP deletes, so one tap deletes once.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mListener.onTextDeleteTapListener();
        }
        // Consuming DOWN is what makes the later UP arrive here.
        return true;
    }
}
