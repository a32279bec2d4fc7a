/*
 * Tests how StickerView handles touches on a 100x50 bitmap placed at (100, 100) with scale 1 and
 * rotation 0. A touch on the bitmap body calls onEdit and drags it, and a touch outside the
 * rotated rectangle returns false. While in edit mode, the bottom-right handle scales by distance
 * and rotates by angle about the centre, which stays fixed. The delete and top handles answer only
 * while in edit mode. The listener appends one name per callback to calls, so each test can assert
 * which callbacks fired and in what order.
 */
package darwin.poster.maker.stickerView.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A 100x50 bitmap at (100, 100), scale 1: its centre is (150, 125). Robolectric's default density
 * is 1, so handles are hit within 18 px of a transformed corner.
 */
@RunWith(RobolectricTestRunner.class)
public class DARWIN_POSTER_MAKER_StickerViewTest {
    /**
     * Tolerance for comparing float positions, scales and angles.
     */
    private static final float EPS = 1e-3f;

    private DARWIN_POSTER_MAKER_StickerView view;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        view = new DARWIN_POSTER_MAKER_StickerView(RuntimeEnvironment.getApplication());
        // The arguments are the bitmap, then x 100, y 100, scale 1 and rotation 0, which gives the
        // (150, 125) centre used throughout.
        view.setBitmapTemplate(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 100, 100, 1f, 0f);
        view.setOperationListener(new DARWIN_POSTER_MAKER_StickerView.OperationListener() {
            @Override public void onDeleteClick() { calls.add("delete"); }
            @Override public void onEdit(DARWIN_POSTER_MAKER_StickerView v) { calls.add("edit"); }
            @Override public void onTop(DARWIN_POSTER_MAKER_StickerView v) { calls.add("top"); }
            @Override public void onColorClick(DARWIN_POSTER_MAKER_StickerView v) { calls.add("color"); }
        });
    }

    private boolean touch(int action, float x, float y) {
        // Both times are 0 and metaState is 0; the finally block recycles the event even when
        // onTouchEvent throws.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        try {
            return view.onTouchEvent(e);
        } finally {
            e.recycle();
        }
    }

    @Test
    public void touchOnBitmapDragsAndTouchOffRotatedBitmapPassesThrough() {
        assertTrue(touch(MotionEvent.ACTION_DOWN, 150, 125));
        assertEquals(List.of("edit"), calls);
        // Moving by (+20, -30) shifts the stored position from (100, 100) to (120, 70).
        assertTrue(touch(MotionEvent.ACTION_MOVE, 170, 95));
        assertTrue(touch(MotionEvent.ACTION_UP, 170, 95));
        assertEquals(120f, view.getX_(), EPS);
        assertEquals(70f, view.getY_(), EPS);

        // Turned 90 degrees about its centre, the bitmap covers x 125..175, y 75..175.
        calls.clear();
        view.setSize(1f, 100, 100, 90);
        // (110, 125) lies inside the unrotated x range 100..200 but outside the rotated range
        // 125..175, so the touch is not taken and no callback fires.
        assertFalse("inside the unrotated rect only", touch(MotionEvent.ACTION_DOWN, 110, 125));
        assertTrue(calls.isEmpty());
        assertTrue("inside the rotated rect only", touch(MotionEvent.ACTION_DOWN, 150, 85));
        assertEquals(List.of("edit"), calls);
    }

    @Test
    public void scaleHandleScalesByDistanceAndRotatesByAngleAboutFixedCentre() {
        // Handles respond only in edit mode, so it is switched on before the corner is touched.
        view.setInEdit(true);
        // Bottom-right corner (200, 150) is (50, 25) from the centre; move to twice that, turned 90.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 200, 150));
        // Worked values: the offset from the centre goes from (50, 25), length 55.9 at 26.57
        // degrees, to (-50, 100), length 111.8 at 116.57 degrees, which gives a ratio of 2 and a
        // turn of 90 degrees.
        assertTrue(touch(MotionEvent.ACTION_MOVE, 150 - 50, 125 + 100));
        assertTrue(touch(MotionEvent.ACTION_UP, 100, 225));
        // A handle drag fires no listener callback, not even edit.
        assertTrue(calls.isEmpty());
        assertEquals(2f, view.getS_(), EPS);
        assertEquals(90f, view.getRotation(), EPS);
        // The centre stays at (150, 125): x_ + 100 * 2 / 2 and y_ + 50 * 2 / 2.
        assertEquals(50f, view.getX_(), EPS);
        assertEquals(75f, view.getY_(), EPS);
    }

    @Test
    public void deleteAndTopHandlesFollowTheTransformedCornersOnlyWhileInEdit() {
        // Turned 180 degrees, the bitmap's top-left is at (200, 150) and its top-right at (100, 150).
        view.setSizeTemplate(1f, 100, 100, 180);
        // Out of edit mode, (210, 160) lies 10 px beyond a corner and outside the bitmap, so
        // nothing takes it.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 210, 160));
        assertFalse(touch(MotionEvent.ACTION_DOWN, 90, 160));
        assertTrue(calls.isEmpty());

        view.setInEdit(true);
        Bitmap screen = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // Drawing places the red delete handle on the turned top-left corner and the blue top
        // handle on the turned top-right corner.
        assertEquals(0xFFE53935, screen.getPixel(200, 150)); // red delete handle
        assertEquals(0xFF1E88E5, screen.getPixel(100, 150)); // blue top handle
        // (210, 160) is 14.1 px from (200, 150), inside the 18 px hit radius, so the delete
        // callback fires.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 210, 160));
        assertTrue(touch(MotionEvent.ACTION_DOWN, 90, 160));
        assertEquals(List.of("delete", "top"), calls);
        // Tapping the handles leaves the rotation unchanged.
        assertEquals(180f, view.getRotation(), EPS);
    }
}
