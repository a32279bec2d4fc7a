/*
 * Opens the poster editor through the crop flow and checks its bars, effect panel, image sources
 * and background picker. Each test works on the editor's ActivityController. The editor picks up a
 * new sticker or background only when it resumes, so the tests force that with pause and resume.
 * Results for requests the editor started are delivered by hand with receiveResult, and results
 * are read from static constant fields and the editor's selectedStickers list. Icon states are
 * compared by the drawable resource each icon was created from.
 */
package darwin.poster.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;
import darwin.poster.maker.stickerView.view.DARWIN_POSTER_MAKER_StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The poster editor opens, and its effect, image and background controls work. */
@RunWith(RobolectricTestRunner.class)
public class DARWIN_POSTER_MAKER_PosterEditorTest {

    /**
     * These static fields are shared between screens and persist across tests in the same run.
     * Clearing them keeps one test's poster, sticker or text from showing up in the next.
     */
    @Before
    public void reset() {
        DARWIN_POSTER_MAKER_Constant.finalBitmap = null;
        DARWIN_POSTER_MAKER_Constant.stickerBitmap = null;
        DARWIN_POSTER_MAKER_Constant.selectedPosterId = null;
        DARWIN_POSTER_MAKER_Constant.selectedString = null;
    }

    @Test
    public void opensOnTheCropAtTheChosenSizeWithTheBars() throws Exception {
        DARWIN_POSTER_MAKER_PosterMaker editor = DARWIN_POSTER_MAKER_Flow.openEditor().get();
        Bitmap bg = bitmap(editor, R.id.selectedImage);
        // The default crop is 1:1. The 400x300 image gives a centred 300x300 square (x from 50 to
        // 350, split at 200), scaled up to 1280x1280. So x = 10 is still red and x = 1270 is still
        // blue.
        assertEquals(1280, bg.getWidth());
        assertEquals(1280, bg.getHeight());
        assertEquals(Color.RED, bg.getPixel(10, 640));
        assertEquals(Color.BLUE, bg.getPixel(1270, 640));
        // ids and looks are paired by index. Each icon must be shown, laid out with a nonzero
        // width, and drawn from the matching drawable.
        int[] ids = {R.id.iconText, R.id.iconSticker, R.id.iconEffect, R.id.iconImage, R.id.iconBg, R.id.backIcon, R.id.doneIcon};
        int[] looks = {R.drawable.text, R.drawable.sticker, R.drawable.effect, R.drawable.image, R.drawable.background, R.drawable.back, R.drawable.done};
        for (int i = 0; i < ids.length; i++) {
            ImageView icon = editor.findViewById(ids[i]);
            assertTrue(icon.isShown() && icon.getWidth() > 0);
            assertEquals(looks[i], look(icon));
        }
    }

    @Test
    public void effectPanelListsTheCategoryShowsTheTappedEffectAndCloses() throws Exception {
        DARWIN_POSTER_MAKER_PosterMaker editor = DARWIN_POSTER_MAKER_Flow.openEditor().get();
        ImageView iconEffect = editor.findViewById(R.id.iconEffect);
        ImageView texture = editor.findViewById(R.id.textureIcon);
        View panel = editor.findViewById(R.id.effectPanel);
        iconEffect.performClick();
        assertTrue(panel.isShown());
        // While its panel is open, the effect icon switches to its highlighted drawable.
        assertEquals(R.drawable.effect_h, look(iconEffect));

        texture.performClick();
        DARWIN_POSTER_MAKER_Flow.settle();
        assertEquals(R.drawable.texture_h, look(texture));
        // Only the tapped tab is highlighted; the gradient tab keeps its plain drawable.
        assertEquals(R.drawable.gradient, look(editor.findViewById(R.id.grediantIcon)));
        String[] files = editor.getAssets().list("effects/texture");
        RecyclerView list = editor.findViewById(R.id.effectRecycler);
        // The list has one item per file under assets/effects/texture, in the order AssetManager
        // lists them.
        assertEquals(files.length, list.getAdapter().getItemCount());
        DARWIN_POSTER_MAKER_Flow.tapItem(list, 1);
        Bitmap shown = bitmap(editor, R.id.effectImage);
        // The effect layer shows exactly the asset at position 1, compared pixel by pixel with
        // sameAs.
        assertTrue(shown.sameAs(BitmapFactory.decodeStream(editor.getAssets().open("effects/texture/" + files[1]))));
        // The shown effect's top-left pixel is not fully opaque.
        assertTrue(Color.alpha(shown.getPixel(0, 0)) < 255);

        editor.findViewById(R.id.closeEffectIcon).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Closing the panel clears the effect layer, and does not just hide it.
        assertNull(((ImageView) editor.findViewById(R.id.effectImage)).getDrawable());
    }

    @Test
    public void galleryImageIsAddedAsASticker() throws Exception {
        ActivityController<DARWIN_POSTER_MAKER_PosterMaker> controller = DARWIN_POSTER_MAKER_Flow.openEditor();
        DARWIN_POSTER_MAKER_PosterMaker editor = controller.get();
        // The negative button is the gallery, and it starts an ACTION_GET_CONTENT request for a
        // result.
        chooseImageFrom(editor, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(editor).peekNextStartedActivityForResult().intent.getAction());
        DARWIN_POSTER_MAKER_Flow.pick(editor, DARWIN_POSTER_MAKER_Flow.imageFile(200, 100));
        // A 200x100 picked image comes back as a sticker bitmap 250 high.
        assertEquals(250, addedSticker(controller).getHeight());
    }

