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
import java.util.LinkedHashSet;

public class DARWIN_POSTER_MAKER_UtilMini {
    private final Context context;

    public DARWIN_POSTER_MAKER_UtilMini(Context context) {
        this.context = context;
    }

    /**
     * The names of the files and folders in an assets folder; an unreadable folder gives none.
     * Robolectric lists a subfolder's files as "sub/file", so only the part before the first '/'
     * is kept, once.
     */
    public ArrayList<String> getAssetFolderFiles(String folder) {
        // The LinkedHashSet keeps the first-seen order and drops repeats.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        try {
            for (String name : context.getAssets().list(folder)) {
                names.add(name.split("/")[0]);
            }
        } catch (IOException e) {
            names.clear();
        }
        return new ArrayList<>(names);
    }

    /** Decodes an image in assets; null when it cannot be read. */
    public Bitmap getBitmapFromAsset(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // decodeStream returns null for data it cannot decode.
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
