package darwin.poster.maker.template;

import android.content.Context;
import android.graphics.Bitmap;

import darwin.poster.maker.models.DARWIN_POSTER_MAKER_TempModel;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Scanner;

/** Reads a template from assets: its entry file (a JSON array) and its sticker images. */
public class DARWIN_POSTER_MAKER_Temp {
    private final Context context;

    public DARWIN_POSTER_MAKER_Temp(Context context) {
        this.context = context;
    }

    /** The entries of the file in their order; a missing or malformed file gives none. */
    public ArrayList<DARWIN_POSTER_MAKER_TempModel> getDataFromFile(String assetPath) {
        ArrayList<DARWIN_POSTER_MAKER_TempModel> entries = new ArrayList<>();
        try (Scanner scanner = new Scanner(context.getAssets().open(assetPath), "UTF-8")) {
            // The "\A" delimiter makes the whole stream one token, read as a single JSON text. An
            // empty file throws here and gives no entries.
            JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                entries.add(new DARWIN_POSTER_MAKER_TempModel(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            // If one entry fails, the list comes back empty, never as a partial prefix.
            entries.clear();
        }
        return entries;
    }

    /** Every image in the folder, in the order the asset list gives their names. */
    public ArrayList<Bitmap> getBitmapFromAsset(String folder) {
        DARWIN_POSTER_MAKER_UtilMini util = new DARWIN_POSTER_MAKER_UtilMini(context);
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (String name : util.getAssetFolderFiles(folder)) {
            // An image that cannot be read adds null, so each position still matches its name.
            bitmaps.add(util.getBitmapFromAsset(folder + "/" + name));
        }
        return bitmaps;
    }
}
