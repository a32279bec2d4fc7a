/*
 * Drives the sticker picker and a sticker's touch handling inside the poster editor. The picker's
 * category list switches the grid's files and icons. A tapped grid cell finishes the picker and
 * leaves its bitmap in the static stickerBitmap field, which the editor turns into a new
 * StickerView on resume. Touches go to stickerLayout in its own coordinates. Whether a sticker is
 * in edit is read from the drawn pixel of its delete handle.
 */
package darwin.poster.maker;

import static darwin.poster.maker.DARWIN_POSTER_MAKER_Flow.settle;
import static darwin.poster.maker.DARWIN_POSTER_MAKER_Flow.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;
import darwin.poster.maker.stickerView.view.DARWIN_POSTER_MAKER_StickerView;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Stickers. A new poster is 1:1 (1280 wide): a 500 px sticker lands at scale 0.5 with its
 * top-left at (195, 0) of a StickerView at the top-left of stickerLayout (320x313 px).
 */
@RunWith(RobolectricTestRunner.class)
public class DARWIN_POSTER_MAKER_StickerTest {
    /**
     * Float tolerance for positions and rotation angles.
     */
    private static final float EPS = 1e-3f;

    @Before
    public void reset() {
        DARWIN_POSTER_MAKER_Constant.stickerBitmap = null;
        DARWIN_POSTER_MAKER_Constant.selectedPosterId = null;
        DARWIN_POSTER_MAKER_Constant.selectedString = null;
    }

    @Test
    public void categoryTapSwitchesGridAndStickerTapPutsItOnThePosterInEdit() throws Exception {
        var editor = DARWIN_POSTER_MAKER_Flow.openEditor();
        var add = openStickers(editor.get());
        GridView grid = add.findViewById(R.id.stickerGrid);
        // The first category is shown at the start, and its second file is gift.png.
        assertEquals("gift.png", grid.getAdapter().getItem(1));

        RecyclerView categories = add.findViewById(R.id.recycler_view_1);
        DARWIN_POSTER_MAKER_Flow.tapItem(categories, 1);
        assertEquals("rose.png", grid.getAdapter().getItem(1));
        // Only the tapped category shows its selected icon. The others, such as category 0, keep
        // their unselected icons.
        assertTrue(asset("sticker_category/category_selected/love.png").sameAs(icon(categories, 1)));
        assertFalse(asset("sticker_category/category_unselected/love.png").sameAs(icon(categories, 1)));
        assertTrue(asset("sticker_category/category_unselected/birthday.png").sameAs(icon(categories, 0)));

        settle();
        grid.getChildAt(0).performClick();
        assertTrue(add.isFinishing());
        // The first cell of the love category hands back heart.png, read through the same asset
        // loader the test uses.
        assertTrue(asset("stickers/love/heart.png").sameAs(DARWIN_POSTER_MAKER_Constant.stickerBitmap));
        var sticker = resume(editor); // the new last child of stickerLayout
        assertEquals(195f, sticker.getX_(), EPS);
        assertTrue(inEdit(sticker));
    }

    @Test
    public void stickerDragsQuitsEditOnATapOffItAndGoesByItsDeleteHandle() throws Exception {
        var editor = DARWIN_POSTER_MAKER_Flow.openEditor();
        var sticker = addSticker(editor);
        var layout = layout(editor);

        // Dragging from (250, 100) by (-150, 20) moves the sticker from (195, 0) to (45, 20).
        drag(layout, 250, 100, -150, 20);
        assertEquals(45f, sticker.getX_(), EPS);
        assertEquals(20f, sticker.getY_(), EPS);

        tap(layout, 10, 200); // off the bitmap (45..295, 20..270): the poster's click
        assertFalse(inEdit(sticker));
        tap(layout, 170, 145); // on it: onEdit
        assertTrue(inEdit(sticker));

        tap(layout, 295, 20); // top handle: the only sticker is already on top
        // The layout keeps its three children, two non-sticker children and this sticker, and
        // tapping the top handle here does not turn it.
        assertEquals(3, layout.getChildCount());
        assertEquals(0f, sticker.getRotation(), EPS);

        tap(layout, 45, 20); // delete handle
        // The delete handle removes the sticker view from the layout.
        assertEquals(2, layout.getChildCount());
    }

