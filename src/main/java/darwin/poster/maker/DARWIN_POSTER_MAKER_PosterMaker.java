/*
 * Runs the poster editor screen, where every element is a child of stickerLayout: a background
 * ImageView, sticker views and drag-text views added from a template, a saved design, a gallery or
 * camera pick, or text entered on another screen. Other screens hand data in through static fields
 * of DARWIN_POSTER_MAKER_Constant (finalBitmap, stickerBitmap, selectedString, selectedPosterId,
 * selctedWidth, selectedHeight), which onResume reads and then clears. selectedStickers keeps one
 * entry for each sticker or text view added, so it stays parallel to the children of stickerLayout
 * from index 2 on. A text panel fragment moves, scales, copies, edits or deletes the currently
 * selected text view, selectview. Saving either renders stickerLayout to a PNG file on a worker
 * thread or writes one database row per child through saveAsDesign.
 */
package darwin.poster.maker;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_EffectAdapter;
import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_ItemOffsetDecoration;
import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_RecyclerTouchListener;
import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;
import darwin.poster.maker.dbUtils.DARWIN_POSTER_MAKER_DbHelper;
import darwin.poster.maker.dialogs.DARWIN_POSTER_MAKER_SaveAsDialog;
import darwin.poster.maker.dialogs.DARWIN_POSTER_MAKER_SelectImageDialog;
import darwin.poster.maker.interfaces.MoveTextListener;
import darwin.poster.maker.interfaces.SelectImageOnClickListener;
import darwin.poster.maker.interfaces.TextColoClickListener;
import darwin.poster.maker.interfaces.TextStyleClickListener;
import darwin.poster.maker.interfaces.myOnClickListener;
import darwin.poster.maker.models.DARWIN_POSTER_MAKER_SaveDesign;
import darwin.poster.maker.models.DARWIN_POSTER_MAKER_TempModel;
import darwin.poster.maker.stickerView.view.DARWIN_POSTER_MAKER_StickerView;
import darwin.poster.maker.template.DARWIN_POSTER_MAKER_Temp;
import darwin.poster.maker.textFregment.DARWIN_POSTER_MAKER_FragmentTextAdjust;
import darwin.poster.maker.textFregment.DARWIN_POSTER_MAKER_FragmentTextColor;
import darwin.poster.maker.textFregment.DARWIN_POSTER_MAKER_FragmentTextFont;
import darwin.poster.maker.textview.DARWIN_POSTER_MAKER_DragTextView;
import darwin.poster.maker.textview.TextManagerListener;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_DesignHelper;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class DARWIN_POSTER_MAKER_PosterMaker extends AppCompatActivity implements TextManagerListener {
    /**
     * Layout helper whose sizing calls below all take sizes in the same reference units that the
     * 1080 by 1920 scaling in this class uses.
     */
    DARWIN_POSTER_MAKER_DesignHelper design;
    ImageView backIcon, iconText, iconSticker, iconEffect, iconImage, iconBg, doneIcon;
    RelativeLayout containerLayout, topBar, bottomPanel, imageLayout, stickerLayout;
    /**
     * Set by captureImage to the MediaStore row that the camera app writes into, and read back in
     * onActivityResult for the fromCAMERA request. Being static, it lasts only as long as the
     * process.
     */
    public static Uri fileUri;
    /**
     * Request code for the camera result; it must differ from fromGALLERY and reqBG so that
     * onActivityResult can tell the three results apart.
     */
    int fromCAMERA = 44;
    myOnClickListener saveAsImageClick;

    /**
     * Request code passed to helper.startGallary; onActivityResult matches it to read the picked
     * image from the result Intent's data.
     */
    int fromGALLERY = 55;
    ImageView selectedImage;
    Bundle extras;
    /**
     * Request code for the background picker; a matching OK result shows Constant.finalBitmap in
     * selectedImage.
     */
    public static int reqBG = 3;
    ImageView adjustIcon, fontIcon, iconColor, iconShadow;
    LinearLayout addTextPanel;
    LinearLayout replaceThis;
    FrameLayout.LayoutParams p;

    /**
     * Blur radius for the template background, taken from the last template entry read in
     * bindView. It stays 0 when the editor is not opened from a template.
     */
    float blurRadius = 0;
    ArrayList<DARWIN_POSTER_MAKER_DragTextView> dList = new ArrayList<>();

    /**
     * The sticker whose edit frame is on. setCurrentEdit switches it off on the old sticker before
     * switching it on for a new one, so that at most one frame shows through that path.
     */
    private DARWIN_POSTER_MAKER_StickerView mCurrentView;
    /**
     * Sticker views in stacking order; the onTop listeners move a sticker to the end. Text views
     * are never added here.
     */
    private ArrayList<View> mViews;
    RecyclerView effectRecycler;
    DARWIN_POSTER_MAKER_EffectAdapter effectAdapter;
    RelativeLayout progrssLayout;
    ImageView grediantIcon, textureIcon, watercolorIcon, closeEffectIcon, effectImage;
    LinearLayout effectPanel, scaleLayout;
    DARWIN_POSTER_MAKER_UtilMini helper;
    private ArrayList<String> FONT_LIST = new ArrayList<>();
    /**
     * The text view the text panel acts on. It is set by onAddViewListener and onTapListener and
     * set to null on deselect, delete and edit; each panel action does nothing while it is null.
     */
    private DARWIN_POSTER_MAKER_DragTextView selectview;
    /**
     * Font, color and layout params carried from copyText or editText into tempText, so that a
     * recreated text keeps the style, and for an edit also the position, of the view it replaces.
     */
    Typeface editFONT;
    FrameLayout.LayoutParams editedPARAMS;
    int tempX, h, w, editColor = Color.BLACK;
    float tempY;
    DARWIN_POSTER_MAKER_DbHelper db;
    /**
     * One entry for each sticker or text view added, in the order of adding: the sticker's bitmap
     * copy, or null for a text. saveAsDesign reads entry k - 2 for child k, so adds and removals
     * must keep the two lists in step.
     */
    ArrayList<Bitmap> selectedStickers = new ArrayList<>();

    /**
     * The shared poster state is cleared after the activity has been asked to finish, so the next
     * editor session does not reopen the previous background or saved design.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DARWIN_POSTER_MAKER_Constant.finalBitmap = null;
        DARWIN_POSTER_MAKER_Constant.selectedPosterId = null;
    }

    /**
     * The window flags and content view come first because bindView looks up views that exist only
     * after setContentView.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViews = new ArrayList<>();

        // Android requires window features to be requested before setContentView, and throws
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.darwin_poster_maker_activity_poster_maker);

        bindView();
        // The ad is loaded after bindView, which is safe for the iconBg listener that reads
        // interstitialAd, because no click can be delivered before onCreate returns.
        loadInterstitial();

    }

    /**
     * Looks up the views, sizes them and attaches all click listeners; if the Intent carries a
     * template id, it then builds the template's stickers, texts and blurred background. The final
     * sizing of the two image views uses the dimensions the template loop may have just written
     * into Constant.
     */
    private void bindView() {

        // The helpers are created first because the effect adapters and the template loading below
        // depend on them.
        db = new DARWIN_POSTER_MAKER_DbHelper(this);
        helper = new DARWIN_POSTER_MAKER_UtilMini(this);
        design = new DARWIN_POSTER_MAKER_DesignHelper(this);

        selectedImage = (ImageView) findViewById(R.id.selectedImage);
        topBar = (RelativeLayout) findViewById(R.id.topBar);
        bottomPanel = (RelativeLayout) findViewById(R.id.bottomPanel);
        imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
        backIcon = (ImageView) findViewById(R.id.backIcon);
        iconText = (ImageView) findViewById(R.id.iconText);
        iconSticker = (ImageView) findViewById(R.id.iconSticker);
        iconEffect = (ImageView) findViewById(R.id.iconEffect);
        iconImage = (ImageView) findViewById(R.id.iconImage);
        iconBg = (ImageView) findViewById(R.id.iconBg);
        doneIcon = (ImageView) findViewById(R.id.doneIcon);

        progrssLayout = (RelativeLayout) findViewById(R.id.progrssLayout);
        // The progress overlay stays hidden until one of the save tasks shows it in onPreExecute.
        progrssLayout.setVisibility(View.GONE);

        containerLayout = (RelativeLayout) findViewById(R.id.containerLayout);
        stickerLayout = (RelativeLayout) findViewById(R.id.stickerLayout);
        scaleLayout = (LinearLayout) findViewById(R.id.scaleLayout);


        //effect pannel binding
        grediantIcon = (ImageView) findViewById(R.id.grediantIcon);
        textureIcon = (ImageView) findViewById(R.id.textureIcon);
        watercolorIcon = (ImageView) findViewById(R.id.watercolorIcon);
        closeEffectIcon = (ImageView) findViewById(R.id.closeEffectIcon);
        effectImage = (ImageView) findViewById(R.id.effectImage);
        effectPanel = (LinearLayout) findViewById(R.id.effectPanel);
        // The effect panel starts hidden; iconEffect toggles it, and unSelectBottomPanel hides it
        // again.
        effectPanel.setVisibility(View.GONE);

        // Default font for new texts; tempText applies editFONT together with editColor whenever
        // editFONT is non-null, so a new text starts in this font and in black.
        editFONT = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Only on API 23 is scaleLayout given a fixed height of 120 out of the 1920 reference
        // height, e.g. a 1280-pixel-tall screen gives 120 * 1280 / 1920 = 80 pixels.
        if (Build.VERSION.SDK_INT == 23) {
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120 * height / 1920);
            scaleLayout.setLayoutParams(pp);
        }

        //designs
        design.WITH(grediantIcon, 100, 140, 0, 0, 0, 100, Gravity.CENTER);
        design.WITH(textureIcon, 100, 140, 0, 0, 0, 0, Gravity.CENTER);
        design.WITH(watercolorIcon, 100, 140, 0, 0, 100, 0, Gravity.CENTER);
        design.WithouWeightMarhin(closeEffectIcon, 60, 60, 0, 0, 10, 10, Gravity.CENTER);

        // Each category listener resets all three icons, highlights its own icon, and installs a
        // new adapter over the file names found in that asset folder, passing the folder again as
        // the path prefix the adapter needs to load them.
        grediantIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectEffectCategory();
                grediantIcon.setImageResource(R.drawable.gradient_h);
                effectAdapter = new DARWIN_POSTER_MAKER_EffectAdapter(DARWIN_POSTER_MAKER_PosterMaker.this, helper.getAssetFolderFiles("effects/gradiant"), "effects/gradiant");
                effectRecycler.setAdapter(effectAdapter);
            }
        });

        textureIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectEffectCategory();
                textureIcon.setImageResource(R.drawable.texture_h);
                effectAdapter = new DARWIN_POSTER_MAKER_EffectAdapter(DARWIN_POSTER_MAKER_PosterMaker.this, helper.getAssetFolderFiles("effects/texture"), "effects/texture");
                effectRecycler.setAdapter(effectAdapter);
            }
        });

        watercolorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectEffectCategory();
                watercolorIcon.setImageResource(R.drawable.water_color_h);
                effectAdapter = new DARWIN_POSTER_MAKER_EffectAdapter(DARWIN_POSTER_MAKER_PosterMaker.this, helper.getAssetFolderFiles("effects/water_color"), "effects/water_color");
                effectRecycler.setAdapter(effectAdapter);
            }
        });

        // Closing the panel also clears the overlay image, so the chosen effect is removed from
        // the poster and not only hidden.
        closeEffectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectBottomPanel();
                effectImage.setImageDrawable(null);
            }
        });

        // The recycler is looked up after the category listeners are attached; they read
        // effectRecycler only when clicked, which happens after this assignment.
        effectRecycler = (RecyclerView) findViewById(R.id.effectRecycler);
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DARWIN_POSTER_MAKER_ItemOffsetDecoration itemDecoration = new DARWIN_POSTER_MAKER_ItemOffsetDecoration(this, R.dimen.effect_offset);
        effectRecycler.addItemDecoration(itemDecoration);

        // The gradient category is shown by default when the editor opens.
        effectAdapter = new DARWIN_POSTER_MAKER_EffectAdapter(this, helper.getAssetFolderFiles("effects/gradiant"), "effects/gradiant");
        effectRecycler.setAdapter(effectAdapter);

        // A tap asks the current adapter to draw the effect at that position into effectImage;
        // long presses are ignored.
        effectRecycler.addOnItemTouchListener(new DARWIN_POSTER_MAKER_RecyclerTouchListener(this, effectRecycler, new DARWIN_POSTER_MAKER_RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                effectAdapter.setEffect(effectImage, position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Tapping the empty poster area deselects everything: it turns off the sticker frame,
        // hides the selected text's border, and closes the text panel.
        stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (selectview != null) {
                    selectview.HideBorderView();
                    addTextPanel.setVisibility(View.GONE);
                }
                selectview = null;
            }
        });

        // Clearing editedPARAMS means that the next tempText call places the new text at its
        // default position rather than where a previously edited text was.
        iconText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editedPARAMS = null;
                unSelectBottomPanel();
                startActivity(new Intent(DARWIN_POSTER_MAKER_PosterMaker.this, DARWIN_POSTER_MAKER_AddText.class));
            }
        });

        // onResume adds any bitmap found in Constant.stickerBitmap when this screen returns.
        iconSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectBottomPanel();
                startActivity(new Intent(DARWIN_POSTER_MAKER_PosterMaker.this, DARWIN_POSTER_MAKER_AddStickers.class));
            }
        });

        // Toggles the effect panel: the first tap shows it with the highlighted icon, and a second
        // tap hides it through unSelectBottomPanel.
        iconEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (effectPanel.getVisibility() == View.GONE) {
                    iconEffect.setImageResource(R.drawable.effect_h);
                    effectPanel.setVisibility(View.VISIBLE);
                } else {
                    unSelectBottomPanel();
                }


            }
        });

        // Both choices end in onActivityResult, which stores a resized bitmap in
        // Constant.stickerBitmap. Android calls onResume after onActivityResult, and onResume then
        // adds that bitmap as a sticker.
        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectBottomPanel();

                new DARWIN_POSTER_MAKER_SelectImageDialog().showDialog(DARWIN_POSTER_MAKER_PosterMaker.this, new SelectImageOnClickListener() {
                    @Override
                    public void fromCamera() {
                        captureImage();

                    }

                    @Override
                    public void fromGallery() {
                        helper.startGallary(fromGALLERY);
                    }
                });

            }
        });
        // When an interstitial is ready, the background picker opens only after the ad is closed;
        // otherwise it opens at once. Both paths set isFromEdit before the picker starts, and the
        // result comes back under reqBG.
        iconBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            unSelectBottomPanel();
                            DARWIN_POSTER_MAKER_Constant.isFromEdit = true;
                            startActivityForResult(new Intent(DARWIN_POSTER_MAKER_PosterMaker.this, DARWIN_POSTER_MAKER_SelectBg.class), reqBG);
                        }
                    });
                    interstitialAd.show();
                } else {
                    unSelectBottomPanel();
                    DARWIN_POSTER_MAKER_Constant.isFromEdit = true;
                    startActivityForResult(new Intent(DARWIN_POSTER_MAKER_PosterMaker.this, DARWIN_POSTER_MAKER_SelectBg.class), reqBG);
                }
            }
        });


        // The five bottom-bar icons share one size so that they line up in the panel.
        design.WITH(iconText, 159, 184, 10, 0, 0, 0, Gravity.CENTER);
        design.WITH(iconBg, 159, 184, 10, 0, 0, 0, Gravity.CENTER);
        design.WITH(iconEffect, 159, 184, 10, 0, 0, 0, Gravity.CENTER);
        design.WITH(iconImage, 159, 184, 10, 0, 0, 0, Gravity.CENTER);
        design.WITH(iconSticker, 159, 184, 10, 0, 0, 0, Gravity.CENTER);

        design._RelativeLayoutMargin(backIcon, 60, 60, RelativeLayout.CENTER_VERTICAL, 0, 0, 20, 20);
        design.twoMargin(doneIcon, 100, 100, RelativeLayout.CENTER_VERTICAL, 11, 0, 0, 20, 20);

        // The heights of the top bar, the poster container and the bottom panel are 160 + 1590 +
        // 170 = 1920, the full reference height used in the scaling elsewhere.
        design._ViewParamsLinearLayout(topBar, 160, 1080);
        design._ViewParamsLinearLayout(containerLayout, 1590, 1080);
        design._ViewParamsRelativeLayout(imageLayout, 1590, 1080);
        design._ViewParamsLinearLayout(bottomPanel, 170, 1080);

        // This must run before the template block below, because addTextFromCreated sets the
        // visibility of addTextPanel, which is assigned only in addTextLayout.
        addTextLayout();

        // Extras are present only when the editor is opened for a template; the id selects its
        // folder under template/ in the assets.
        extras = getIntent().getExtras();
        if (extras != null) {
            String poster_id = extras.getString(DARWIN_POSTER_MAKER_Constant.putExtraId);
            // A null result means that no thumbnail has been stored for this template yet; the
            // delayed task below then captures one.
            Bitmap bmp = db.getSelectedTemplateThumb(poster_id);

            // Each entry of the template's text file describes a sticker, a text, or both,
            // together with the size and blur values for the whole poster.
            ArrayList<DARWIN_POSTER_MAKER_TempModel> al = new DARWIN_POSTER_MAKER_Temp(this).getDataFromFile("template/" + poster_id + "/" + poster_id + ".txt");
            for (int i = 0; i < al.size(); i++) {
                // An entry adds a sticker only when both x and y are nonzero; an entry at x 0 or y
                // 0 gets no sticker, although its text can still be added.
                if (al.get(i).getX() != 0 && al.get(i).getY() != 0) {
                    // The i-th entry takes the i-th bitmap of the stickers folder, so that folder
                    // must hold at least i + 1 bitmaps, or get(i) throws. The folder is read again
                    // on each iteration.
                    ArrayList<Bitmap> singleBitmap = new DARWIN_POSTER_MAKER_Temp(this).getBitmapFromAsset("template/" + poster_id + "/stickers");
                    createTemplate(singleBitmap.get(i), al.get(i).getScale(), al.get(i).getX(), al.get(i).getY(), al.get(i).getImgWidth(), al.get(i).getImgHeight(), al.get(i).getRotation());
                }

                // Texts are compared with the literal string "null", which marks an entry without
                // a text.
                if (!al.get(i).getStickerText().equals("null")) {
                    addTextFromCreated(al.get(i).getStickerText(), al.get(i).getStickerTextSize(), al.get(i).getTypefaces(), al.get(i).gettColor(), al.get(i).getTheight(), al.get(i).getTwidth(), al.get(i).getMtop(), al.get(i).getMbottom(), al.get(i).getMleft(), al.get(i).getmRight(), al.get(i).gettRotation(), al.get(i).getScale());
                }
                System.out.println("POOL : " + al.get(i).getX());
                // These values are overwritten on each iteration, so the last entry decides the
                // poster size and the blur radius.
                DARWIN_POSTER_MAKER_Constant.selectedHeight = al.get(i).getImgHeight();
                DARWIN_POSTER_MAKER_Constant.selctedWidth = al.get(i).getImgWidth();
                blurRadius = al.get(i).getBlureRec();
            }


            // If the PNG is missing, loadTemplateMainBg returns null, blur returns null, and
            // finalBitmap stays null.
            Bitmap finalBitmap = loadTemplateMainBg("template/" + poster_id + "/" + poster_id + ".png");
            // The background is blurred with blurRadius, which is read from the last template
            // entry above. This must run after the loop.
            DARWIN_POSTER_MAKER_Constant.finalBitmap = blur(finalBitmap);

            // The capture is delayed by 1000 ms because getBitmapFromView sizes its bitmap from
            // the view's width and height, which are 0 until the layout has been measured.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // A thumbnail is captured only when none is stored, and the sticker frame is
                    // switched off first so that it is not drawn into the image.
                    if (bmp == null) {
                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }
                        Bitmap b = getBitmapFromView(stickerLayout);
                        db.insertTemplates(poster_id, b);
                    }
                }
            }, 1000);

        }

        // The background and the effect overlay are sized from Constant.selectedHeight and
        // selctedWidth, given height first and width second as in the other calls to this helper.
        design._RelativeLayoutMargin(selectedImage, DARWIN_POSTER_MAKER_Constant.selectedHeight, DARWIN_POSTER_MAKER_Constant.selctedWidth, RelativeLayout.CENTER_HORIZONTAL, 0, 0, 0, 0);
        design._RelativeLayoutMargin(effectImage, DARWIN_POSTER_MAKER_Constant.selectedHeight, DARWIN_POSTER_MAKER_Constant.selctedWidth, RelativeLayout.CENTER_HORIZONTAL, 0, 0, 0, 0);


    }

    /**
     * Sets up the text panel: the adjust fragment is placed in replaceThis at first, and the four
     * panel icons each swap in their own fragment through replaceFregment. Every action applies to
     * selectview.
     */
    void addTextLayout() {
        adjustIcon = (ImageView) findViewById(R.id.adjustIcon);
        fontIcon = (ImageView) findViewById(R.id.fontIcon);
        iconColor = (ImageView) findViewById(R.id.iconColor);
        iconShadow = (ImageView) findViewById(R.id.iconShadow);
        addTextPanel = (LinearLayout) findViewById(R.id.addTextPanel);

        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The move actions shift the selected text by 10 margin units: moveLeft lowers leftMargin
        // and moveTop lowers topMargin through setTextStickerAtPostion, while moveRight and
        // moveBottom raise them through GoveRight and GoveBottom.
        Fragment fragment = new DARWIN_POSTER_MAKER_FragmentTextAdjust(new MoveTextListener() {
            @Override
            public void moveLeft() {
                setTextStickerAtPostion(0, 0, 10, 0);
            }

            @Override
            public void moveRight() {
                GoveRight(10);
            }

            @Override
            public void moveTop() {
                setTextStickerAtPostion(10, 0, 0, 0);
            }

            @Override
            public void moveBottom() {
                GoveBottom(10);
            }

            // The copy uses the text stored by onSingleTapOnTextView along with the selected
            // view's font and color; editedPARAMS is cleared, so the copy appears at the default
            // position, not on top of the original.
            @Override
            public void copyText() {
                if (selectview != null) {
                    selectview.HideBorderView();
                editFONT = selectview.getTypeFace();
                editColor = selectview.getTextColor();
                editedPARAMS = null;
                tempText(DARWIN_POSTER_MAKER_Constant.SelectedTextTemp);
            }
            }

            // The old view is removed right after the AddText screen is started; when this screen
            // resumes with Constant.selectedString set, tempText builds the replacement from the
            // saved params, font and color.
            @Override
            public void editText() {
                Intent i = new Intent(DARWIN_POSTER_MAKER_PosterMaker.this, DARWIN_POSTER_MAKER_AddText.class);
                i.putExtra(DARWIN_POSTER_MAKER_Constant.EditText, DARWIN_POSTER_MAKER_Constant.SelectedTextTemp);
                startActivity(i);
                // The old view is removed from the layout and from selectedStickers here. Its
                // params, font and color are kept so that tempText can recreate the edited text
                // where it was.
                if (selectview != null) {


                    extras = null;
                    editedPARAMS = selectview.getTextParams();
                    editFONT = selectview.getTypeFace();
                    editColor = selectview.getTextColor();
                    removeFromPoster(selectview);
                    selectview = null;
                }
            }

            // Each zoomIn adds 0.2 to both scale factors, with no upper bound. The layout params
            // are copied unchanged and applied again with the current rotation through
            // setLayoutParmasExistView.
            @Override
            public void zoomIn() {
                if (selectview != null) {
                    float sx = selectview.getScaleX();
                    float sy = selectview.getScaleY();

                    selectview.setScaleX(sx + 0.2f);
                    selectview.setScaleY(sy + 0.2f);

                    FrameLayout.LayoutParams param = selectview.getTextParams();
                    int height = param.height;
                    int width = param.width;
                    int left = param.leftMargin;
                    int right = param.rightMargin;
                    int top = param.topMargin;
                    int bottom = param.bottomMargin;

                    Log.e("AAA", "onTouch:PosterMaker " + left);
                    Log.e("AAA", "onTouch:PosterMaker " + top);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    layoutParams.setMargins(left, top, right, bottom);

                    selectview.setLayoutParmasExistView(layoutParams, selectview.getTextRotation());

                }
            }

            // Zooming out is allowed while either scale is above 1. For example, 1.0 zoomed in
            // once becomes 1.2, one zoomOut brings it back to 1.0, and the next zoomOut only shows
            // the toast.
            @Override
            public void zoomOut() {
                if (selectview != null) {
                    float sx = selectview.getScaleX();
                    float sy = selectview.getScaleY();

                    if (sx > 1 || sy > 1) {
                        selectview.setScaleX(sx - 0.2f);
                        selectview.setScaleY(sy - 0.2f);

                        FrameLayout.LayoutParams param = selectview.getTextParams();

                        int height = param.height;
                        int width = param.width;
                        int left = param.leftMargin;
                        int right = param.rightMargin;
                        int top = param.topMargin;
                        int bottom = param.bottomMargin;

                        Log.e("AAA", "onTouch:PosterMaker " + left);
                        Log.e("AAA", "onTouch:PosterMaker " + top);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        layoutParams.setMargins(left, top, right, bottom);

                        selectview.setLayoutParmasExistView(layoutParams, selectview.getTextRotation());
                    } else {
                        Toast.makeText(DARWIN_POSTER_MAKER_PosterMaker.this, "Maximum Zoomout Limit Reached", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // The panel closes even when nothing was selected.
            @Override
            public void deleteView() {
                if (selectview != null) {
                    removeFromPoster(selectview);
                    selectview = null;
                }
                addTextPanel.setVisibility(View.GONE);
            }
        });
        // The first fragment is added rather than replaced because replaceThis is empty at this
        // point; later swaps use replace.
        fragmentTransaction.add(R.id.replaceThis, fragment);
        fragmentTransaction.commit();

        design.WITH(adjustIcon, 64, 200, 10, 10, 0, 0, Gravity.CENTER);
        design.WITH(fontIcon, 64, 200, 10, 10, 0, 0, Gravity.CENTER);
        design.WITH(iconColor, 64, 200, 10, 10, 0, 0, Gravity.CENTER);
        design.WITH(iconShadow, 64, 200, 10, 10, 0, 0, Gravity.CENTER);

        // A fresh adjust fragment is built with the same listener behavior as the one installed at
        // startup.
        adjustIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectTextPenal();
                adjustIcon.setImageResource(R.drawable.adjust_h);
                replaceFregment(new DARWIN_POSTER_MAKER_FragmentTextAdjust(new MoveTextListener() {
                    @Override
                    public void moveLeft() {
                        setTextStickerAtPostion(0, 0, 10, 0);
                    }

                    @Override
                    public void moveRight() {
                        GoveRight(10);
                    }

                    @Override
                    public void moveTop() {
                        setTextStickerAtPostion(10, 0, 0, 0);
                    }

                    @Override
                    public void moveBottom() {
                        GoveBottom(10);
                    }

                    @Override
                    public void copyText() {
                        if (selectview != null) {
                        selectview.HideBorderView();
                        editFONT = selectview.getTypeFace();
                        editColor = selectview.getTextColor();
                        editedPARAMS = null;
                        tempText(DARWIN_POSTER_MAKER_Constant.SelectedTextTemp);
                    }
                    }

                    @Override
                    public void editText() {
                        Intent i = new Intent(DARWIN_POSTER_MAKER_PosterMaker.this, DARWIN_POSTER_MAKER_AddText.class);
                        i.putExtra(DARWIN_POSTER_MAKER_Constant.EditText, DARWIN_POSTER_MAKER_Constant.SelectedTextTemp);
                        startActivity(i);
                        if (selectview != null) {
                            extras = null;
                            editedPARAMS = selectview.getTextParams();
                            editFONT = selectview.getTypeFace();
                            editColor = selectview.getTextColor();
                            removeFromPoster(selectview);
                            selectview = null;
                        }


                    }

                    @Override
                    public void zoomIn() {
                        if (selectview != null) {
                            float sx = selectview.getScaleX();
                            float sy = selectview.getScaleY();

                            selectview.setScaleX(sx + 0.2f);
                            selectview.setScaleY(sy + 0.2f);

                            FrameLayout.LayoutParams param = selectview.getTextParams();
                            int height = param.height;
                            int width = param.width;
                            int left = param.leftMargin;
                            int right = param.rightMargin;
                            int top = param.topMargin;
                            int bottom = param.bottomMargin;

                            Log.e("AAA", "onTouch:PosterMaker " + left);
                            Log.e("AAA", "onTouch:PosterMaker " + top);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                            layoutParams.setMargins(left, top, right, bottom);

                            selectview.setLayoutParmasExistView(layoutParams, selectview.getTextRotation());

                        }
                    }

                    @Override
                    public void zoomOut() {
                        if (selectview != null) {
                        float sx = selectview.getScaleX();
                        float sy = selectview.getScaleY();

                            if (sx > 1 || sy > 1) {
                                selectview.setScaleX(sx - 0.2f);
                                selectview.setScaleY(sy - 0.2f);
                                FrameLayout.LayoutParams param = selectview.getTextParams();
                                int height = param.height;
                                int width = param.width;
                                int left = param.leftMargin;
                                int right = param.rightMargin;
                                int top = param.topMargin;
                                int bottom = param.bottomMargin;

                                Log.e("AAA", "onTouch:PosterMaker " + left);
                                Log.e("AAA", "onTouch:PosterMaker " + top);
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                                layoutParams.setMargins(left, top, right, bottom);

                                selectview.setLayoutParmasExistView(layoutParams, selectview.getTextRotation());
                            } else {
                                Toast.makeText(DARWIN_POSTER_MAKER_PosterMaker.this, "Maximum Zoomout Limit Reached", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }


                    @Override
                    public void deleteView() {
                        if (selectview != null) {
                            removeFromPoster(selectview);
                            selectview = null;
                        }
                        addTextPanel.setVisibility(View.GONE);
                    }

                }));

            }
        });

        // The chosen font goes to the selected text only; new texts still take their font from
        // editFONT.
        fontIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectTextPenal();
                fontIcon.setImageResource(R.drawable.font_h);
                replaceFregment(new DARWIN_POSTER_MAKER_FragmentTextFont(new TextStyleClickListener() {
                    @Override
                    public void changeTypeFace(Typeface mFont) {

                        if (selectview != null) {
                            selectview.SetTextFontStyle(mFont);

                        }

                    }
                }));

            }
        });

        iconColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectTextPenal();
                iconColor.setImageResource(R.drawable.color_h);
                replaceFregment(new DARWIN_POSTER_MAKER_FragmentTextColor(new TextColoClickListener() {
                    @Override
                    public void changeColor(int color) {
                        if (selectview != null) {
                            selectview.SetTextColor(color);
                        }
                    }
                }));
            }
        });

        // The shadow tab reuses the color picker fragment, but routes the picked color to
        // SetTextShadow rather than SetTextColor.
        iconShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectTextPenal();
                iconShadow.setImageResource(R.drawable.shadow_h);
                replaceFregment(new DARWIN_POSTER_MAKER_FragmentTextColor(new TextColoClickListener() {
                    @Override
                    public void changeColor(int color) {
                        if (selectview != null) {
                            selectview.SetTextShadow(color);
                        }
                    }
                }));
            }
        });

    }

    /**
     * Shifts the selected text by subtracting top and left from the current top and left margins
     * and adding right and bottom to the right and bottom margins; width and height stay the same.
     * For example, leftMargin 100 with left 10 becomes 90.
     */
    void setTextStickerAtPostion(int top, int bottom, int left, int right) {
        if (selectview != null) {
            FrameLayout.LayoutParams param = selectview.getTextParams();
            int height = param.height;
            int width = param.width;
            left = param.leftMargin - left;
            right = param.rightMargin + right;
            top = param.topMargin - top;
            bottom = param.bottomMargin + bottom;

            Log.e("AAA", "onTouch:PosterMaker " + left);
            Log.e("AAA", "onTouch:PosterMaker " + top);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.setMargins(left, top, right, bottom);

            selectview.setLayoutParmasExistView(layoutParams, selectview.getTextRotation());
        }

    }

    /**
     * Moves the text right by adding space to leftMargin only, e.g. 100 becomes 110 for a space of
     * 10; the right margin is left as it was.
     */
    void GoveRight(int space) {
        if (selectview != null) {
            FrameLayout.LayoutParams param = selectview.getTextParams();
            int height = param.height;
            int width = param.width;
            int left = param.leftMargin + space;

            int right = param.rightMargin;
            int top = param.topMargin;
            int bottom = param.bottomMargin;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.setMargins(left, top, right, bottom);
            selectview.setLayoutParmasExistView(layoutParams, selectview.getTextRotation());
        }

    }

    /**
     * Removes a sticker or text from the poster together with its entry in selectedStickers, so
     * the entries stay aligned with the children of stickerLayout.
     */
    void removeFromPoster(View view) {
        // The view must be a child of stickerLayout at index 2 or more; a view that is not a child
        // gives index -1, and remove(-3) throws.
        selectedStickers.remove(stickerLayout.indexOfChild(view) - 2);
        stickerLayout.removeView(view);
    }

    /**
     * Replaces only the right margin in the view's current params and keeps the other three.
     */
    public static void setMarginRight(View view, int right) {
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, right, marginParams.bottomMargin);
    }


    /**
     * Moves the text down by adding space to topMargin, e.g. 50 becomes 60 for a space of 10.
     */
    void GoveBottom(int space) {
        if (selectview != null) {
            FrameLayout.LayoutParams param = selectview.getTextParams();
            int height = param.height;
            int width = param.width;
            int left = param.leftMargin;
            int right = param.rightMargin;
            int top = param.topMargin + space;
            int bottom = param.bottomMargin;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.setMargins(left, top, right, bottom);
            selectview.setLayoutParmasExistView(layoutParams, selectview.getTextRotation());
        }
    }

    /**
     * Replaces whatever fragment is currently shown in replaceThis with the given one.
     */
    void replaceFregment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.replaceThis, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Resets all four panel icons to their plain images; each caller then highlights the icon it
     * belongs to.
     */
    void unSelectTextPenal() {

        adjustIcon.setImageResource(R.drawable.adjust);
        fontIcon.setImageResource(R.drawable.font);
        iconColor.setImageResource(R.drawable.color);
        iconShadow.setImageResource(R.drawable.shadow);
    }

    /**
     * Adds a new text view holding the given string to stickerLayout. It takes its position from
     * editedPARAMS when set, and its font and color from editFONT and editColor when editFONT is
     * non-null.
     */
    void tempText(String tempString) {
        addTextPanel.setVisibility(View.VISIBLE);
        DARWIN_POSTER_MAKER_DragTextView view = new DARWIN_POSTER_MAKER_DragTextView(this, tempString);
        view.intializeview(R.mipmap.stictrans, R.mipmap.stictrans, R.mipmap.stictrans, R.drawable.border_textview, dpToPx(24));

        if (editedPARAMS != null) {
            view.setLayoutParmasExistViewJC(editedPARAMS);
        }
        if (editFONT != null) {
            view.SetTextFontStyle(editFONT);
            view.SetTextColor(editColor);
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // The box is scaled from the 1080 by 1920 reference onto the screen: on a 720 by 1280
        // screen with a 1080 by 1590 poster it is 720 * 1080 / 1080 = 720 wide and 1280 * 1590 /
        // 1920 = 1060 tall.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width * (DARWIN_POSTER_MAKER_Constant.selctedWidth) / 1080, height * (DARWIN_POSTER_MAKER_Constant.selectedHeight) / 1920);
        stickerLayout.addView(view, lp);
        // A null entry keeps selectedStickers aligned with the children of stickerLayout, because
        // text views have no sticker bitmap.
        selectedStickers.add(null);
        return;

    }


    /**
     * Converts dp to whole pixels at the display density; 24 dp at density 2.0 gives 48.
     */
    public int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }


    /**
     * This returns null for a null input. The radius is blurRadius, and ScriptIntrinsicBlur
     * accepts only values in (0, 25]. On API 17 and below the copy is returned without blur.
     */
    public Bitmap blur(Bitmap image) {
        if (image == null) {
            return null;
        }
        // The output is created from the input and then overwritten by the blur result;
        // RenderScript needs an Allocation for both the input and the output.
        Bitmap outputBitmap = Bitmap.createBitmap(image);
        final RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        if (Build.VERSION.SDK_INT > 17) {
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            theIntrinsic.setRadius(blurRadius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
        }
        // The RenderScript context is destroyed on each call, so each blur creates its own.
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Opens the given asset path and decodes it. It returns null when the asset cannot be opened,
     * or when BitmapFactory cannot decode it.
     */
    public Bitmap loadTemplateMainBg(String path) {
        AssetManager assetManager = getAssets();
        Bitmap bitmap;
        try (InputStream in = assetManager.open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Adds one template sticker at the given position, scale and rotation. The bitmap is copied,
     * and the copy is appended to selectedStickers before the view is added, which keeps index k -
     * 2 in saveAsDesign pointing at it.
     */
    private void createTemplate(Bitmap bitmap, float scale, float x, float y, int width, int height, float rotate) {
        final DARWIN_POSTER_MAKER_StickerView stickerView = new DARWIN_POSTER_MAKER_StickerView(this);

        Bitmap oldBitmap = Bitmap.createBitmap(bitmap);
        selectedStickers.add(oldBitmap);
        stickerView.setBitmapTemplate(oldBitmap, x, y, scale, rotate);
        // Deleting removes the sticker from mViews and, through removeFromPoster, from the layout
        // and from selectedStickers together.
        stickerView.setOperationListener(new DARWIN_POSTER_MAKER_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                removeFromPoster(stickerView);
            }

            @Override
            public void onEdit(DARWIN_POSTER_MAKER_StickerView sticker) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = sticker;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(DARWIN_POSTER_MAKER_StickerView sticker) {
                int position = mViews.indexOf(sticker);
                if (position == mViews.size() - 1) {
                    return;
                }
                DARWIN_POSTER_MAKER_StickerView stickerView = (DARWIN_POSTER_MAKER_StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerView);
            }

            @Override
            public void onColorClick(DARWIN_POSTER_MAKER_StickerView sticker) {


            }

        });

        int width1 = getResources().getDisplayMetrics().widthPixels;
        int height1 = getResources().getDisplayMetrics().heightPixels;


        // The sticker's box gets the template size scaled from the 1080 by 1920 reference onto the
        // screen, centered horizontally.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width1 * width / 1080, height1 * height / 1920);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        stickerLayout.addView(stickerView, lp);
        // imageLayout is resized to each template sticker's dimensions, so the last sticker added
        // decides its size.
        design._RelativeLayoutMargin(imageLayout, height, width, RelativeLayout.CENTER_HORIZONTAL, 0, 0, 0, 0);

        stickerView.setSizeTemplate(scale, x, y, rotate);


        // The ids come from a random value in [0, 100), so two stickers can get the same id;
        // saveAsDesign reads each sticker from the child at hand, not by its id.
        stickerView.setId(new Random().nextInt(100));
        mViews.add(stickerView);
        // Unlike a picked sticker, a template sticker becomes the current one without its edit
        // frame, so the template opens with no frame shown.
        setCurrentEditTemplate(stickerView);
    }


    /**
     * Works only when some app can handle the capture Intent. A new MediaStore row is inserted to
     * give the camera a target Uri, and read and write permissions on that Uri are granted to the
     * camera app.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, fromCAMERA);
        }
    }

    /**
     * Only OK results are handled. Gallery and camera images are resized to 500 pixels on the
     * longer side and left in Constant.stickerBitmap, which the onResume that follows turns into a
     * sticker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {


            if (requestCode == fromGALLERY) {
                DARWIN_POSTER_MAKER_Constant.stickerBitmap = getResizedBitmap(helper.getBitmapFromUri(data.getData()), 500);
            }

            if (requestCode == fromCAMERA) {
                DARWIN_POSTER_MAKER_Constant.stickerBitmap = getResizedBitmap(helper.getBitmapFromUri(fileUri), 500);

            }
            // Returning from the background picker shows Constant.finalBitmap when it is non-null;
            // the image is cleared first, so the view updates even if the same bitmap object is
            // set again.
            if (requestCode == reqBG) {
                if (DARWIN_POSTER_MAKER_Constant.finalBitmap != null) {
                    selectedImage.setImageBitmap(null);
                    selectedImage.setImageBitmap(DARWIN_POSTER_MAKER_Constant.finalBitmap);
                }
            }

        }


    }


    /**
     * Hides the effect panel and resets the effect icon to its plain image.
     */
    void unSelectBottomPanel() {
        effectPanel.setVisibility(View.GONE);
        iconEffect.setImageResource(R.drawable.effect);
    }

    /**
     * Resets the three effect category icons to their plain images before one of them is
     * highlighted.
     */
    void unSelectEffectCategory() {
        grediantIcon.setImageResource(R.drawable.gradient);
        textureIcon.setImageResource(R.drawable.texture);
        watercolorIcon.setImageResource(R.drawable.water_color);
    }

    /**
     * Applies whatever the other screens left in Constant, in this order: a picked sticker, a
     * saved design or a rescaled background, then a new text. Each field that is consumed is
     * cleared, so that the next resume does not add it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The overlay is resized on each resume because the selected poster size can change while
        // this screen is in the background.
        design._RelativeLayoutMargin(effectImage, DARWIN_POSTER_MAKER_Constant.selectedHeight, DARWIN_POSTER_MAKER_Constant.selctedWidth, RelativeLayout.CENTER_HORIZONTAL, 0, 0, 0, 0);

        // stickerBitmap is cleared only after the add returns, which
        // addDARWIN_POSTER_MAKER_StickerView relies on because it reads the field's width itself.
        if (DARWIN_POSTER_MAKER_Constant.stickerBitmap != null) {
            addDARWIN_POSTER_MAKER_StickerView(DARWIN_POSTER_MAKER_Constant.stickerBitmap);
            DARWIN_POSTER_MAKER_Constant.stickerBitmap = null;
        }

        // Restores a saved design from its database rows. The first row supplies the background
        // and the poster size, so the list must not be empty or get(0) throws. Then every row with
        // a sticker bitmap adds a sticker, and every row with a text adds a text.
        if (DARWIN_POSTER_MAKER_Constant.selectedPosterId != null) {
            ArrayList<DARWIN_POSTER_MAKER_SaveDesign> designs = db.getSelectedData(DARWIN_POSTER_MAKER_Constant.selectedPosterId);

            if (DARWIN_POSTER_MAKER_Constant.finalBitmap != null) {
                selectedImage.setImageBitmap(null);
                selectedImage.setImageBitmap(DARWIN_POSTER_MAKER_Constant.finalBitmap);
            } else {
                selectedImage.setImageBitmap(designs.get(0).getMainBmp());
                DARWIN_POSTER_MAKER_Constant.finalBitmap = designs.get(0).getMainBmp();
            }
            selectedImage.setScaleType(ImageView.ScaleType.FIT_XY);
            new DARWIN_POSTER_MAKER_DesignHelper(this)._RelativeLayoutMargin(selectedImage, designs.get(0).getmHeight(), designs.get(0).getmWidth(), RelativeLayout.CENTER_HORIZONTAL, 0, 0, 0, 0);
            for (int i = 0; i < designs.size(); i++) {

                if (designs.get(i).getStcikerBmp() != null) {
                    addDARWIN_POSTER_MAKER_StickerViewIfNeeded(designs.get(i).getStcikerBmp(), designs.get(i).getmScale(), designs.get(i).getmX(), designs.get(i).getmY(), designs.get(i).getmWidth(), designs.get(i).getmHeight(), designs.get(i).getmRotation());
                }
                // The poster size is written on each row, so the last row decides the size used by
                // the text boxes added next.
                DARWIN_POSTER_MAKER_Constant.selctedWidth = designs.get(i).getmWidth();
                DARWIN_POSTER_MAKER_Constant.selectedHeight = designs.get(i).getmHeight();
                System.out.println("--JC-- new String " + designs.get(i).getStickerText() + " new Size" + designs.get(i).getStickerTextSize());
                if (designs.get(i).getStickerText() != null) {
                    addTextFromCreated(designs.get(i).getStickerText(), designs.get(i).getStickerTextSize(), designs.get(i).getTypefaces(), designs.get(i).gettColor(), designs.get(i).getTheight(), designs.get(i).getTwidth(), designs.get(i).getMtop(), designs.get(i).getMbottom(), designs.get(i).getMleft(), designs.get(i).getmRight(), designs.get(i).gettRotation(), designs.get(i).getmScale());
                }
            }
            // Cleared so that later resumes, for example after picking a sticker, do not load the
            // same design again.
            DARWIN_POSTER_MAKER_Constant.selectedPosterId = null;
        } else {
            // This branch needs finalBitmap to be set and both selected sizes to be positive,
            // because scaleBitmap reads the bitmap's size and creates a bitmap of the selected
            // size.
            selectedImage.setImageBitmap(scaleBitmap(DARWIN_POSTER_MAKER_Constant.finalBitmap, DARWIN_POSTER_MAKER_Constant.selctedWidth, DARWIN_POSTER_MAKER_Constant.selectedHeight));
            selectedImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // The text panel is hidden on every resume; tempText below shows it again when a new text
        // arrives.
        addTextPanel.setVisibility(View.GONE);
        if (selectview != null) {
            selectview.HideBorderView();
        }

        if (DARWIN_POSTER_MAKER_Constant.selectedString != null) {
            tempText(DARWIN_POSTER_MAKER_Constant.selectedString);
            DARWIN_POSTER_MAKER_Constant.selectedString = null;
        }


    }

    /**
     * Rebuilds a text from template or saved values: the view gets the saved box size and margins,
     * the color and the rotation. Its outer box in stickerLayout is sized from the selected poster
     * size, and a null entry is added to selectedStickers to keep the indices aligned.
     */
    void addTextFromCreated(String mUrl, float textSize, String typefaces, int textColor, int fHeight, int fWidth, int mTop, int
            mBottom, int mLeft, int mRight, float mRota, float mScale) {
        addTextPanel.setVisibility(View.VISIBLE);
        final DARWIN_POSTER_MAKER_DragTextView texted = new DARWIN_POSTER_MAKER_DragTextView(DARWIN_POSTER_MAKER_PosterMaker.this, mUrl);
        texted.intializeview(R.mipmap.stictrans, R.mipmap.stictrans, R.mipmap.stictrans, R.drawable.border_textview, dpToPx(24));
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(fWidth, fHeight);
        param.setMargins(mLeft, mTop, mRight, mBottom);
        texted.SetTextColor(textColor);
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        if (selectview != null) {
            selectview.HideBorderView();
            selectview.setScaleX(mScale);
            selectview.setScaleY(mScale);
        }

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width * (DARWIN_POSTER_MAKER_Constant.selctedWidth) / 1080, height * (DARWIN_POSTER_MAKER_Constant.selectedHeight) / 1920);
        texted.setLayoutParmasExistView(param, mRota);
        stickerLayout.addView(texted, lp);
        selectedStickers.add(null);

    }

    /**
     * Adds a sticker picked from the gallery or camera at half scale, in edit mode and on top of
     * mViews.
     */
    private void addDARWIN_POSTER_MAKER_StickerView(Bitmap bitmap) {
        final DARWIN_POSTER_MAKER_StickerView stickerView = new DARWIN_POSTER_MAKER_StickerView(this);

        Bitmap oldBitmap = Bitmap.createBitmap(bitmap);
        selectedStickers.add(oldBitmap);

        System.out.println("HEADECH : old height : width" + oldBitmap.getHeight() + " : " + oldBitmap.getWidth());
        stickerView.setImageBitmap(oldBitmap);
        stickerView.setOperationListener(new DARWIN_POSTER_MAKER_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                removeFromPoster(stickerView);
            }

            @Override
            public void onEdit(DARWIN_POSTER_MAKER_StickerView sticker) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = sticker;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(DARWIN_POSTER_MAKER_StickerView sticker) {
                int position = mViews.indexOf(sticker);
                if (position == mViews.size() - 1) {
                    return;
                }
                DARWIN_POSTER_MAKER_StickerView stickerView = (DARWIN_POSTER_MAKER_StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerView);
            }

            @Override
            public void onColorClick(DARWIN_POSTER_MAKER_StickerView sticker) {

            }
        });

        // The sticker's box is the selected poster size scaled onto the screen, as in tempText.
        int w = DARWIN_POSTER_MAKER_Constant.selctedWidth;
        int h = DARWIN_POSTER_MAKER_Constant.selectedHeight;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width * w / 1080, height * h / 1920);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        stickerLayout.addView(stickerView, lp);

        // The start x is a quarter of the poster width minus a quarter of the bitmap width; e.g. a
        // 1080-wide poster and a 500-wide bitmap give 270 - 125 = 145.
        tempX = (DARWIN_POSTER_MAKER_Constant.selctedWidth / 4) - (DARWIN_POSTER_MAKER_Constant.stickerBitmap.getWidth() / 4);
        tempY = stickerView.getRotation();

        stickerView.setSize(0.5f, tempX, tempY, 0);
        System.out.println("--JC-- Old " + "X " + tempX + " Old Y " + tempY);

        stickerView.setId(new Random().nextInt(100));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);

    }

    /**
     * Restores a sticker from a saved design row with its saved position, scale and rotation, and
     * makes it the sticker in edit mode. As in createTemplate, imageLayout takes this sticker's
     * saved dimensions.
     */
    private void addDARWIN_POSTER_MAKER_StickerViewIfNeeded(Bitmap bitmap, float scale, float x, float y, int width, int height, float rotate) {
        System.out.println("--JC-- save " + "X " + x + " save Y " + y + " save scale " + scale);
        final DARWIN_POSTER_MAKER_StickerView stickerView = new DARWIN_POSTER_MAKER_StickerView(this);

        Bitmap oldBitmap = Bitmap.createBitmap(bitmap);
        selectedStickers.add(oldBitmap);

        System.out.println("HEADECH : new height : width" + oldBitmap.getHeight() + " : " + oldBitmap.getWidth());

        stickerView.setBitmapTemplate(oldBitmap, x, y, scale, rotate);

        stickerView.setOperationListener(new DARWIN_POSTER_MAKER_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                removeFromPoster(stickerView);
            }

            @Override
            public void onEdit(DARWIN_POSTER_MAKER_StickerView sticker) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = sticker;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(DARWIN_POSTER_MAKER_StickerView sticker) {
                int position = mViews.indexOf(sticker);
                // Unlike the other sticker listeners, this also rotates the sticker by 45 as it
                // moves it to the end of mViews.
                DARWIN_POSTER_MAKER_StickerView stickerView = (DARWIN_POSTER_MAKER_StickerView) mViews.remove(position);
                mViews.add(stickerView);
                stickerView.rotateSticker(45);

            }

            @Override
            public void onColorClick(DARWIN_POSTER_MAKER_StickerView sticker) {

            }
        });

        int width1 = getResources().getDisplayMetrics().widthPixels;
        int height1 = getResources().getDisplayMetrics().heightPixels;


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width1 * width / 1080, height1 * height / 1920);
        design._RelativeLayoutMargin(imageLayout, height, width, RelativeLayout.CENTER_HORIZONTAL, 0, 0, 0, 0);

        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        stickerLayout.addView(stickerView, lp);
        stickerView.setId(new Random().nextInt(100));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Puts the given sticker in edit mode after switching off the previous one, and drops any text
     * selection so that only one element looks selected.
     */
    private void setCurrentEdit(DARWIN_POSTER_MAKER_StickerView sticker) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        mCurrentView = sticker;
        mCurrentView.setInEdit(true);
        if (selectview != null) {
            selectview.HideBorderView();
        }
        selectview = null;
    }

    /**
     * Makes the sticker current but leaves its edit frame off; the template path uses this so that
     * a freshly loaded template shows no frame.
     */
    private void setCurrentEditTemplate(DARWIN_POSTER_MAKER_StickerView sticker) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        mCurrentView = sticker;

        mCurrentView.setInEdit(false);
    }

    public void onClickBack(View view) {
        onBackPressed();
    }

    /**
     * Draws bm into a new ARGB_8888 bitmap of the given size, stretching each axis on its own;
     * e.g. a 540 by 795 source drawn to 1080 by 1590 scales by 2.0 on both axes.
     */
    public Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        Bitmap resizedBitmap = Bitmap.createBitmap(
                newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float scaleX = newWidth / (float) bm.getWidth();
        float scaleY = newHeight / (float) bm.getHeight();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY);

        Canvas canvas = new Canvas(resizedBitmap);
        canvas.drawBitmap(bm, scaleMatrix, new Paint());

        return resizedBitmap;
    }

    /**
     * Hides the text border before the save dialog opens, so that it does not appear in the saved
     * image; the dialog calls back to either saveImage or saveDesign.
     */
    public void onClickDone(View view) {
        if (selectview != null) {
            selectview.HideBorderView();
        }
        selectview = null;
        DARWIN_POSTER_MAKER_SaveAsDialog dialog = new DARWIN_POSTER_MAKER_SaveAsDialog();
        saveAsImageClick = new myOnClickListener() {
            @Override
            public void saveImage() {
                new SaveAsImageAsync().execute();
            }

            @Override
            public void saveDesign() {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                new SaveAsPosterAsync().execute();
            }
        };
        dialog.showDialog(this, saveAsImageClick);


    }


    /**
     * Saves the layout as a design: the sticker frame is switched off and the progress overlay
     * shown on the UI thread, then saveAsDesign runs in doInBackground.
     */
    public class SaveAsPosterAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }

            progrssLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            saveAsDesign();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progrssLayout.setVisibility(View.GONE);
            Toast.makeText(DARWIN_POSTER_MAKER_PosterMaker.this, "your design saved successfully.!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders stickerLayout to a PNG file in doInBackground. On success the editor finishes and
     * opens the last screen; on failure it stays open and shows a toast.
     */
    public class SaveAsImageAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }

            progrssLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Bitmap b = getBitmapFromView(stickerLayout);
            saveBitmap(b);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progrssLayout.setVisibility(View.GONE);
            if (DARWIN_POSTER_MAKER_Constant.SavedImage == null) {
                Toast.makeText(DARWIN_POSTER_MAKER_PosterMaker.this, "your image could not be saved.", Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
            startActivity(new Intent(DARWIN_POSTER_MAKER_PosterMaker.this, DARWIN_POSTER_MAKER_Last.class));
        }

        /**
         * An existing file with the same name is deleted and recreated. SavedImage is set, and the
         * media scanner notified, only when the file is written; otherwise SavedImage is null.
         */
        public void saveBitmap(Bitmap bitmap) {
            File folder = new File(DARWIN_POSTER_MAKER_Main.output);
            folder.mkdirs();
            // The name is the app name followed by the current time in milliseconds, so successive
            // saves get different files.
            String fname = DARWIN_POSTER_MAKER_PosterMaker.this.getResources().getString(R.string.app_name) + System.currentTimeMillis() + ".png";
            File file = new File(folder, fname);
            String resultFile = file.getPath();
            DARWIN_POSTER_MAKER_Constant.SavedImage = null;
            if (file.exists())
                file.delete();
            try {
                if (!file.exists())
                    file.createNewFile();
                try (FileOutputStream fileOut = new FileOutputStream(file)) {
                    // A false result from compress is turned into an IOException, so it ends in
                    // the same catch block and SavedImage stays null.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOut))
                        throw new IOException("the PNG was not written");
                }
                DARWIN_POSTER_MAKER_Constant.SavedImage = file.getAbsolutePath();
                // The scan broadcast makes the new file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(resultFile)));
                sendBroadcast(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes one row per child of stickerLayout under one design name, derived from the number of
     * stored designs: 4 stored designs give "data_5". Each row carries the background, the current
     * sticker or text values, a snapshot of the whole layout, and the selected poster size.
     */
    void saveAsDesign() {
        int viewCount = stickerLayout.getChildCount();
        String saveStringName = "data_" + (db.getProfilesCount() + 1L);
        Bitmap mainBg = null;
        Bitmap selectedStkr = null;
        float mScale = 0;
        float mX = 0;
        float mY = 0;
        float mRota = 0;
        String text = null;
        String typefaces = null;
        float textSize = 0;
        int textColor = Color.BLACK;
        int fHeight = 0;
        int fWidth = 0;
        int mTop = 0;
        int mBottom = 0;
        int mLeft = 0;
        int mRight = 0;
        float mRotate = 0;

        for (int k = 0; k < viewCount; k++) {

            View v = stickerLayout.getChildAt(k);

            // Child 0 is captured as the background and scaled to 500 pixels on its longer side;
            // every row of the design stores this same image.
            if (k == 0) {
                mainBg = getResizedBitmap(getBitmapFromView(v), 500);
            }
            if (v instanceof DARWIN_POSTER_MAKER_StickerView) {
                DARWIN_POSTER_MAKER_StickerView stickerView = (DARWIN_POSTER_MAKER_StickerView) v;
                // The index is k - 2 because selectedStickers gets one entry for each sticker or
                // text view added, while the layout also holds two children at indices 0 and 1
                // before them. Child 0 is captured as the main background. If the number of
                // leading children changes, this offset must change with it, or the wrong bitmap
                // is saved, or get(-1) or get(-2) throws. Removals keep the two aligned through
                // removeFromPoster.
                selectedStkr = getResizedBitmap(selectedStickers.get(k - 2), 500);
                mScale = stickerView.getS_();
                mX = stickerView.getX_();
                mY = stickerView.getY_();
                mRota = stickerView.getRotation();
                text = null;

            }
            // Text rows store the box size, margins, rotation, color and scale so that
            // addTextFromCreated can rebuild the view; typefaces is stored as an empty string.
            if (v instanceof DARWIN_POSTER_MAKER_DragTextView) {
                DARWIN_POSTER_MAKER_DragTextView textView = (DARWIN_POSTER_MAKER_DragTextView) v;
                selectedStkr = null;
                FrameLayout.LayoutParams param = textView.getTextParams();
                text = textView.getTextString();
                textSize = textView.getTextSize();

                textColor = textView.getTextColor();

                fHeight = param.height;
                fWidth = param.width;
                mTop = param.topMargin;
                mBottom = param.bottomMargin;
                mLeft = param.leftMargin;
                mRight = param.rightMargin;
                mRotate = textView.getTextRotation();

                mScale = v.getScaleX();
                typefaces = "";
            }

            // The whole layout is captured again for each child, so every row holds a full
            // snapshot.
            Bitmap b = getResizedBitmap(getBitmapFromView(stickerLayout), 500);
            // One database row is written for every child of stickerLayout, including the first.
            // The fields set by an earlier sticker or text child stay in the local variables and
            // are written again in later rows, unless a later child overwrites them. A sticker
            // resets the text and a text resets the sticker, so each row restores one view.
            db.insertData(saveStringName, mainBg, selectedStkr, b, mScale, mX, mY, DARWIN_POSTER_MAKER_Constant.selectedHeight, DARWIN_POSTER_MAKER_Constant.selctedWidth, mRota, text, typefaces, textSize, textColor, fHeight, fWidth, mTop, mBottom, mLeft, mRight, mRotate);
        }

    }

    /**
     * Scales bm so that its longer side becomes newHeight and keeps the aspect ratio: 1000 by 500
     * has ratio 2 and gives 500 by 250, 500 by 1000 gives 250 by 500, and a square takes the else
     * branch and gives 500 by 500.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float ratio = width / (float) height;

        if ((width / (float) height) > 1) {
            width = newHeight;
            height = (int) (newHeight / ratio);
        } else {
            width = (int) (newHeight * ratio);
            height = newHeight;
        }

        return Bitmap.createScaledBitmap(bm, width, height, true);
    }

    /**
     * Draws the view's background and then the view itself into a new bitmap of the view's current
     * size; the view must already be laid out, since a zero width or height makes createBitmap
     * throw.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onAddViewListener(DARWIN_POSTER_MAKER_DragTextView dragTextView) {
        selectview = dragTextView;
    }

    /**
     * The tapped view's grandparent must be the DragTextView, or the cast throws. A newly selected
     * text shows its border, and all other text views in stickerLayout hide theirs; the Runnable
     * is run directly on this thread, not posted.
     */
    @Override
    public void onTapListener(View v) {
        DARWIN_POSTER_MAKER_DragTextView tapped = (DARWIN_POSTER_MAKER_DragTextView) v.getParent().getParent();
        if (tapped != selectview) {
            selectview = tapped;
            selectview.ShowBorderView(R.drawable.border_textview);
            new Runnable() {
                @Override
                public void run() {
                    int count = stickerLayout.getChildCount();
                    for (int k = 0; k < count; k++) {
                        if (stickerLayout.getChildAt(k) instanceof DARWIN_POSTER_MAKER_DragTextView) {
                            DARWIN_POSTER_MAKER_DragTextView viewCheck = (DARWIN_POSTER_MAKER_DragTextView) stickerLayout.getChildAt(k);
                            if (viewCheck != selectview) {
                                viewCheck.HideBorderView();
                            }
                        }
                    }
                }
            }.run();
        }
    }

    @Override
    public void onSingleTapOnTextView() {
        if (selectview != null) {
            DARWIN_POSTER_MAKER_Constant.SelectedTextTemp = selectview.getTextString();
        }
        addTextPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextDeleteTapListener() {
        if (selectview != null) {
            removeFromPoster(selectview);
            selectview = null;
        }
        addTextPanel.setVisibility(View.GONE);
    }

    /**
     * Always returns false, whatever the size check reports.
     */
    @Override
    public boolean onSizeLessExceed(boolean isLess) {
        return false;
    }

    @Override
    public void onDoubleTapOnTextView() {

    }

    @Override
    public void onLayoutParamsTvModified(FrameLayout.LayoutParams _params) {

    }

    /**
     * Null until loadInterstitial runs in onCreate; the iconBg listener checks isLoaded before
     * showing it.
     */
    InterstitialAd interstitialAd;

    /**
     * The ad unit id comes from a string resource, and the request is built by ConsentSDK so that
     * it carries the user's consent choice.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }
}
