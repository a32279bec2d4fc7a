/*
 * Drives the editor's text tools under Robolectric and checks the DragTextView that each action
 * changes. setUp opens a fresh editor, and addText goes through the add-text screen with "Hello".
 * The tests then press panel buttons through click(), touch the text through drag(), and read back
 * margins, scale, colour, shadow, typeface and selection. Text views are found by position in
 * stickerLayout, starting after its first two children. Selection is read from the type of the
 * inner view's background. Colour swatch 2 gives red and swatch 6 gives blue, as the assertions
 * fix them.
 */
package darwin.poster.maker;

import static darwin.poster.maker.DARWIN_POSTER_MAKER_Flow.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;
import darwin.poster.maker.textview.DARWIN_POSTER_MAKER_DragTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Text on the poster: add, move, copy, edit, zoom, delete, font, colour, shadow. */
@RunWith(RobolectricTestRunner.class)
public class DARWIN_POSTER_MAKER_TextTest {
    /**
     * Rebuilt in setUp for each test, so no test sees texts added by another.
     */
    private ActivityController<DARWIN_POSTER_MAKER_PosterMaker> editor;

    @Before
    public void setUp() throws Exception {
        // These statics are cleared before the editor opens, so its state does not depend on which
        // test ran before.
        DARWIN_POSTER_MAKER_Constant.selectedString = null;
        DARWIN_POSTER_MAKER_Constant.selectedPosterId = null;
        DARWIN_POSTER_MAKER_Constant.stickerBitmap = null;
        editor = openEditor();
    }