    @Test
    public void stickerOfAReopenedDesignTurns45OnEachTapOfItsTopHandle() throws Exception {
        var editor = DARWIN_POSTER_MAKER_Flow.openEditor();
        addSticker(editor);
        DARWIN_POSTER_MAKER_Flow.save(editor.get(), false);

        var main = DARWIN_POSTER_MAKER_Flow.launch().get();
        ((ViewGroup) main.findViewById(R.id.designList)).getChildAt(0).performClick();
        var reopened = DARWIN_POSTER_MAKER_Flow.next(main, DARWIN_POSTER_MAKER_PosterMaker.class);
        settle();
        var layout = layout(reopened);
        var sticker = (DARWIN_POSTER_MAKER_StickerView) layout.getChildAt(2);
        // Saved at (195, 0), then moved to centre (120, 130): the top handle is at (245, 5), and
        // after a turn of 45 at (120 + 125 * sqrt 2, 130).
        drag(layout, 250, 100, -200, 5);
        tap(layout, 245, 5);
        assertEquals(45f, sticker.getRotation(), EPS);
        // 125 * sqrt 2 is about 176.8, so the handle after one turn is at about (296.8, 130), and
        // 296.7 taps within it.
        tap(layout, 296.7f, 130);
        assertEquals(90f, sticker.getRotation(), EPS);
    }

    private static DARWIN_POSTER_MAKER_AddStickers openStickers(DARWIN_POSTER_MAKER_PosterMaker editor) {
        editor.findViewById(R.id.iconSticker).performClick();
        var add = DARWIN_POSTER_MAKER_Flow.next(editor, DARWIN_POSTER_MAKER_AddStickers.class).get();
        settle();
        return add;
    }

    /** Icon -> AddStickers -> the first birthday sticker -> back in the editor. */
    private static DARWIN_POSTER_MAKER_StickerView addSticker(ActivityController<DARWIN_POSTER_MAKER_PosterMaker> editor) {
        var add = openStickers(editor.get());
        ((GridView) add.findViewById(R.id.stickerGrid)).getChildAt(0).performClick();
        return resume(editor);
    }

    private static DARWIN_POSTER_MAKER_StickerView resume(ActivityController<DARWIN_POSTER_MAKER_PosterMaker> editor) {
        editor.pause().resume();
        settle();
        var layout = layout(editor);
        // Every resume that adds a sticker puts it last.
        return (DARWIN_POSTER_MAKER_StickerView) layout.getChildAt(layout.getChildCount() - 1);
    }

    private static ViewGroup layout(ActivityController<DARWIN_POSTER_MAKER_PosterMaker> editor) {
        return editor.get().findViewById(R.id.stickerLayout);
    }

    /** Touches in stickerLayout's coordinates, which are the sticker view's (it sits at 0, 0). */
    private static void tap(ViewGroup layout, float x, float y) {
        // A tap is a drag of zero length, so the down, move and up all land on the same point.
        drag(layout, x, y, 0, 0);
    }

    private static void drag(ViewGroup layout, float x, float y, float dx, float dy) {
        touch(layout, MotionEvent.ACTION_DOWN, x, y);
        touch(layout, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(layout, MotionEvent.ACTION_UP, x + dx, y + dy);
        // Runs the work the touches posted before the test reads positions or children.
        settle();
    }

    /** In edit, the red delete handle is drawn on the top-left corner of the (unrotated) bitmap. */
    private static boolean inEdit(DARWIN_POSTER_MAKER_StickerView v) {
        Bitmap screen = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(screen));
        // Two pixels in from the sticker's top-left corner, inside the delete handle, when it is
        // in edit.
        return screen.getPixel((int) v.getX_() + 2, (int) v.getY_() + 2) == 0xFFE53935;
    }

    private static Bitmap icon(RecyclerView list, int position) {
        ImageView item = (ImageView) list.getLayoutManager().findViewByPosition(position);
        return ((BitmapDrawable) item.getDrawable()).getBitmap();
    }

    private static Bitmap asset(String path) {
        // Decodes through the app's own asset helper, so both sides of a sameAs comparison are
        // loaded the same way.
        return new DARWIN_POSTER_MAKER_UtilMini(RuntimeEnvironment.getApplication()).getBitmapFromAsset(path);
    }
}
