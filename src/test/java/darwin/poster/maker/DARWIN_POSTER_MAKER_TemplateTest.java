/*
 * Checks that tapping the one template on the main screen opens the poster editor laid out from
 * the asset file template/1/1.txt, and that the template's thumbnail is written to the database a
 * single time. The entries field parses that file, and both tests read it: one compares it with
 * the built editor, the other pins down the file's shape. In that shape, entries 0 and 1 are the
 * image stickers, and entry 2 carries the selected image's size, the text and the blur. reset()
 * clears the static fields of DARWIN_POSTER_MAKER_Constant that opening a template writes, so one
 * test's values cannot pass another's checks.
 */
package darwin.poster.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;
import darwin.poster.maker.dbUtils.DARWIN_POSTER_MAKER_DbHelper;
import darwin.poster.maker.models.DARWIN_POSTER_MAKER_TempModel;
import darwin.poster.maker.stickerView.view.DARWIN_POSTER_MAKER_StickerView;
import darwin.poster.maker.template.DARWIN_POSTER_MAKER_Temp;
import darwin.poster.maker.textview.DARWIN_POSTER_MAKER_DragTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** A poster opened from a template in assets. */
@RunWith(RobolectricTestRunner.class)
public class DARWIN_POSTER_MAKER_TemplateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so each test parses the file afresh; every
     * index used below assumes exactly the three entries that templateFileRules asserts.
     */
    private final List<DARWIN_POSTER_MAKER_TempModel> entries = new DARWIN_POSTER_MAKER_Temp(app).getDataFromFile("template/1/1.txt");

    @Before
    public void reset() {
        // Opening a poster fills these statics; without the reset, a value left by an earlier test
        // could satisfy the assertNotNull and size checks below.
        DARWIN_POSTER_MAKER_Constant.finalBitmap = null;
        DARWIN_POSTER_MAKER_Constant.selectedPosterId = null;
        DARWIN_POSTER_MAKER_Constant.stickerBitmap = null;
        DARWIN_POSTER_MAKER_Constant.selectedString = null;
        DARWIN_POSTER_MAKER_Constant.selctedWidth = 0;
        DARWIN_POSTER_MAKER_Constant.selectedHeight = 0;
    }

    @Test
    public void tappedTemplateOpensItsPosterAndStoresItsThumbnailOnce() {
        ActivityController<DARWIN_POSTER_MAKER_Main> main = DARWIN_POSTER_MAKER_Flow.launch();
        ViewGroup list = main.get().findViewById(R.id.templateList);
        assertEquals(1, list.getChildCount());

        DARWIN_POSTER_MAKER_PosterMaker editor = open(main.get());
        assertNotNull(DARWIN_POSTER_MAKER_Constant.finalBitmap);
        assertNotNull(shown(editor.findViewById(R.id.selectedImage)));
        // The selected image's width and height are taken from entry 2, the text entry, not from
        // either sticker entry.
        assertEquals(entries.get(2).getImgWidth(), DARWIN_POSTER_MAKER_Constant.selctedWidth);
        assertEquals(entries.get(2).getImgHeight(), DARWIN_POSTER_MAKER_Constant.selectedHeight);
        ViewGroup layout = editor.findViewById(R.id.stickerLayout);
        List<DARWIN_POSTER_MAKER_StickerView> stickers = new ArrayList<>();
        String text = null;
        // Stickers are kept in layout order, so stickers.get(i) pairs with entries.get(i); if more
        // than one text view were present, only the last one's string would be kept.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof DARWIN_POSTER_MAKER_StickerView) {
                stickers.add((DARWIN_POSTER_MAKER_StickerView) layout.getChildAt(i));
            } else if (layout.getChildAt(i) instanceof DARWIN_POSTER_MAKER_DragTextView) {
                text = ((DARWIN_POSTER_MAKER_DragTextView) layout.getChildAt(i)).getTextString();
            }
        }
        assertEquals(2, stickers.size());
        for (int i = 0; i < 2; i++) {
            DARWIN_POSTER_MAKER_TempModel e = entries.get(i);
            DARWIN_POSTER_MAKER_StickerView s = stickers.get(i);
            // The four values are joined into one string so that a mismatch shows x, y, scale and
            // rotation side by side in the failure message.
            assertEquals(e.getX() + "," + e.getY() + "," + e.getScale() + "," + e.getRotation(),
                    s.getX_() + "," + s.getY_() + "," + s.getS_() + "," + s.getRotation());
        }
        assertEquals(entries.get(2).getStickerText(), text);

        DARWIN_POSTER_MAKER_DbHelper db = new DARWIN_POSTER_MAKER_DbHelper(app);
        DARWIN_POSTER_MAKER_Flow.settle();
        Bitmap thumb = db.getSelectedTemplateThumb("1");
        assertNotNull(thumb);

        // Pausing and resuming the main screen makes it show the list again, and the thumbnail it
        // then shows must be pixel-equal to the one read from the database.
        main.pause().resume();
        assertTrue("Main shows the stored thumbnail", thumb.sameAs(shown((ImageView) list.getChildAt(0))));
        // Opened again: no second store is tried (the template table would refuse it with an error).
        open(main.get());
        DARWIN_POSTER_MAKER_Flow.settle();
        // ShadowLog collects every log line written under the SQLiteDatabase tag, so a count of 0
        // shows that no failing insert was logged on the second open.
        assertEquals("stores tried", 0, ShadowLog.getLogsForTag("SQLiteDatabase").size());
    }

    @Test
    public void templateFileRules() {
        assertEquals(3, entries.size());
        for (int i = 0; i < 2; i++) {
            // A non-zero product means that neither x nor y of the sticker entry is 0; a delta of
            // 0 makes the comparison exact.
            assertNotEquals(0f, entries.get(i).getX() * entries.get(i).getY(), 0f);
            assertEquals("null", entries.get(i).getStickerText());
        }
        assertEquals(0f, entries.get(2).getX(), 0f);
        assertEquals(0f, entries.get(2).getY(), 0f);
        assertNotEquals("null", entries.get(2).getStickerText());
        float blur = entries.get(2).getBlureRec();
        // The blur must lie in the half-open range (0, 25]: 0 itself fails, and 25 passes.
        assertTrue(blur > 0 && blur <= 25);
    }

    /**
     * Clicks the first child of the template list and returns the editor activity that the click
     * started.
     */
    private static DARWIN_POSTER_MAKER_PosterMaker open(DARWIN_POSTER_MAKER_Main main) {
        ((ViewGroup) main.findViewById(R.id.templateList)).getChildAt(0).performClick();
        return DARWIN_POSTER_MAKER_Flow.next(main, DARWIN_POSTER_MAKER_PosterMaker.class).get();
    }

    private static Bitmap shown(ImageView view) {
        // The cast fails with ClassCastException if the view holds any drawable but a
        // BitmapDrawable, and with NullPointerException if it holds none.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
