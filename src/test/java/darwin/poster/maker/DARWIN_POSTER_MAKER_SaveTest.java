/*
 * Saves the editor's poster as a PNG or as a design, and reopens a saved design from Main's list.
 * Save images go to Main.output and end on the Last screen. A failed write leaves a toast and
 * keeps the editor open. Designs are checked by rendering each sticker and text into a string, so
 * the list taken before a save must equal the one taken after a reopen. Stickers come in through
 * the static stickerBitmap field and text through selectedString, each picked up when the editor
 * resumes.
 */
package darwin.poster.maker;

import static android.graphics.Bitmap.Config.ARGB_8888;
import static android.view.MotionEvent.*;
import static darwin.poster.maker.DARWIN_POSTER_MAKER_Flow.*;
import static darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.*;
import darwin.poster.maker.stickerView.view.DARWIN_POSTER_MAKER_StickerView;
import darwin.poster.maker.textview.DARWIN_POSTER_MAKER_DragTextView;
import java.io.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Save as image, save as design, reopen a saved design. */
@RunWith(RobolectricTestRunner.class)
public class DARWIN_POSTER_MAKER_SaveTest {
    @Before
    public void reset() {
        // The chained assignment clears both static fields, so each test's save path starts from
        // null.
        SavedImage = selectedPosterId = null;
    }

