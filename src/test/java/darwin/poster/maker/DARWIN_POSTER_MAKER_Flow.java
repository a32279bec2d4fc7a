package darwin.poster.maker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: walks the app as a user does, from the launcher into the screen a test needs. */
final class DARWIN_POSTER_MAKER_Flow {

    private DARWIN_POSTER_MAKER_Flow() {
    }

    /** Main, started with the intent that the manifest's launcher entry gives. */
    static ActivityController<DARWIN_POSTER_MAKER_Main> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("darwin.poster.maker");
        // Fails with the component the launcher really starts, instead of testing a screen the app
        // never opens first.
        if (!launch.getComponent().getClassName().equals(DARWIN_POSTER_MAKER_Main.class.getName())) {
            throw new AssertionError("the launcher starts " + launch.getComponent());
        }
        // setup() runs create, start, resume and makes the window visible, so views are laid out.
        return Robolectric.buildActivity(DARWIN_POSTER_MAKER_Main.class, launch).setup();
    }

    /** A PNG file of the given size, its left half red and its right half blue. */
    static Uri imageFile(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        // Only x from width / 2 onwards is painted blue; for 400 that is columns 200 to 399.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.BLUE);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so pixels read back as exactly Color.RED and Color.BLUE.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the picker that the activity started last with the image. */
    static void pick(Activity activity, Uri image) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A start for a result is queued as a plain start too; it is dropped here so that next()
        // reads the screen started after the result, not the picker.
        shadowOf(activity).getNextStartedActivity();
        // Delivers the picked file's Uri as the picker's data, with the request code of that
        // start.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** Main -> Photo -> a picked 400x300 image -> Crop. */
    static ActivityController<DARWIN_POSTER_MAKER_Crop> openCrop() throws IOException {
        return openCrop(imageFile(400, 300));
    }

    /** Main -> Photo -> the picked file -> Crop. */
    static ActivityController<DARWIN_POSTER_MAKER_Crop> openCrop(Uri picked) {
        DARWIN_POSTER_MAKER_Main main = launch().get();
        main.onClickPhoto(null);
        pick(main, picked);
        return next(main, DARWIN_POSTER_MAKER_Crop.class);
    }

    /** The screen the activity started last, built and shown. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // This takes the start off the queue, so each start can be read once. If nothing was
        // started, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A new poster: Main -> Photo -> Crop at 1:1 -> Done -> the editor. */
    static ActivityController<DARWIN_POSTER_MAKER_PosterMaker> openEditor() throws IOException {
        DARWIN_POSTER_MAKER_Crop crop = openCrop().get();
        crop.onClickDone(null);
        ActivityController<DARWIN_POSTER_MAKER_PosterMaker> editor = next(crop, DARWIN_POSTER_MAKER_PosterMaker.class);
        // Lets the editor's layout and posted work run before a test touches it.
        settle();
        return editor;
    }

    /** Runs what the main looper has due in the next second: layout passes and posted work. */
    static void settle() {
        // Moves the looper clock 1100 ms, a little past one second, so work posted with a
        // one-second delay runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** A tap at the centre of the item at the position, as a finger gives it. */
    static void tapItem(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        // Item left and top are in the list's coordinates, which is where the list receives the
        // touch; down and up at one point make a tap.
        touch(list, MotionEvent.ACTION_DOWN, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        settle();
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        return view.dispatchTouchEvent(event);
    }

    /** Done, then "Save image" or "Save design"; waits for the save running in the background to end. */
    static void save(DARWIN_POSTER_MAKER_PosterMaker editor, boolean image) throws Exception {
        editor.onClickDone(null);
        // The dialog's positive button saves an image, its negative button a design.
        ShadowAlertDialog.getLatestAlertDialog().getButton(image ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // An image save ends by finishing the editor or showing a toast; a design save ends only
        // with this exact success text.
        BooleanSupplier done = image ? () -> editor.isFinishing() || ShadowToast.getLatestToast() != null : () -> "your design saved successfully.!".equals(ShadowToast.getTextOfLatestToast());
        // The save runs on another thread, so real time passes between rounds too; the wait is at
        // most 200 rounds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle();
            Thread.sleep(50);
        }
        // Fails if the save never reached its end.
        assertTrue(done.getAsBoolean());
    }
}
