/*
 * Walks from the launcher through the photo picker into the crop screen using the shared test
 * helper, then checks three outcomes. A ratio row followed by Done opens the editor, with the
 * row's size and the cropped bitmap left in static constant fields. Back finishes the screen
 * without starting another. Done on a picked file that does not decode as an image keeps the crop
 * screen open. The picked image is 400x300, with a red left half and a blue right half.
 */
package darwin.poster.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A new poster from a photo, through the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class DARWIN_POSTER_MAKER_CropTest {

    @Test
    public void ratioTappedThenDoneOpensTheEditorOnTheCropAtThatRowsSize() throws Exception {
        DARWIN_POSTER_MAKER_Crop crop = DARWIN_POSTER_MAKER_Flow.openCrop().get();
        // The ratio list gets its item views only after a layout pass, and findViewByPosition
        // below returns null until then.
        DARWIN_POSTER_MAKER_Flow.settle();
        RecyclerView ratios = crop.findViewById(R.id.recycler_view);
        assertEquals(5, ratios.getAdapter().getItemCount());
        assertEquals("16:9", ((TextView) ratios.getLayoutManager().findViewByPosition(1)).getText().toString());

        // A real touch down and up is dispatched, so the row is chosen through the list's own
        // click handling, not by calling the adapter directly.
        DARWIN_POSTER_MAKER_Flow.tapItem(ratios, 1);
        crop.onClickDone(null);

        DARWIN_POSTER_MAKER_Flow.next(crop, DARWIN_POSTER_MAKER_PosterMaker.class);
        // The 16:9 row sets the poster size to 1920x1080, under the static field names as they
        // stand.
        assertEquals(1920, DARWIN_POSTER_MAKER_Constant.selctedWidth);
        assertEquals(1080, DARWIN_POSTER_MAKER_Constant.selectedHeight);
        // The 400x300 image cropped at 16:9: full width, 225 high, centred, both halves kept.
        Bitmap cropped = DARWIN_POSTER_MAKER_Constant.finalBitmap;
        assertEquals(400, cropped.getWidth());
        assertEquals(225, cropped.getHeight());
        // 16:9 on a 400 wide image gives 400 * 9 / 16 = 225 rows, taken from the middle of 300.
        // Row 112 is near the crop's centre, x = 10 is in the red half and x = 390 is in the blue
        // half.
        assertEquals(Color.RED, cropped.getPixel(10, 112));
        assertEquals(Color.BLUE, cropped.getPixel(390, 112));
    }

    @Test
    public void backReturnsWithoutOpeningTheEditor() throws Exception {
        DARWIN_POSTER_MAKER_Crop crop = DARWIN_POSTER_MAKER_Flow.openCrop().get();
        crop.onClickBack(null);
        assertEquals(true, crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void doneOnAPickedFileThatIsNoImageStaysOnTheCropScreen() throws Exception {
        // The temp file exists but is empty, so it has a .png name and no image in it.
        DARWIN_POSTER_MAKER_Crop crop = DARWIN_POSTER_MAKER_Flow.openCrop(Uri.fromFile(File.createTempFile("picked", ".png"))).get();
        crop.onClickDone(null);
        assertEquals(false, crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }
}
