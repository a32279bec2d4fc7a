/*
 * Displays a poster image decoded from the file path that another screen left in
 * Constant.SavedImage; the path is read once, when the screen is created.
 */
package darwin.poster.maker;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;

/** Shows the poster just saved as an image. */
public class DARWIN_POSTER_MAKER_Last extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.darwin_poster_maker_activity_last);
        ImageView savedImage = findViewById(R.id.savedImage);
        // decodeFile gives null for a file it cannot decode, which leaves the view blank.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(DARWIN_POSTER_MAKER_Constant.SavedImage));
    }
}
