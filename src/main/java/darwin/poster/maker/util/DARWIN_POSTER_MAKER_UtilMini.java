package darwin.poster.maker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class DARWIN_POSTER_MAKER_UtilMini {
    private final Context context;

    public DARWIN_POSTER_MAKER_UtilMini(Context context) {
        this.context = context;
    }

    /** The file names in an assets folder; an unreadable folder gives an empty list. */
    public ArrayList<String> getAssetFolderFiles(String folder) {
        try {
            return new ArrayList<>(Arrays.asList(context.getAssets().list(folder)));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** Decodes an image in assets; null when it cannot be read. */
    public Bitmap getBitmapFromAsset(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Decodes the image behind a file or content Uri; null when it cannot be read. */
    public Bitmap getBitmapFromUri(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the image picker; the context's activity gets the picked image for requestCode. */
    public void startGallary(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
