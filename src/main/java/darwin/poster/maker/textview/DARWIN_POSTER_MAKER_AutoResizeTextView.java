package darwin.poster.maker.textview;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that fits its text to its box. The size last set through setTextSize is the largest
 * allowed size; whenever the box or the text changes, the next layout picks the largest size, not
 * above it, at which the wrapped text fits inside the box minus padding (floor MIN_TEXT_SIZE px).
 */
public class DARWIN_POSTER_MAKER_AutoResizeTextView extends AppCompatTextView {

    /**
     * Sizes are in px, like getTextSize.
     */
    private static final float MIN_TEXT_SIZE = 4f;

    private final TextManagerListener mListener; // kept for the app, not called here
    private float mMaxTextSize;
    // Set when the box or text changed; only then does onLayout re-fit, so moving the box does not.
    private boolean mNeedsFit;

    public DARWIN_POSTER_MAKER_AutoResizeTextView(Context context, TextManagerListener listener) {
        super(context);
        mListener = listener;
        // The starting maximum is the default text size.
        mMaxTextSize = getTextSize();
        mNeedsFit = true;
    }

    @Override
    public void setTextSize(float size) {
        // A unit-less size is taken as sp, as in TextView.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Sets the largest allowed size; the fitted size follows on the next layout. */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize is in px, so the maximum is kept in px whatever unit was passed.
        mMaxTextSize = getTextSize();
        mNeedsFit = true;
        requestLayout();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from the super constructor, before this class's fields are set.
        mNeedsFit = true;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This only flags the change; the fit happens in the onLayout that follows.
        mNeedsFit = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mNeedsFit) {
            // Compound padding includes any drawables beside the text.
            int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
            // An empty box leaves the flag set, so the fit is retried on a later layout.
            if (width > 0 && height > 0) {
                mNeedsFit = false;
                float size = fitSize(width, height);
                // The size is set only when it differs, because setting it requests another
                // layout.
                if (size != getTextSize()) {
                    // super: the fitted size must not replace the remembered maximum.
                    super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /** Binary search over whole px in [MIN_TEXT_SIZE, max]; the maximum itself is tried first. */
    private float fitSize(int width, int height) {
        // A maximum at or below the floor is returned unchanged, even when it is under 4 px.
        if (mMaxTextSize <= MIN_TEXT_SIZE || fits(mMaxTextSize, width, height)) {
            return mMaxTextSize;
        }
        // The floor is returned even if the text does not fit at it.
        int low = (int) MIN_TEXT_SIZE;
        int high = (int) mMaxTextSize;
        while (low < high) {
            // Rounding mid up makes "low = mid" always progress; for low 4 and high 5, mid is 5.
            int mid = (low + high + 1) / 2;
            if (fits(mid, width, height)) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    /** True if the text, wrapped to width at this size, is at most height tall and width wide. */
    @SuppressWarnings("deprecation")
    private boolean fits(float size, int width, int height) {
        CharSequence text = getText();
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= 23) {
            // The builder uses the view's own spacing, padding and breaking settings, so the
            // measurement matches what is drawn.
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .setBreakStrategy(getBreakStrategy())
                    .setHyphenationFrequency(getHyphenationFrequency())
                    .build();
        } else {
            layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        }
        if (layout.getHeight() > height) {
            return false;
        }
        // A word wider than the box gets broken mid-word; that does not count as fitting.
        for (int i = 0; i < layout.getLineCount() - 1; i++) {
            if (breaksWord(text, layout.getLineEnd(i))) {
                return false;
            }
        }
        return true;
    }

    /** True if a line break at index splits a word (two letters or digits, not ideographs). */
    private static boolean breaksWord(CharSequence text, int index) {
        if (index <= 0 || index >= text.length()) {
            return false;
        }
        char before = text.charAt(index - 1);
        char after = text.charAt(index);
        return Character.isLetterOrDigit(before) && Character.isLetterOrDigit(after)
                && !Character.isIdeographic(before) && !Character.isIdeographic(after);
    }
}
