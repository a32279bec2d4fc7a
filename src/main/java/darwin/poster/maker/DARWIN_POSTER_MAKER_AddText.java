/*
 * Runs the text-entry screen for a poster: the user types text, and a hint label shows only while
 * the field is empty. Done rejects empty input. Otherwise it writes the text into two static
 * fields of DARWIN_POSTER_MAKER_Constant and finishes, after an interstitial ad if one has loaded.
 * onCreate builds an adaptive banner, starts loading the interstitial, binds the views and
 * prefills any text passed in, then opens the keyboard. The order matters because onClickDone and
 * showKeyboard use fields that the earlier steps assign.
 */
package darwin.poster.maker;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_DesignHelper;

public class DARWIN_POSTER_MAKER_AddText extends AppCompatActivity {
    RelativeLayout canvasLayout;
    private RelativeLayout topBar;
    private ImageView backIcon;
    EditText inputText;
    TextView hintTextView;
    Bundle extras;
    AdView adView;
    private FrameLayout adContainerView;
    /**
     * Created and loaded in onCreate; onClickDone shows it only when isLoaded is true and
     * otherwise finishes at once.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.darwin_poster_maker_activity_add_text);
        // The completion callback is empty; the banner and interstitial requests below are sent
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = findViewById(R.id.ad_view_container);
        // The ad view is built in code and added to the container before loadBanner sets its size,
        // which must happen before loadAd.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerView.addView(adView);
        loadBanner();

        // Must run in onCreate, since onClickDone calls interstitialAd.isLoaded() without a null
        // check.
        loadInterstitial();
        bindViews();
        // Runs after bindViews, which assigns inputText.
        showKeyboard(this, inputText);
    }

    private void bindViews() {
        topBar = findViewById(R.id.topBar);
        backIcon = findViewById(R.id.backIcon);

        canvasLayout = findViewById(R.id.canvasLayout);
        inputText = findViewById(R.id.inputText);
        hintTextView = findViewById(R.id.hintTextView);


        // Text already on the poster can arrive under the Constant.EditText key; it is prefilled
        // with the cursor at its end. With no extras, the hint keeps its layout visibility.
        extras = getIntent().getExtras();
        if (extras != null) {
            inputText.setText(extras.getString(DARWIN_POSTER_MAKER_Constant.EditText));
            inputText.setSelection(inputText.getText().length());
            // Same rule as afterTextChanged, applied once here because setting the text happens
            // before the watcher is attached.
            if(inputText.getText().toString().equals("")){
                hintTextView.setVisibility(View.VISIBLE);
            }else{
                hintTextView.setVisibility(View.GONE);
            }
        }


        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checked after every edit, so the hint reappears as soon as the field becomes
                // empty again.
                if(inputText.getText().toString().equals("")){
                    hintTextView.setVisibility(View.VISIBLE);
                }else{
                    hintTextView.setVisibility(View.GONE);
                }
            }
        });

        // Centers the canvas with the helper, using 1020 for both size arguments.
        new DARWIN_POSTER_MAKER_DesignHelper(this)._LinearLayoutMargin(canvasLayout, 1020, 1020, 50, 0, 0, 0, Gravity.CENTER);
        new DARWIN_POSTER_MAKER_DesignHelper(this)._ViewParamsLinearLayout(topBar, 150, 1080);
        new DARWIN_POSTER_MAKER_DesignHelper(this)._RelativeLayoutMargin(backIcon, 60, 60, 15, 0, 0, 20, 20);
    }

    /**
     * Focus is requested at once, but the showSoftInput call is posted to run on the UI thread at
     * least 200 ms later, after onCreate has returned. Flag 0 asks for no special show mode.
     */
    public void showKeyboard(Context mContext, final EditText ettext) {
        ettext.requestFocus();
        ettext.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(ettext, 0);
            }
        }, 200);
    }

    public void onClickBack(View v) {
        onBackPressed();
    }

    /**
     * Both shared fields get the same text before finish, whether that happens right away or only
     * when the ad closes. Empty input only shows a toast and keeps the screen open.
     */
    public void onClickDone(View v) {
        if (!inputText.getText().toString().equals("")) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        DARWIN_POSTER_MAKER_Constant.selectedString = inputText.getText().toString();
                        DARWIN_POSTER_MAKER_Constant.SelectedTextTemp = inputText.getText().toString();
                        finish();
                    }
                });
                interstitialAd.show();
            } else {
                DARWIN_POSTER_MAKER_Constant.selectedString = inputText.getText().toString();
                DARWIN_POSTER_MAKER_Constant.SelectedTextTemp = inputText.getText().toString();
                finish();
            }
        } else {
            Toast.makeText(this, "Please Insert Text", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaving through Back writes neither shared field, so they keep their earlier values.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private void loadBanner() {
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // The request comes from ConsentSDK.getAdRequest instead of a plain AdRequest builder;
        // loadInterstitial builds its request the same way.
        AdRequest mAdRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(mAdRequest);

    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner:
     * 1080 px at density 3.0 gives 360, and the cast drops any fraction.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));

        AdRequest mAdRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(mAdRequest);
    }
}
