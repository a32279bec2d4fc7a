/*
 * Lists every file of the assets' backgrounds folder in a three-column grid; a tap decodes the
 * full image at that position and closes the screen, and a long press does nothing. The back
 * button closes without setting a result, so the caller sees RESULT_CANCELED and finalBitmap keeps
 * its old value.
 */
package darwin.poster.maker;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_EffectAdapter;
import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_ItemOffsetDecoration;
import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_RecyclerTouchListener;
import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

import java.util.ArrayList;

/** The background picker: a tap puts that background in Constant.finalBitmap and returns RESULT_OK. */
public class DARWIN_POSTER_MAKER_SelectBg extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.darwin_poster_maker_activity_select_bg);
        final DARWIN_POSTER_MAKER_UtilMini helper = new DARWIN_POSTER_MAKER_UtilMini(this);
        // One list feeds both the adapter and the tap handler, so a grid position names the same
        // file in each.
        final ArrayList<String> backgrounds = helper.getAssetFolderFiles("backgrounds");
        RecyclerView grid = findViewById(R.id.bgRecycler);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.addItemDecoration(new DARWIN_POSTER_MAKER_ItemOffsetDecoration(this, R.dimen.item_offset));
        grid.setAdapter(new DARWIN_POSTER_MAKER_EffectAdapter(this, backgrounds, "backgrounds"));
        grid.addOnItemTouchListener(new DARWIN_POSTER_MAKER_RecyclerTouchListener(this, grid, new DARWIN_POSTER_MAKER_RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Decoded again from the asset at tap time; the thumbnail on screen is not reused.
                DARWIN_POSTER_MAKER_Constant.finalBitmap = helper.getBitmapFromAsset("backgrounds/" + backgrounds.get(position));
                // setResult has to come before finish for the caller to receive RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    public void onClickBack(View v) {
        finish();
    }
}
