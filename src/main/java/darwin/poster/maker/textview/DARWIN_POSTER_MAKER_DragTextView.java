/*
 * Builds and manages one editable text box on a poster: an auto-resizing text view plus image
 * handles for push, delete and, in one setup, a top view, all inside an inner frame. The hosting
 * Context must implement TextManagerListener, because that listener is passed to the text view and
 * every touch listener and is told through onAddViewListener when the box is ready. One of the
 * intializeview overloads has to run before anything else, since it creates the text view and the
 * handles that every other method uses. Style setters pass straight through to the text view. Size
 * and position setters set the text view's layout params and then move the handles, either by
 * fixed offsets from its margins or, through setPushButtons, by rotating its laid-out corners
 * around its center.
 */
package darwin.poster.maker.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DARWIN_POSTER_MAKER_DragTextView extends FrameLayout {
    private static final String TAG = "ZoomLayout";
    /**
     * Taken from the Context by a cast in the constructor, so a Context that does not implement
     * TextManagerListener fails there with a ClassCastException.
     */
    TextManagerListener listener;
    Context fcontext;
    DARWIN_POSTER_MAKER_AutoResizeTextView ftvView;
    /**
     * The push and delete handles sit below the text view's bottom corners; every placement method
     * rewrites their leftMargin and topMargin, so each must keep LayoutParams of this class's
     * type.
     */
    ImageView mPushView, mDeleteView, mTopView;
    DARWIN_POSTER_MAKER_VListener onTouchView;
    DARWIN_POSTER_MAKER_PListener onPushTouch;
    /**
     * Replaced by the constructor argument; it is both the initial text and the string
     * setInitParams measures for the first size.
     */
    String hinttext = "Some Text Here...";
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;
    /**
     * Used only in getAnglePoint to turn the text view's rotation in degrees into radians.
     */
    private static final double PI = 3.14159265359;
    private Point mViewCenter;
    float dX, dY;
    /**
     * Set only by the two-argument SetTextFontStyle and returned unchanged by getTextFontStyle.
     */
    String fontstring = "";
    /**
     * Set only by the one-argument SetTextFontStyle; the two-argument overload leaves it
     * unchanged, so getTypeFace can return an older typeface than the one on screen.
     */
    public Typeface mTypeface;


    public DARWIN_POSTER_MAKER_DragTextView(Context context, String hint) {
        super(context);

        fcontext = context;
        listener = (TextManagerListener) context;
        hinttext = hint;
    }

    public Typeface getTypeFace() {
        return mTypeface;
    }

    public String getTextString() {
        return ftvView.getText() + "";
    }

    public void SetTextFontStyle(Typeface type) {
        mTypeface = type;
        this.ftvView.setTypeface(mTypeface);
    }

    /**
     * Reads the colour stored in the text view's Paint, while getColor reads the TextView's
     * current text colour instead.
     */
    public int getTextColor() {
        return ftvView.getPaint().getColor();
    }

    public int getColor() {
        return ftvView.getCurrentTextColor();
    }

    public String getTextFontStyle() {
        return fontstring;
    }

    public LayoutParams getTextParams() {
        return (LayoutParams) ftvView.getLayoutParams();
    }

    public int getTextShadow() {
        return ftvView.getShadowColor();
    }

    public float getTextRotation() {
        return ftvView.getRotation();
    }

    public void SetTextColor(int color) {
        ftvView.setTextColor(color);
    }

    /**
     * A 30 px radius with no offset draws an even glow around the glyphs; the three-argument
     * overload uses a tight 2.3 px radius shifted by dx and dy.
     */
    public void SetTextShadow(int color) {
        ftvView.setShadowLayer(30.0f, 0.0f, 0.0f, color);
    }


    public void SetTextShadow(int color, float dx, float dy) {
        ftvView.setShadowLayer(2.3f, dx, dy, color);
    }

    /**
     * The boolean pair picks one of four styles, derived from the current typeface so the font
     * family is kept. Whichever style is chosen, the gravity is then set to RIGHT.
     */
    public void SetTextStyle(boolean isBold, boolean isItalic) {
        if (isBold && isItalic) {
            ftvView.setTypeface(ftvView.getTypeface(), Typeface.BOLD_ITALIC);


        } else if (isBold) {
            ftvView.setTypeface(ftvView.getTypeface(), Typeface.BOLD);
        } else if (isItalic) {
            ftvView.setTypeface(ftvView.getTypeface(), Typeface.ITALIC);
        } else {
            ftvView.setTypeface(Typeface.create(ftvView.getTypeface(), Typeface.NORMAL));
        }
        ftvView.setGravity(Gravity.RIGHT);

    }

    /**
     * OR sets the underline bit and AND with its complement clears it, so all other paint flags
     * are kept.
     */
    public void SetTextUnderline(boolean isUline) {
        if (isUline) {
            ftvView.setPaintFlags(ftvView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            ftvView.setPaintFlags(ftvView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public void SetTextTexture(Shader shader) {
        ftvView.getPaint().setShader(shader);
    }

    public void RemoveTextTexture() {
        ftvView.getPaint().setShader(new Shader());

    }

    public void SetTextFontStyle(Typeface type, String value) {
        ftvView.setTypeface(type);
        fontstring = value;
    }

    public void SetTextString(String text) {
        ftvView.setText(text);
    }


    /**
     * Sizes the text view to the new text: the width comes from prevtext's bounds and the height
     * from text's bounds, both at the current paint size. Both strings must be non-null because
     * their lengths are read.
     */
    public void SetTextString(String text, String prevtext) {
        LayoutParams lay = (LayoutParams) ftvView.getLayoutParams();
        float existingSize = ftvView.getPaint().getTextSize();

        ftvView.setText(text);
        Rect bounds = new Rect();
        Paint textPaint = ftvView.getPaint();
        textPaint.setTextSize(existingSize);
        textPaint.getTextBounds(prevtext, 0, prevtext.length(), bounds);
        // Bounds are relative to the text origin, so left plus width gives the right edge; for
        // example left 3 and width 200 give 203 px.
        int textWidth = bounds.left + bounds.width();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.bottom + bounds.height();

        // The first measure uses unspecified specs of size 0. The second passes the computed
        // sizes, but as UNSPECIFIED they are only hints, so the text view's own onMeasure decides
        // the final size.
        ftvView.measure(0, 0);
        ftvView.measure(View.MeasureSpec.makeMeasureSpec(textWidth,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(
                        textHeight,
                        View.MeasureSpec.UNSPECIFIED));

        int finalwidth = ftvView.getMeasuredWidth();
        int finalheight = ftvView.getMeasuredHeight();


        lay.width = finalwidth;
        lay.height = finalheight;
        ftvView.setLayoutParams(lay);


        // The handles are repositioned 100 ms later because setPushButtons reads getLeft and
        // getWidth, which change only after a layout pass has applied the new params.
        h.postDelayed(r, 100);
        invalidate();
    }


    /**
     * Applies saved params right away, then after one second places the handles from the text's
     * pixel bounds at the paint's size at that moment. mTextSize is not read.
     */
    public void setLayoutParmasExistView(final LayoutParams lay, float mTextSize) {
        ftvView.setLayoutParams(lay);
        Handler mHandle = new Handler();
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                Paint textPaint = ftvView.getPaint();
                float textsize = ftvView.getPaint().getTextSize();
                textPaint.setTextSize(textsize);
                String textToMeasure = ftvView.getText().toString();
                textPaint.getTextBounds(textToMeasure, 0, ftvView.getText().toString().length(), bounds);
                // For example bounds with bottom 10 and height 40 give a height of 10 + 40 + 32 =
                // 82 px; the width is left plus width.
                int finalheight = (bounds.bottom + bounds.height()) + 32;
                int finalwidth = (bounds.left + bounds.width());
                LayoutParams l = (LayoutParams) mPushView.getLayoutParams();
                // With a margin of 100 and a text width of 300, the push handle goes to 375, and
                // its top to the text's top plus height minus 5.
                l.leftMargin = (lay.leftMargin + finalwidth) - 25;
                l.topMargin = (lay.topMargin + finalheight) - 5;
                mPushView.setLayoutParams(l);
                LayoutParams l2 = (LayoutParams) mDeleteView.getLayoutParams();
                l2.leftMargin = lay.leftMargin - 20;
                l2.topMargin = (lay.topMargin + finalheight) - 5;
                mDeleteView.setLayoutParams(l2);
                ftvView.invalidate();
                invalidate();


            }
        }, 1000);


    }

    /**
     * Fades only the text view without calling super, so the layout's own alpha, and with it the
     * handles, stays as it was.
     */
    @Override
    public void setAlpha(float alpha) {
        ftvView.setAlpha(alpha);
    }

    /**
     * Created during construction, so the constructor must run on a thread with a Looper, as
     * Handler() throws otherwise.
     */
    Handler h = new Handler();
    Runnable r = new Runnable() {
        @Override
        public void run() {
            setPushButtons();
            // Removing r after it runs drops any posts of r still waiting, so several quick
            // SetTextString calls end in one more reposition at most.
            h.removeCallbacks(r);
        }
    };

    /**
     * Places the handles 24 px in from the text view's bottom corners, using lay.width and
     * lay.height as they are; MATCH_PARENT or WRAP_CONTENT would feed their negative constants
     * into the margins.
     */
    public void setLayoutParmasExistViewJC(LayoutParams lay) {
        ftvView.setLayoutParams(lay);
        int finalheight = lay.height;
        int finalwidth = lay.width;
        LayoutParams l = (LayoutParams) mPushView.getLayoutParams();
        l.leftMargin = (lay.leftMargin + finalwidth) - 24;
        l.topMargin = (lay.topMargin + finalheight) - 24;
        mPushView.setLayoutParams(l);
        LayoutParams l2 = (LayoutParams) mDeleteView.getLayoutParams();
        l2.leftMargin = lay.leftMargin - 24;
        l2.topMargin = (lay.topMargin + finalheight) - 24;
        mDeleteView.setLayoutParams(l2);
        invalidate();
        ftvView.invalidate();
    }

    /**
     * Rounds dp times density to the nearest pixel; for example 10 dp at density 2.75 gives 27.5,
     * which rounds to 28 px.
     */
    public int dpToPx(int dpValue) {
        float d = getContext().getResources().getDisplayMetrics().density;
        return Math.round(dpValue * d);
    }

    /**
     * setPushButtons runs at once, so it places the handles from the old layout bounds until the
     * next pass applies lay.
     */
    public void setLayoutParmasExistView(LayoutParams lay) {
        ftvView.setLayoutParams(lay);
        setPushButtons();
    }

    /**
     * Same placement as the LayoutParams overload but from raw values; the order is width, height,
     * top, left, and no invalidate follows.
     */
    public void setLayoutParmasExistViewJC(int width, int height, int top, int left) {

        LayoutParams lay = new LayoutParams(width, height);

        lay.leftMargin = (left);
        lay.topMargin = (top);
        ftvView.setLayoutParams(lay);
        LayoutParams l = (LayoutParams) mPushView.getLayoutParams();
        l.leftMargin = (lay.leftMargin + width) - 24;
        l.topMargin = (lay.topMargin + height) - 24;
        mPushView.setLayoutParams(l);
        LayoutParams l2 = (LayoutParams) mDeleteView.getLayoutParams();
        l2.leftMargin = lay.leftMargin - 24;
        l2.topMargin = (lay.topMargin + height) - 24;
        mDeleteView.setLayoutParams(l2);


    }

    /**
     * ShowBorderView only restores the border when the push handle is GONE, so these two calls and
     * that check must stay in step.
     */
    public void HideBorderView() {
        mPushView.setVisibility(GONE);
        mDeleteView.setVisibility(GONE);
        ftvView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Builds the text view and a top view inside an inner frame, and also creates the push and
     * delete handles. Only the text view's own listener receives the handles, along with the top
     * view.
     */
    public void intializeview(int viewpush, int viewdelete, int a, int viewtop, int fulsize) {

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout frame = new FrameLayout(fcontext);
        frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ftvView = new DARWIN_POSTER_MAKER_AutoResizeTextView(fcontext, listener);
        ftvView.setText(hinttext);
        ftvView.setTextColor(Color.BLACK);
        // 36 * 30 gives 1080 px, but setInitParams below writes 50 straight into the same Paint,
        // so the first measurement uses 50 px.
        ftvView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * 30);
        ftvView.setBackgroundResource(viewtop);
        ftvView.setGravity(Gravity.CENTER);

        ftvView.setClickable(true);
        ftvView.setFocusable(true);
        ftvView.setFocusableInTouchMode(true);
        frame.addView(ftvView);


        // push and delete handles are created here but not added to the frame
        mPushView = new ImageView(fcontext);
        mPushView.setLayoutParams(new LayoutParams(fulsize, fulsize, Gravity.TOP | Gravity.LEFT));
        mPushView.setBackgroundResource(viewpush);
        mPushView.setClickable(true);
        mPushView.setFocusable(true);
        mPushView.setFocusableInTouchMode(true);

        mDeleteView = new ImageView(fcontext);
        mDeleteView.setLayoutParams(new LayoutParams(fulsize, fulsize, Gravity.TOP | Gravity.LEFT));
        mDeleteView.setBackgroundResource(viewdelete);
        mDeleteView.setClickable(true);
        mDeleteView.setFocusable(true);
        mDeleteView.setFocusableInTouchMode(true);

        // It has no background and is placed at the frame's top-left corner with zero margins.
        mTopView = new ImageView(fcontext);
        mTopView.setLayoutParams(new LayoutParams(fulsize, fulsize, Gravity.TOP | Gravity.LEFT));
        mTopView.setClickable(true);
        mTopView.setFocusable(true);
        mTopView.setFocusableInTouchMode(true);

        // FrameLayout draws later children on top and offers them touches first, so the top view
        // covers the text view wherever the two overlap.
        frame.addView(mTopView);


        // Must come after the handles exist, since it rewrites their layout params.
        setInitParams(hinttext);
        onTouchView = new DARWIN_POSTER_MAKER_VListener(fcontext, listener, mPushView, mDeleteView, mTopView);
        ftvView.setOnTouchListener(onTouchView);
        onPushTouch = new DARWIN_POSTER_MAKER_PListener(ftvView, mTopView, mDeleteView, listener);
        mPushView.setOnTouchListener(onPushTouch);
        mDeleteView.setOnTouchListener(new DARWIN_POSTER_MAKER_DListener(listener));
        // consume all touches on the top view
        mTopView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        addView(frame);
        // The listener is told only after the frame is attached, so it gets a fully built view.
        listener.onAddViewListener(this);
    }

    /**
     * Passes v, x and y to the text view's touch listener; it needs intializeview first, because
     * onTouchView is created there.
     */
    public void jc(DARWIN_POSTER_MAKER_DragTextView v, float x, float y) {


        onTouchView.setJcsPosition(v, x, y);

    }

    /**
     * Visibility is judged by the push handle alone; if it is already visible, nothing changes,
     * including the background.
     */
    public void ShowBorderView(int VIEW_TOP) {
        if (mPushView.getVisibility() == GONE) {
            ftvView.setBackgroundResource(VIEW_TOP);
            mPushView.setVisibility(VISIBLE);
            mDeleteView.setVisibility(VISIBLE);

        }
    }

    /**
     * Sets the initial size from the hint at 50 px and puts the box at margins 100, 100. For
     * example, bounds with left 2, width 300, bottom 10 and height 40 give 302 by 82. The push
     * handle then goes to 378, 158 and the delete handle to 76, 158.
     */
    private void setInitParams(String text) {
        Rect bounds = new Rect();
        Paint textPaint = ftvView.getPaint();
        textPaint.setTextSize(50);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int finalheight = (bounds.bottom + bounds.height()) + 32;
        int finalwidth = (bounds.left + bounds.width());


        LayoutParams l = new LayoutParams(finalwidth, finalheight);
        l.leftMargin = 100;
        l.topMargin = 100;
        ftvView.setLayoutParams(l);

        LayoutParams l2 = (LayoutParams) mPushView.getLayoutParams();
        l2.leftMargin = (l.leftMargin + finalwidth) - 24;
        l2.topMargin = (l.topMargin + finalheight) - 24;
        mPushView.setLayoutParams(l2);


        LayoutParams l3 = (LayoutParams) mDeleteView.getLayoutParams();
        l3.leftMargin = l.leftMargin - 24;
        l3.topMargin = (l.topMargin + finalheight) - 24;
        mDeleteView.setLayoutParams(l3);

    }

    private void refreshImageCenter() {
        int left = ftvView.getLeft();
        // Integer halves round down, so a width of 301 puts the center 150 px from the left edge.
        int halfWidth = ftvView.getWidth() / 2;
        int leftCenter = left + halfWidth;

        int top = ftvView.getTop();
        int halfHeight = ftvView.getHeight() / 2;
        int topCenter = top + halfHeight;

        Point center = new Point(leftCenter, topCenter);
        this.mViewCenter = center;


    }

    /**
     * Moves the push handle to the rotated bottom-right corner and the delete handle to the
     * rotated bottom-left corner, where the other placements put it too (getAnglePoint's acos
     * gives the top-left point the bottom-left corner's angle), each shifted 20 px up and left.
     * It reads the laid-out bounds, so before the first layout pass every position is 0.
     */
    private void setPushButtons() {
        // The center is refreshed first so that rotation is measured around where the view sits
        // now.
        this.refreshImageCenter();

        Point center = this.mViewCenter;


        float rotation = ftvView.getRotation();

        Point bottomRight = new Point(ftvView.getLeft() + ftvView.getWidth(), ftvView.getTop() + ftvView.getHeight());
        Point pushPoint = this.getAnglePoint(center, bottomRight, rotation);
        LayoutParams l = (LayoutParams) this.mPushView.getLayoutParams();

        l.leftMargin = pushPoint.x - 20;
        l.topMargin = pushPoint.y - 20;
        this.mPushView.setLayoutParams(l);

        Point topLeft = new Point(ftvView.getLeft(), ftvView.getTop());
        Point deletePoint = this.getAnglePoint(center, topLeft, rotation);
        LayoutParams s = (LayoutParams) this.mDeleteView.getLayoutParams();
        s.leftMargin = deletePoint.x - 20;
        s.topMargin = deletePoint.y - 20;
        this.mDeleteView.setLayoutParams(s);

    }

    // distance between the points, truncated to two decimals
    private float getDistance(Point from, Point to) {
        // Coordinate differences are multiplied as ints before becoming a float, so very large
        // coordinates can overflow before the square root.
        float squared = (from.x - to.x) * (from.x - to.x) + (from.y - to.y) * (from.y - to.y);
        double distance = Math.sqrt(squared);
        // Example: 141.4213 becomes 14142.13, which is cut to 14142 and then divided back to
        // 141.42.
        return (int) (distance * 100.0) / 100.0F;
    }

    // position of the point after rotating it around the center by the angle in degrees
    private Point getAnglePoint(Point center, Point point, float angle) {
        float distance = this.getDistance(center, point);
        double radians = angle * PI / 180.0D;
        // Acos returns 0 to pi, so the base angle always places the result at or below the center.
        // When distance is 0 the quotient is NaN, so both coordinates come out 0.
        double angleX = radians + Math.acos((point.x - center.x) / distance);
        // Casting truncates: center 150, 100 with point 250, 150 at angle 0 gives distance 111.80,
        // an x of 249.997 cut to 249, and a y of 149.998 cut to 149.
        int resultX = (int) (center.x + distance * Math.cos(angleX));
        double angleY = radians + Math.acos((point.x - center.x) / distance);
        int resultY = (int) (center.y + distance * Math.sin(angleY));
        return new Point(resultX, resultY);
    }

    public float getTextX() {
        return ftvView.getX();

    }


    /**
     * Same setup, but without a top view: the push and delete handles are added to the frame, and
     * the listeners are built from the text view and the handles only.
     */
    public void intializeview(int viewpush, int viewdelete, int viewtop, int fulsize) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout frame = new FrameLayout(fcontext);
        frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ftvView = new DARWIN_POSTER_MAKER_AutoResizeTextView(fcontext, listener);
        ftvView.setText(hinttext);
        ftvView.setTextColor(Color.BLACK);
        ftvView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * 30);
        ftvView.setBackgroundResource(viewtop);
        ftvView.setGravity(Gravity.CENTER);
        ftvView.setClickable(true);
        ftvView.setFocusable(true);
        ftvView.setFocusableInTouchMode(true);
        frame.addView(ftvView);

        mPushView = new ImageView(fcontext);
        mPushView.setLayoutParams(new LayoutParams(fulsize, fulsize, Gravity.TOP | Gravity.LEFT));
        mPushView.setBackgroundResource(viewpush);
        mPushView.setClickable(true);
        mPushView.setFocusable(true);
        mPushView.setFocusableInTouchMode(true);
        // Added after the text view, so where a handle overlaps the text it is drawn on top and
        // gets touches first.
        frame.addView(mPushView);


        mDeleteView = new ImageView(fcontext);
        mDeleteView.setLayoutParams(new LayoutParams(fulsize, fulsize, Gravity.TOP | Gravity.LEFT));
        mDeleteView.setBackgroundResource(viewdelete);
        mDeleteView.setClickable(true);
        mDeleteView.setFocusable(true);
        mDeleteView.setFocusableInTouchMode(true);
        frame.addView(mDeleteView);

        setInitParams(hinttext);
        onTouchView = new DARWIN_POSTER_MAKER_VListener(fcontext, listener, mPushView, mDeleteView);
        ftvView.setOnTouchListener(onTouchView);
        onPushTouch = new DARWIN_POSTER_MAKER_PListener(ftvView, mDeleteView, listener);
        mPushView.setOnTouchListener(onPushTouch);
        mDeleteView.setOnTouchListener(new DARWIN_POSTER_MAKER_DListener(listener));
        addView(frame);
        listener.onAddViewListener(this);
    }

    public float getTextSize() {
        return ftvView.getTextSize();
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels, while getTextSize returns
     * plain pixels, so a value read and written back grows by the scaled density.
     */
    public void setTextSize(float size) {
        ftvView.setTextSize(size);
    }

    /**
     * Hides the whole layout, text and handles together, unlike HideBorderView, which hides only
     * the handles.
     */
    public void visibilityGone() {
        setVisibility(View.GONE);
    }

    public void visibilityShow() {
        setVisibility(View.VISIBLE);
    }
}