    @Test
    public void addTextRefusesEmptyAndShowsTheTextSelected() {
        var add = openAddText(R.id.iconText);
        View hint = add.findViewById(R.id.hintTextView);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Done with an empty field shows the toast and leaves the screen open, so a later Done on
        // the same activity still works.
        add.onClickDone(null);
        assertEquals("Please Insert Text", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        done(add, "Hello");
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals("Hello", text(0).getTextString());
        assertTrue(selected(text(0)));
        assertTrue(view(R.id.addTextPanel).isShown());
    }

    @Test
    public void textIsDraggedMovedZoomedCopiedAndSelected() {
        var text = addText();
        // Moves are checked against these starting margins, because where the text first lands is
        // not fixed here.
        int left = text.getTextParams().leftMargin, top = text.getTextParams().topMargin;
        drag(text, 30, 20);
        assertMargins(text, left + 30, top + 20);
        // Each move button shifts the text 10 px: from (+30, +20), left and up give (+20, +10),
        // and then two rights and two downs give (+40, +30).
        click(R.id.moveLeft);
        click(R.id.moveTop);
        assertMargins(text, left + 20, top + 10);
        click(R.id.moveRight);
        click(R.id.moveRight);
        click(R.id.moveBottom);
        click(R.id.moveBottom);
        assertMargins(text, left + 40, top + 30);
        // A drag after the panel's moves starts where they left the text.
        drag(text, 10, 10);
        assertMargins(text, left + 50, top + 40);

        // Zoom-in takes the scale from 1 to 1.2; two zoom-outs end at 1 with the limit toast
        // showing, so the scale does not go below 1 here.
        click(R.id.zoomIn);
        assertEquals(1.2f, text.getScaleX(), 1e-4);
        click(R.id.zoomOut);
        click(R.id.zoomOut);
        assertEquals(1f, text.getScaleX(), 1e-4);
        assertEquals("Maximum Zoomout Limit Reached", ShadowToast.getTextOfLatestToast());

        // The colour is set to red before the copy, so the copy can be checked for carrying
        // colour, string and typeface, and selection moves to the copy.
        click(R.id.iconColor);
        click(R.id.itemList, 2);
        click(R.id.adjustIcon);
        click(R.id.copyText);
        var copy = text(1);
        assertEquals("Hello", copy.getTextString());
        assertEquals(Color.RED, copy.getTextColor());
        assertSame(text.getTypeFace(), copy.getTypeFace());
        assertTrue(selected(copy) && !selected(text));
        // A drag of (0, 0) is a tap, and it moves the selection back to the original.
        drag(text, 0, 0);
        assertTrue(selected(text) && !selected(copy));
        // A click on the poster's empty layout clears every selection and hides the text panel.
        click(R.id.stickerLayout);
        assertFalse(selected(text) || selected(copy));
        assertFalse(view(R.id.addTextPanel).isShown());
    }

    @Test
    public void editPutsTheNewTextWhereTheOldWasAndDeleteRemovesIt() {
        var text = addText();
        drag(text, 30, 20);
        int left = text.getTextParams().leftMargin, top = text.getTextParams().topMargin;
        // The edit button starts the add-text screen with the current string passed in the
        // EditText extra.
        var add = openAddText(R.id.editText);
        assertEquals("Hello", add.getIntent().getStringExtra(DARWIN_POSTER_MAKER_Constant.EditText));
        done(add, "World");
        // Editing replaces the text rather than adding one, so the count stays 1 and the margins
        // stay where the drag left them.
        assertEquals(1, texts());
        assertEquals("World", text(0).getTextString());
        assertMargins(text(0), left, top);
        // Delete removes the selected text, and the panel closes with it.
        click(R.id.deleteView);
        assertEquals(0, texts());
        assertFalse(view(R.id.addTextPanel).isShown());
    }

    @Test
    public void fontPanelListsTheAssetFontsAndSetsTheTappedOne() throws Exception {
        var text = addText();
        click(R.id.fontIcon);
        ViewGroup fonts = (ViewGroup) view(R.id.itemList);
        // One list row per file under assets/fonts; the first row's label is the first listed
        // font, DejaVuSerif.
        assertEquals(editor.get().getAssets().list("fonts").length, fonts.getChildCount());
        TextView first = (TextView) fonts.getChildAt(0);
        assertEquals("DejaVuSerif", first.getText().toString());
        click(R.id.itemList, 0);
        assertSame(first.getTypeface(), text.getTypeFace());
    }

    @Test
    public void colourAndShadowPanelsColourTheSelectedText() {
        var text = addText();
        click(R.id.iconColor);
        int swatches = ((ViewGroup) view(R.id.itemList)).getChildCount();
        click(R.id.itemList, 2);
        assertEquals(Color.RED, text.getTextColor());
        click(R.id.iconShadow);
        // The shadow panel offers the same number of swatches as the colour panel, and setting a
        // shadow leaves the text colour red.
        assertEquals(swatches, ((ViewGroup) view(R.id.itemList)).getChildCount());
        click(R.id.itemList, 6);
        assertEquals(Color.BLUE, text.getTextShadow());
        assertEquals(Color.RED, text.getTextColor());
    }

    private View view(int id) {
        return editor.get().findViewById(id);
    }

    /**
     * Returns the add-text activity that the button click started.
     */
    private DARWIN_POSTER_MAKER_AddText openAddText(int button) {
        click(button);
        return next(editor.get(), DARWIN_POSTER_MAKER_AddText.class).get();
    }

    /** The text typed, Done on the add-text screen, then back in the editor. */
    private void done(DARWIN_POSTER_MAKER_AddText add, String text) {
        ((EditText) add.findViewById(R.id.inputText)).setText(text);
        // Done must finish the add-text screen; the editor is then paused and resumed, as when it
        // comes back into view, and only after that do the callers look at its texts.
        add.onClickDone(null);
        assertTrue(add.isFinishing());
        editor.pause().resume();
        settle();
    }

    private DARWIN_POSTER_MAKER_DragTextView addText() {
        done(openAddText(R.id.iconText), "Hello");
        return text(0);
    }

    /** The poster's texts follow its image and effect layers. */
    private DARWIN_POSTER_MAKER_DragTextView text(int i) {
        // texts() subtracts the same 2, so if the number of layers in front of the texts changes,
        // both helpers must change together.
        return (DARWIN_POSTER_MAKER_DragTextView) ((ViewGroup) view(R.id.stickerLayout)).getChildAt(2 + i);
    }

    private int texts() {
        return ((ViewGroup) view(R.id.stickerLayout)).getChildCount() - 2;
    }

    /** A click on the view (or its child), then a frame drawn, as Robolectric draws none. */
    private void click(int id, int... child) {
        (child.length == 0 ? view(id) : ((ViewGroup) view(id)).getChildAt(child[0])).performClick();
        settle();
        View poster = view(R.id.stickerLayout);
        // The bitmap is one pixel larger than the layout because Bitmap.createBitmap rejects a
        // width or height of 0, which a layout that was never measured would give.
        poster.draw(new Canvas(Bitmap.createBitmap(poster.getWidth() + 1, poster.getHeight() + 1, Bitmap.Config.ARGB_8888)));
    }

    /** A finger on the text moved by (dx, dy): a tap when both are 0. */
    private static void drag(View text, int dx, int dy) {
        // The touches go to the inner child, not to the outer DragTextView: down at (20, 20), then
        // move and up at the same offset point.
        View inner = inner(text);
        touch(inner, MotionEvent.ACTION_DOWN, 20, 20);
        touch(inner, MotionEvent.ACTION_MOVE, 20 + dx, 20 + dy);
        touch(inner, MotionEvent.ACTION_UP, 20 + dx, 20 + dy);
        settle();
    }

    private static View inner(View text) {
        // The first child of the text's first child, the view that takes the touches and wears the
        // selection background.
        return ((ViewGroup) ((ViewGroup) text).getChildAt(0)).getChildAt(0);
    }

    /** A selected text wears the outline drawable; an unselected one a clear colour. */
    private static boolean selected(View text) {
        // Only the background's type is checked, not its colour or outline, so any
        // GradientDrawable background counts as selected.
        return inner(text).getBackground() instanceof GradientDrawable;
    }

    private static void assertMargins(DARWIN_POSTER_MAKER_DragTextView text, int left, int top) {
        assertEquals(left, text.getTextParams().leftMargin);
        assertEquals(top, text.getTextParams().topMargin);
    }
}
