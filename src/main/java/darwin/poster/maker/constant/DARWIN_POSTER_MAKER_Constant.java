package darwin.poster.maker.constant;

import android.graphics.Bitmap;

/**
 * Values handed between the screens: intent extra keys, and the picked image, background,
 * sticker, text and poster size of the poster at hand.
 */
public class DARWIN_POSTER_MAKER_Constant {
    public static final String EditText = "EditText";
    public static final String putExtraId = "putExtraId";

    public static String selectedString;
    public static String SelectedTextTemp;
    public static String SelectedImagePath;
    public static String SavedImage;
    public static String selectedPosterId;

    public static Bitmap selectedBitmap;
    /**
     * These statics outlive the screen that set them, so a value from one poster stays until set
     * again. Main clears finalBitmap before opening a design.
     */
    public static Bitmap finalBitmap;
    public static Bitmap stickerBitmap;

    // The poster size in the 1080x1920 design space.
    public static int selctedWidth;
    public static int selectedHeight;

    public static boolean isFromEdit;
}