    @Test
    public void cameraPhotoIsAddedAsASticker() throws Exception {
        ActivityController<DARWIN_POSTER_MAKER_PosterMaker> controller = DARWIN_POSTER_MAKER_Flow.openEditor();
        DARWIN_POSTER_MAKER_PosterMaker editor = controller.get();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // A capture activity is registered so that the editor's lookup for ACTION_IMAGE_CAPTURE
        // finds one. The positive button then reads "Camera".
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        assertEquals("Camera", chooseImageFrom(editor, AlertDialog.BUTTON_POSITIVE));

        // The camera app writes its photo to the Uri it was handed and answers RESULT_OK.
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        // The editor passes the camera a Uri in EXTRA_OUTPUT, and the test writes an 800x1000 red
        // and blue PNG to it.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        try (OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            Files.copy(Paths.get(DARWIN_POSTER_MAKER_Flow.imageFile(800, 1000).getPath()), out);
        }
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Bitmap sticker = addedSticker(controller);
        // The 800x1000 photo comes back halved to 400x500. (100, 250) lies in the red half and
        // (300, 250) in the blue half.
        assertEquals(400, sticker.getWidth());
        assertEquals(500, sticker.getHeight());
        assertEquals(Color.RED, sticker.getPixel(100, 250));
        assertEquals(Color.BLUE, sticker.getPixel(300, 250));
    }

    @Test
    public void tappedBackgroundReplacesThePosterBackground() throws Exception {
        ActivityController<DARWIN_POSTER_MAKER_PosterMaker> controller = DARWIN_POSTER_MAKER_Flow.openEditor();
        DARWIN_POSTER_MAKER_PosterMaker editor = controller.get();
        editor.findViewById(R.id.iconBg).performClick();
        // The request is kept so that the picker's answer can be delivered to the editor by hand
        // later.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        DARWIN_POSTER_MAKER_SelectBg picker = DARWIN_POSTER_MAKER_Flow.next(editor, DARWIN_POSTER_MAKER_SelectBg.class).get();
        DARWIN_POSTER_MAKER_Flow.settle();
        RecyclerView grid = picker.findViewById(R.id.bgRecycler);
        String[] files = picker.getAssets().list("backgrounds");
        // The grid has one cell per file under assets/backgrounds.
        assertEquals(files.length, grid.getAdapter().getItemCount());

        // Tapping the third cell finishes the picker with RESULT_OK and leaves the decoded asset
        // in the static finalBitmap field.
        DARWIN_POSTER_MAKER_Flow.tapItem(grid, 2);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Bitmap chosen = DARWIN_POSTER_MAKER_Constant.finalBitmap;
        assertTrue(chosen.sameAs(BitmapFactory.decodeStream(picker.getAssets().open("backgrounds/" + files[2]))));

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Right after the result, the editor shows the very same bitmap object.
        assertSame(chosen, bitmap(editor, R.id.selectedImage));
        controller.pause().resume();
        Bitmap shown = bitmap(editor, R.id.selectedImage);
        assertEquals(1280, shown.getWidth());
        // After a resume, the background is redrawn 1280 wide, and its centre pixel matches the
        // chosen bitmap's centre.
        assertEquals(chosen.getPixel(chosen.getWidth() / 2, chosen.getHeight() / 2), shown.getPixel(640, 640));
    }

    /** Image, then the dialog's button (positive: camera, negative: gallery); gives its label. */
    private static String chooseImageFrom(Activity editor, int button) {
        editor.findViewById(R.id.iconImage).performClick();
        Button source = ShadowAlertDialog.getLatestAlertDialog().getButton(button);
        source.performClick();
        // Lets the work posted by the dialog's button run before the test looks for the started
        // request.
        DARWIN_POSTER_MAKER_Flow.settle();
        return source.getText().toString();
    }

    /** Resumes the editor and gives the bitmap of the one sticker that it then put on the poster. */
    private static Bitmap addedSticker(ActivityController<DARWIN_POSTER_MAKER_PosterMaker> controller) {
        // The editor adds the picked or captured image as a sticker only when it resumes.
        controller.pause().resume();
        DARWIN_POSTER_MAKER_Flow.settle();
        ViewGroup stickers = controller.get().findViewById(R.id.stickerLayout);
        int added = 0;
        for (int i = 0; i < stickers.getChildCount(); i++) {
            added += stickers.getChildAt(i) instanceof DARWIN_POSTER_MAKER_StickerView ? 1 : 0;
        }
        // Exactly one StickerView among the layout's children; any other children are not counted.
        assertEquals(1, added);
        ArrayList<Bitmap> held = controller.get().selectedStickers;
        // The newest sticker's bitmap is the last entry in the editor's list.
        return held.get(held.size() - 1);
    }

    private static Bitmap bitmap(Activity activity, int id) {
        // Works only when the ImageView holds a BitmapDrawable; any other drawable type fails the
        // cast.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private static int look(ImageView icon) {
        // Robolectric's shadow records the resource id each drawable was inflated from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
