/*
 * Fills the home screen's template and design rows and sends each choice on to the next screen,
 * sharing values through DARWIN_POSTER_MAKER_Constant's static fields. onCreate prepares the
 * output path, the asset helper and the database once; onResume then rebuilds both rows from
 * assets and database. A template tap passes its id as an extra, a design tap sets
 * selectedPosterId instead, and a photo goes from the gallery to a cache file and then to the crop
 * screen.
 */
package darwin.poster.maker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;
import darwin.poster.maker.dbUtils.DARWIN_POSTER_MAKER_DbHelper;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * The launcher: a new poster from a photo (picker, then Crop), from a template, or a saved design
 * opened again.
 */
public class DARWIN_POSTER_MAKER_Main extends AppCompatActivity {
    /** The folder that "save as image" writes its PNG files to. */
    public static String output;
    /**
     * Request code for the gallery pick; onActivityResult acts only on results that carry it.
     */
    int fromGALLERY = 55;
    DARWIN_POSTER_MAKER_UtilMini helper;
    DARWIN_POSTER_MAKER_DbHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.darwin_poster_maker_activity_main);
        // Static so other screens can read it once this one has run; the line only builds the path
        // and does not create the folder.
        output = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getString(R.string.app_name)).getPath();
        helper = new DARWIN_POSTER_MAKER_UtilMini(this);
        db = new DARWIN_POSTER_MAKER_DbHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are built again, so a thumbnail stored or a design saved since shows up.
        LinearLayout templates = findViewById(R.id.templateList);
        // Without this clear, each return to the screen would append another copy of every
        // thumbnail.
        templates.removeAllViews();
        for (final String id : helper.getAssetFolderFiles("template")) {
            Bitmap thumb = db.getSelectedTemplateThumb(id);
            // A stored thumbnail wins over the asset picture: for a template folder named 3 with
            // nothing stored, the image is read from template/3/3.png.
            addThumb(templates, thumb != null ? thumb : helper.getBitmapFromAsset("template/" + id + "/" + id + ".png"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The template id travels as an intent extra, while a design below is passed
                    // through a static field.
                    startActivity(new Intent(DARWIN_POSTER_MAKER_Main.this, DARWIN_POSTER_MAKER_PosterMaker.class).putExtra(DARWIN_POSTER_MAKER_Constant.putExtraId, id));
                }
            });
        }
        LinearLayout designs = findViewById(R.id.designList);
        designs.removeAllViews();
        // The map holds one entry per design name, so a design saved as several rows still gives a
        // single thumbnail.
        for (final Map.Entry<String, Bitmap> design : db.getDesignSnapshots().entrySet()) {
            addThumb(designs, design.getValue(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The design brings its own background, so none is left from an earlier poster.
                    DARWIN_POSTER_MAKER_Constant.finalBitmap = null;
                    DARWIN_POSTER_MAKER_Constant.selectedPosterId = design.getKey();
                    startActivity(new Intent(DARWIN_POSTER_MAKER_Main.this, DARWIN_POSTER_MAKER_PosterMaker.class));
                }
            });
        }
    }

    /**
     * Appends one tappable thumbnail to a row: it fills the row's height, adjustViewBounds lets
     * its width follow the picture's shape, and the padding is 8 pixels, not dp.
     */
    private void addThumb(LinearLayout list, Bitmap thumb, View.OnClickListener click) {
        ImageView image = new ImageView(this);
        image.setImageBitmap(thumb);
        image.setAdjustViewBounds(true);
        image.setPadding(8, 8, 8, 8);
        image.setOnClickListener(click);
        list.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void onClickPhoto(View v) {
        helper.startGallary(fromGALLERY);
    }

    /** The picked image is copied to a file, since Crop reads it by path. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing result intent is ignored.
        if (requestCode == fromGALLERY && resultCode == RESULT_OK && data != null) {
            // Every pick writes to this same cache file, so a new pick replaces the previous one.
            File picked = new File(getCacheDir(), "picked");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                Toast.makeText(this, "This image cannot be read", Toast.LENGTH_SHORT).show();
                // On a failed copy the crop screen is not opened and SelectedImagePath keeps its
                // earlier value.
                return;
            }
            DARWIN_POSTER_MAKER_Constant.SelectedImagePath = picked.getPath();
            startActivity(new Intent(this, DARWIN_POSTER_MAKER_Crop.class));
        }
    }
}