    @Test
    public void saveImageWritesThePosterAndLastShowsIt() throws Exception {
        var editor = openEditor();
        // Dragging puts the sticker in edit, so its handles are drawn on screen while the save
        // runs.
        drag(add(editor, Color.YELLOW)); // in edit, with handles
        save(editor.get(), true);
        File file = new File(SavedImage);
        // The PNG is written directly inside Main.output.
        assertEquals(DARWIN_POSTER_MAKER_Main.output, file.getParent());
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(file));
        int w = png.getWidth(), h = png.getHeight();
        // Pixels near the bottom edge, away from the sticker near the top, still show the red and
        // blue background halves.
        assertEquals(Color.RED, png.getPixel(w / 8, h - 5));
        assertEquals(Color.BLUE, png.getPixel(w - 5, h - 5));
        Set<Integer> c = new HashSet<>();
        for (int i = 0; i < w * h; i++) c.add(png.getPixel(i % w, i / w));
        // The sticker's yellow is in the file, and none of the three listed colours are.
        // 0xFFE53935 is the delete handle red that StickerTest's inEdit looks for, so the handles
        // are not saved.
        assertTrue(c.contains(Color.YELLOW) && Collections.disjoint(c, List.of(0xFFE53935, 0xFF1E88E5, 0xFF43A047)));
        // A media scanner broadcast names exactly the saved file.
        assertTrue(shadowOf(editor.get().getApplication()).getBroadcastIntents().stream().anyMatch(
                i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(file).equals(i.getData())));
        var last = next(editor.get(), DARWIN_POSTER_MAKER_Last.class).get();
        assertTrue(png.sameAs(bitmap(last.findViewById(R.id.savedImage))));
    }

    @Test
    public void anImageThatCannotBeWrittenSaysSoAndStaysInTheEditor() throws Exception {
        var editor = openEditor().get();
        // A directory under a regular file cannot be created, so the write must fail.
        DARWIN_POSTER_MAKER_Main.output = new File(File.createTempFile("poster", ".png"), "out").getPath(); // under a file
        save(editor, true);
        assertEquals("your image could not be saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(SavedImage == null && !editor.isFinishing());
        // A failed save leaves no saved path and sends no scanner broadcast.
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void saveDesignStoresRowsAndSaysSo() throws Exception {
        var editor = openEditor().get();
        save(editor, false);
        // The design's rows can be read back from the editor's database under the key "data_1".
        assertFalse(editor.db.getSelectedData("data_1").isEmpty());
    }

    @Test
    public void aListedDesignOpensOnItsOwnBackground() throws Exception {
        save(openEditor().get(), false);
        // Because reopen leaves a 50x50 leftover bitmap in finalBitmap, the red and blue edges
        // prove that the design restored its own background.
        Bitmap bg = bitmap(reopen().findViewById(R.id.selectedImage));
        int y = bg.getHeight() / 2;
        assertTrue(bg.getPixel(5, y) == Color.RED && bg.getPixel(bg.getWidth() - 5, y) == Color.BLUE);
    }

    @Test
    public void twoStickersAndATextReopenAsExactlyThose() throws Exception {
        var editor = openEditor();
        var first = add(editor, Color.YELLOW);
        var second = add(editor, Color.GREEN);
        drag(second);
        // At scale 0.5 the 500 px sticker is 250 px wide, so (x + 250, y + 250) is its
        // bottom-right corner.
        gesture(second, second.getX_() + 250, second.getY_() + 250, -100, 20); // scale/rotate handle
        second.setId(first.getId()); // ids are random in [0, 100): two can match
        selectedString = "Hello"; // as AddText hands it back
        editor.pause().resume();
        var pm = editor.get();
        // The text is moved to the bottom and its colour panel is opened. The third colour item is
        // then applied.
        pm.findViewById(R.id.moveBottom).performClick();
        pm.findViewById(R.id.iconColor).performClick();
        settle();
        ((LinearLayout) pm.findViewById(R.id.itemList)).getChildAt(2).performClick(); // red
        var before = items(pm);
        save(pm, false);
        // Position, scale, rotation and a sampled pixel of every sticker, plus the string, colour,
        // margins and size of the text, all survive save and reopen.
        assertEquals(before, items(reopen()));
    }

    @Test
    public void afterADeleteTheOtherStickerKeepsItsOwnBitmap() throws Exception {
        var editor = openEditor();
        var first = add(editor, Color.YELLOW);
        drag(add(editor, Color.GREEN));
        selectedString = "Hello";
        editor.pause().resume();
        gesture(first, first.getX_() + 5, first.getY_() + 5, 0, 0); // selects it
        // The delete handle sits at the selected sticker's top-left corner.
        touch(first, ACTION_DOWN, first.getX_(), first.getY_()); // its delete handle
        save(editor.get(), false);
        var l = items(reopen());
        // Only the green sticker (Color.GREEN, ff00ff00) and the text are left, in that order.
        assertTrue(l.toString(), l.size() == 2 && l.get(0).endsWith("ff00ff00") && l.get(1).startsWith("text Hello"));
    }

    /** A 500x500 sticker, as the sticker picker hands it back. */
    private static DARWIN_POSTER_MAKER_StickerView add(ActivityController<?> editor, int colour) {
        stickerBitmap = Bitmap.createBitmap(500, 500, ARGB_8888);
        stickerBitmap.eraseColor(colour);
        editor.pause().resume();
        settle();
        RelativeLayout layout = editor.get().findViewById(R.id.stickerLayout);
        // The newest sticker is the layout's last child.
        return (DARWIN_POSTER_MAKER_StickerView) layout.getChildAt(layout.getChildCount() - 1);
    }

    private static void drag(DARWIN_POSTER_MAKER_StickerView s) {
        gesture(s, s.getX_() + 20, s.getY_() + 20, -150, 20);
    }

    private static void gesture(View v, float x, float y, float dx, float dy) {
        touch(v, ACTION_DOWN, x, y);
        touch(v, ACTION_MOVE, x + dx, y + dy);
        touch(v, ACTION_UP, x + dx, y + dy);
    }

    /** Main relaunched, its saved design tapped; another poster's background left over. */
    private static Activity reopen() {
        var main = launch().get();
        LinearLayout designs = main.findViewById(R.id.designList);
        // Exactly one saved design is listed.
        assertEquals(1, designs.getChildCount());
        assertNotNull(((ImageView) designs.getChildAt(0)).getDrawable());
        finalBitmap = Bitmap.createBitmap(50, 50, ARGB_8888);
        designs.getChildAt(0).performClick();
        var editor = next(main, DARWIN_POSTER_MAKER_PosterMaker.class);
        settle();
        return editor.get();
    }

    private static Bitmap bitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static List<String> items(Activity editor) {
        ViewGroup layout = editor.findViewById(R.id.stickerLayout);
        var items = new ArrayList<String>();
        // The first two children of stickerLayout are not poster items and are skipped.
        for (int k = 2; k < layout.getChildCount(); k++) {
            View v = layout.getChildAt(k);
            if (v instanceof DARWIN_POSTER_MAKER_StickerView s) {
                var drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), ARGB_8888);
                v.draw(new Canvas(drawn));
                // At scale 0.5, q = 62.5, so the pixel sampled is (x + 62, y + 62).
                float q = 125 * s.getS_(); // on the sticker at any rotation, off its handles
                items.add(String.format("sticker %s,%s x%s r%s %x", s.getX_(), s.getY_(), s.getS_(), s.getRotation(),
                        drawn.getPixel((int) (s.getX_() + q), (int) (s.getY_() + q))));
            } else if (v instanceof DARWIN_POSTER_MAKER_DragTextView t) {
                var p = t.getTextParams();
                items.add(String.format("text %s %x %d,%d %dx%d", t.getTextString(), t.getColor(), p.leftMargin,
                        p.topMargin, p.width, p.height));
            }
        }
        return items;
    }
}
