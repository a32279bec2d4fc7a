/*
 * Checks that the auto-resizing text view shrinks its text during layout to the largest size at
 * which the text fits one line of the box, and that it never goes above the size set on it.
 * newView sets 1080 px. layOut measures and lays the view out at an exact size and reads back the
 * fitted size. fitsOneLine tests a size against a fixed 300 x 80 box using a copy of the view's
 * paint.
 */
package darwin.poster.maker.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DARWIN_POSTER_MAKER_AutoResizeTextViewTest {

    private static final String TEXT = "Some Text Here";

    private static DARWIN_POSTER_MAKER_AutoResizeTextView newView() {
        DARWIN_POSTER_MAKER_AutoResizeTextView view =
                new DARWIN_POSTER_MAKER_AutoResizeTextView(RuntimeEnvironment.getApplication(), null);
        view.setText(TEXT);
        // 36 * 30 = 1080 px, the ceiling that the last test checks.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * 30);
        return view;
    }

    /** Measures and lays the view out in a w x h box and returns the fitted text size. */
    private static float layOut(DARWIN_POSTER_MAKER_AutoResizeTextView view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        return view.getTextSize();
    }

    /** The text fits on one line of a 300 x 80 box at this size. */
    private static boolean fitsOneLine(Paint viewPaint, float size) {
        // The paint is copied so that changing its size does not change the view's own paint.
        Paint paint = new Paint(viewPaint);
        paint.setTextSize(size);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return paint.measureText(TEXT) <= 300 && fm.descent - fm.ascent <= 80;
    }

    @Test
    public void shrinksToTheLargestSizeThatFitsTheBox() {
        DARWIN_POSTER_MAKER_AutoResizeTextView view = newView();
        float size = layOut(view, 300, 80);
        assertTrue("size " + size, size < 200 && size > 10);
        assertTrue("text overflows at " + size, fitsOneLine(view.getPaint(), size));
        // Two px more would overflow, so the search did not stop early.
        assertTrue("not the largest fit: " + size, !fitsOneLine(view.getPaint(), size + 2));
    }

    @Test
    public void growsWithTheBoxButNeverAboveTheSetSize() {
        DARWIN_POSTER_MAKER_AutoResizeTextView view = newView();
        float small = layOut(view, 300, 80);
        // The same view, laid out again in a box twice as big, must grow, so each fit starts again
        // from the set size and not from the last fitted one.
        float large = layOut(view, 600, 160);
        assertTrue(small + " -> " + large, large > small && large < 1080);
        // In a box far larger than the text, the size returns exactly to the 1080 set, never above
        // it.
        assertEquals(1080f, layOut(view, 20000, 4000), 0f);
    }
}
