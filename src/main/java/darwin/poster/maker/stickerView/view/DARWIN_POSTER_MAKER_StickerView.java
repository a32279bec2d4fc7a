/*
 * Shows one bitmap sticker on the whole-poster view and lets the user move, scale and rotate it.
 * Each draw and each hit test rebuilds one matrix from x_, y_, s_ and rotation, so the drawn
 * sticker and the touch areas always agree. ACTION_DOWN picks the gesture: it checks the delete
 * handle first, then the top handle, then the scale and rotate handle, and then the bitmap body.
 * ACTION_MOVE applies the chosen gesture, and ACTION_UP or ACTION_CANCEL ends it. Taps on the
 * handles and on the body are reported to the OperationListener, if one is set.
 */
package darwin.poster.maker.stickerView.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker drawn moved, scaled and rotated inside a view that spans the whole poster.
 * (x_, y_) is the top-left of the scaled, unrotated bitmap; rotation turns about the bitmap's
 * centre. Touches off the bitmap (and off its handles while in edit) return false so they reach
 * the views beneath.
 */
public class DARWIN_POSTER_MAKER_StickerView extends View {

    /**
     * Callbacks that onDown raises when a handle or the body is hit; each call is skipped when no
     * listener is set.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(DARWIN_POSTER_MAKER_StickerView stickerView);

        void onTop(DARWIN_POSTER_MAKER_StickerView stickerView);

        void onColorClick(DARWIN_POSTER_MAKER_StickerView stickerView);
    }

    /**
     * Gesture kinds: onDown picks one and the move branch of onTouchEvent reads it.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_ROTATE = 2;

    private Bitmap bitmap;
    private float x_, y_;
    /**
     * Scale factor; 1 draws the bitmap at its own pixel size.
     */
    private float s_ = 1f;
    private float rotation;
    private boolean inEdit;
    private OperationListener listener;

    /**
     * With density 2 this is 24 px drawn, and onHandle accepts touches up to 36 px from a handle's
     * centre.
     */
    private final float handleRadius;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    // Gesture state captured on ACTION_DOWN.
    private int mode = MODE_NONE;
    private float downX, downY, startX_, startY_, startS, startRotation, centerX, centerY;

    public DARWIN_POSTER_MAKER_StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(0xFFFFFFFF);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only the image changes; the current position, scale and rotation are kept.
     */
    public void setImageBitmap(Bitmap b) {
        bitmap = b;
        invalidate();
    }

    public void setBitmapTemplate(Bitmap b, float x, float y, float scale, float rotate) {
        bitmap = b;
        setSize(scale, x, y, rotate);
    }

    /** Note the argument order: scale comes first. */
    public void setSize(float scale, float x, float y, float rotate) {
        s_ = scale;
        x_ = x;
        y_ = y;
        rotation = rotate;
        invalidate();
    }

