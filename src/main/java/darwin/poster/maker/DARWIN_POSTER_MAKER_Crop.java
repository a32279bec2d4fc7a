/*
 * Runs the crop step: the image at the shared SelectedImagePath is loaded into a CropImageView
 * that starts at a 1:1 ratio, and a horizontal list offers five preset ratios. Tapping a preset
 * sets the crop ratio and stores its index in pos. Done copies that entry's width and height and
 * the cropped bitmap into static fields of DARWIN_POSTER_MAKER_Constant, finishes, and opens
 * DARWIN_POSTER_MAKER_PosterMaker, after an interstitial if one has loaded. The static
 * selectedBitmap is used only to build the preset thumbnails and is cleared afterwards.
 */
package darwin.poster.maker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_ItemOffsetDecoration;
import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_RecyclerTouchListener;
import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_ScaleTypeAdapter;
import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;
import darwin.poster.maker.models.DARWIN_POSTER_MAKER_RatioModel;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

import java.util.ArrayList;

public class DARWIN_POSTER_MAKER_Crop extends AppCompatActivity {
    InterstitialAd interstitialAd;
    CropImageView cropImageView;
    RecyclerView recycler_view;
    LinearLayout scaleLayout;

    /**
     * Filled by loadRatioPanel in the same order as the position cases in the click handler, so
     * pos indexes both.
     */
    ArrayList<DARWIN_POSTER_MAKER_RatioModel> ratio = new ArrayList<DARWIN_POSTER_MAKER_RatioModel>();
    /**
     * Starts at 0 to match the 1:1 ratio set in onCreate, so Done without a tap uses the first
     * entry.
     */
    int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.darwin_poster_maker_activity_crop);
        loadInterstitial();


        scaleLayout = findViewById(R.id.scaleLayout);
        cropImageView = findViewById(R.id.cropImageView);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(DARWIN_POSTER_MAKER_Crop.this, LinearLayoutManager.HORIZONTAL, false));
        // Hidden until loadRatioPanel finds that the bitmap decoded.
        recycler_view.setVisibility(View.GONE);
        recycler_view.addOnItemTouchListener(new DARWIN_POSTER_MAKER_RecyclerTouchListener(DARWIN_POSTER_MAKER_Crop.this, recycler_view, new DARWIN_POSTER_MAKER_RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int pos) {
                // Positions 0 to 4 map to 1:1, 16:9, 9:16, 4:3 and 3:4, the order in which
                // loadRatioPanel adds the entries.
                if (pos == 0) {
                    cropImageView.setAspectRatio(1, 1);
                } else if (pos == 1) {
                    cropImageView.setAspectRatio(16, 9);
                } else if (pos == 2) {
                    cropImageView.setAspectRatio(9, 16);
                } else if (pos == 3) {
                    cropImageView.setAspectRatio(4, 3);
                } else if (pos == 4) {
                    cropImageView.setAspectRatio(3, 4);
                }
                // The parameter shadows the field, so the field is named through the activity.
                DARWIN_POSTER_MAKER_Crop.this.pos = pos;
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        DARWIN_POSTER_MAKER_ItemOffsetDecoration itemDecoration = new DARWIN_POSTER_MAKER_ItemOffsetDecoration(DARWIN_POSTER_MAKER_Crop.this, R.dimen.item_offset);
        recycler_view.addItemDecoration(itemDecoration);


        cropImageView.setImageUriAsync(Uri.parse("file://" + DARWIN_POSTER_MAKER_Constant.SelectedImagePath));
        cropImageView.setAspectRatio(1, 1);
        DARWIN_POSTER_MAKER_Constant.selectedBitmap = new DARWIN_POSTER_MAKER_UtilMini(DARWIN_POSTER_MAKER_Crop.this).getBitmapFromUri(Uri.parse("file://" + DARWIN_POSTER_MAKER_Constant.SelectedImagePath));
        loadRatioPanel();

    }

    private void loadRatioPanel() {
        // The panel shows only when the bitmap decodes; if not, the ratio list stays empty and
        // Done does nothing.
        if (DARWIN_POSTER_MAKER_Constant.selectedBitmap != null) {
            // Clears any earlier entries so the list holds exactly five.
            ratio.removeAll(ratio);
            recycler_view.setVisibility(View.VISIBLE);
            scaleLayout.setVisibility(View.VISIBLE);
            // Each entry shares the decoded bitmap and carries a width, height and label; Done
            // reads getW and getH of the chosen entry, so index 1 gives 1080 by 1920.
            ratio.add(new DARWIN_POSTER_MAKER_RatioModel(DARWIN_POSTER_MAKER_Constant.selectedBitmap, 1280, 1280, "1:1"));
            ratio.add(new DARWIN_POSTER_MAKER_RatioModel(DARWIN_POSTER_MAKER_Constant.selectedBitmap, 1080, 1920, "16:9"));
            ratio.add(new DARWIN_POSTER_MAKER_RatioModel(DARWIN_POSTER_MAKER_Constant.selectedBitmap, 1620, 1000, "9:16"));
            ratio.add(new DARWIN_POSTER_MAKER_RatioModel(DARWIN_POSTER_MAKER_Constant.selectedBitmap, 600, 1080, "4:3"));
            ratio.add(new DARWIN_POSTER_MAKER_RatioModel(DARWIN_POSTER_MAKER_Constant.selectedBitmap, 1500, 1080, "3:4"));
            recycler_view.setAdapter(new DARWIN_POSTER_MAKER_ScaleTypeAdapter(this, ratio));
            // Cleared once the adapter is built; the entries keep their own references, so the
            // static field no longer holds the image.
            DARWIN_POSTER_MAKER_Constant.selectedBitmap = null;
        }

    }


    public void onClickBack(View v) {
        finish();
    }

    public void onClickDone(View v) {
        // Stays empty when the bitmap failed to decode, so Done then does nothing.
        if (ratio.isEmpty()) {
            return;
        }
        // Both branches make the same three assignments; with an ad they run in onAdClosed, so the
        // crop is taken after the ad is dismissed.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    DARWIN_POSTER_MAKER_Constant.selctedWidth = ratio.get(pos).getW();
                    DARWIN_POSTER_MAKER_Constant.selectedHeight = ratio.get(pos).getH();
                    // Takes the region inside the crop window at the ratio that is current when
                    // this line runs.
                    DARWIN_POSTER_MAKER_Constant.finalBitmap = cropImageView.getCroppedImage();
                    // finish comes first so this screen leaves the back stack, yet PosterMaker
                    // still starts from this context on the next line.
                    finish();
                    startActivity(new Intent(DARWIN_POSTER_MAKER_Crop.this, DARWIN_POSTER_MAKER_PosterMaker.class));
                }
            });
            interstitialAd.show();
        } else {
            DARWIN_POSTER_MAKER_Constant.selctedWidth = ratio.get(pos).getW();
            DARWIN_POSTER_MAKER_Constant.selectedHeight = ratio.get(pos).getH();
            DARWIN_POSTER_MAKER_Constant.finalBitmap = cropImageView.getCroppedImage();
            finish();
            startActivity(new Intent(DARWIN_POSTER_MAKER_Crop.this, DARWIN_POSTER_MAKER_PosterMaker.class));
        }

    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));

        AdRequest mAdRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(mAdRequest);
    }
}