    public void setSizeTemplate(float scale, float x, float y, float rotate) {
        setSize(scale, x, y, rotate);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Adds to the current angle; the sum is not wrapped, and any angle gives a valid matrix.
     */
    public void rotateSticker(float degrees) {
        rotation += degrees;
        invalidate();
    }

    public float getS_() {
        return s_;
    }

    public float getX_() {
        return x_;
    }

    public float getY_() {
        return y_;
    }

    /** The sticker's own rotation in degrees; the view itself is never rotated. */
    @Override
    public float getRotation() {
        return rotation;
    }

    public void setOperationListener(OperationListener l) {
        listener = l;
    }

    /** Rebuilds the bitmap-to-view matrix from x_, y_, s_ and rotation. */
    private Matrix updateMatrix() {
        // Needs a non-null bitmap; onDraw and onDown return early when it is null.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        matrix.reset();
        matrix.postScale(s_, s_);
        // The scale comes first, so the pivot is the centre of the scaled box. Example: a 200x100
        // bitmap with s_ 2 turns about (200,100), and after the translate by (10,20) that centre
        // is at (210,120).
        matrix.postRotate(rotation, w * s_ / 2, h * s_ / 2);
        matrix.postTranslate(x_, y_);
        return matrix;
    }

    /** Corners of the transformed bitmap: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        updateMatrix().mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, updateMatrix(), bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        for (int i = 0; i < 4; i++) {
            // The modulo closes the outline: at i 3, j is 0, so bottom-left joins top-left.
            int j = (i + 1) % 4;
            canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
        }
        // Handles sit on the top-left, top-right and bottom-right corners; the bottom-left corner
        // has none.
        drawHandle(canvas, c[0], c[1], 0xFFE53935); // delete
        drawHandle(canvas, c[2], c[3], 0xFF1E88E5); // top
        drawHandle(canvas, c[4], c[5], 0xFF43A047); // scale / rotate
    }

    private void drawHandle(Canvas canvas, float cx, float cy, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(cx, cy, handleRadius, handlePaint);
    }

    /** Handles are hit with a radius 1.5x the drawn one, to be easy to grab with a finger. */
    private boolean onHandle(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Inverting fails when s_ is 0, and such a point then counts as off the sticker.
        if (!updateMatrix().invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        // Maps the touch back into bitmap pixels, so rotated stickers are hit-tested exactly.
        // Example: with s_ 2 at (10,20) and no rotation, a touch at (110,70) maps to (50,25),
        // inside a 200x100 bitmap.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= bitmap.getWidth() && p[1] >= 0 && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first pointer's position is used.
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(x, y);
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Offsets the start position by the finger's travel. Example: down at
                    // (100,100) with x_ 10 and y_ 20, then a move to (130,90), gives x_ 40 and y_
                    // 10.
                    x_ = startX_ + x - downX;
                    y_ = startY_ + y - downY;
                } else if (mode == MODE_ZOOM_ROTATE) {
                    zoomRotate(x, y);
                } else {
                    // With no gesture running, moves are not consumed.
                    return false;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasActive = mode != MODE_NONE;
                mode = MODE_NONE;
                return wasActive;
            default:
                // Other actions, such as extra pointers, are consumed only while a gesture runs.
                return mode != MODE_NONE;
        }
    }

    private boolean onDown(float x, float y) {
        // Clears any earlier gesture, so a handle tap or a miss never keeps dragging.
        mode = MODE_NONE;
        if (bitmap == null) {
            return false;
        }
        float[] c = corners();
        // Delete is tested before top and before the scale handle, so where handles overlap on a
        // tiny sticker, delete wins. These taps leave mode at MODE_NONE, so the following moves
        // change nothing.
        if (inEdit && onHandle(x, y, c[0], c[1])) {
            if (listener != null) {
                listener.onDeleteClick();
            }
            return true;
        }
        if (inEdit && onHandle(x, y, c[2], c[3])) {
            if (listener != null) {
                listener.onTop(this);
            }
            return true;
        }
        // Only the scale and rotate gesture and the drag read the down point.
        downX = x;
        downY = y;
        if (inEdit && onHandle(x, y, c[4], c[5])) {
            mode = MODE_ZOOM_ROTATE;
            startS = s_;
            startRotation = rotation;
            // The centre stays fixed for the whole gesture.
            centerX = x_ + bitmap.getWidth() * s_ / 2;
            centerY = y_ + bitmap.getHeight() * s_ / 2;
            return true;
        }
        // A body hit starts a drag whether or not the sticker is in edit, and it reports onEdit.
        if (onBitmap(x, y)) {
            mode = MODE_DRAG;
            startX_ = x_;
            startY_ = y_;
            if (listener != null) {
                listener.onEdit(this);
            }
            return true;
        }
        return false;
    }

    /** Scales by the distance ratio and rotates by the angle change around the fixed centre. */
    private void zoomRotate(float x, float y) {
        // Scale follows the finger's distance from the centre. Example: centre (210,120), down at
        // (410,220), which is about 223.6 away, and the finger at (610,320), about 447.2 away: s_
        // doubles. A down exactly on the centre leaves the scale unchanged.
        double d0 = Math.hypot(downX - centerX, downY - centerY);
        if (d0 > 0) {
            s_ = (float) (startS * Math.hypot(x - centerX, y - centerY) / d0);
        }
        double a0 = Math.atan2(downY - centerY, downX - centerX);
        // Screen y points down, so a growing angle means a clockwise turn, the same direction
        // Matrix.postRotate uses. A jump of 360 when the finger crosses the left side draws the
        // same sticker.
        double a1 = Math.atan2(y - centerY, x - centerX);
        rotation = startRotation + (float) Math.toDegrees(a1 - a0);
        // Recomputes the top-left from the fixed centre and the new scale, so the sticker grows
        // and turns in place.
        x_ = centerX - bitmap.getWidth() * s_ / 2;
        y_ = centerY - bitmap.getHeight() * s_ / 2;
    }
}
