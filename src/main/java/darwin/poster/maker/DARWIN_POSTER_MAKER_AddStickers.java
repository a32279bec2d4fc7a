/*
 * Runs a sticker picker: a horizontal strip of category thumbnails sits above a grid of stickers,
 * both filled from asset folders. onCreate loads the default "birthday" stickers and the category
 * thumbnails before bindViews gives each list to its adapter. The static setStickerCategory swaps
 * the grid's contents for another category without needing an instance. It relies on the static
 * helper and stickerGrid, which onCreate and bindViews set, so it only works once this activity
 * has been created.
 */
package darwin.poster.maker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_CategoryAdapter;
import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_ItemOffsetDecoration;
import darwin.poster.maker.adapters.DARWIN_POSTER_MAKER_StickerAdapter;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_DesignHelper;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

import java.util.ArrayList;

public class DARWIN_POSTER_MAKER_AddStickers extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RelativeLayout topBar;
    private ImageView backIcon;
    /**
     * Static so setStickerCategory can reach it; it always holds the grid of the most recently
     * created instance.
     */
    static GridView stickerGrid;
    LinearLayout bottomPanel;
    ArrayList<String> stickerCatList = new ArrayList<String>();
    /**
     * Shared with setStickerCategory, which points it at a new list on each category change
     * instead of appending.
     */
    static ArrayList<String> stickerList = new ArrayList<String>();
    /**
     * Assigned in onCreate; setStickerCategory dereferences it, so calling that method earlier
     * throws a NullPointerException.
     */
    static DARWIN_POSTER_MAKER_UtilMini helper;

    /**
     * Rebuilds the grid from the files under "stickers/" plus the category name, so "birthday"
     * reads "stickers/birthday", and passes the name on to the adapter.
     */
    public static void setStickerCategory(Context ActivityContext, String selectedCategory){
        // Empties the old list object before the field is reassigned, so anything still holding
        // that object sees it empty.
        stickerList.removeAll(stickerList);
        stickerList = helper.getAssetFolderFiles("stickers/" + selectedCategory);
        stickerGrid.setAdapter(new DARWIN_POSTER_MAKER_StickerAdapter(ActivityContext, stickerList, selectedCategory));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.darwin_poster_maker_activity_add_stickers);
        helper = new DARWIN_POSTER_MAKER_UtilMini(this);
        // The default folder matches the "birthday" category that bindViews gives the first grid
        // adapter.
        stickerList = helper.getAssetFolderFiles("stickers/birthday");
        stickerCatList = helper.getAssetFolderFiles("sticker_category/category_unselected");
        // Runs after both lists load, because the adapters receive the lists when they are built.
        bindViews();
    }

    private void bindViews() {
        topBar = findViewById(R.id.topBar);
        backIcon = findViewById(R.id.backIcon);
        stickerGrid = findViewById(R.id.stickerGrid);

        bottomPanel = findViewById(R.id.bottomPanel);
        recyclerView = findViewById(R.id.recycler_view_1);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Adds the spacing given by R.dimen.item_offset_ around each category item.
        DARWIN_POSTER_MAKER_ItemOffsetDecoration decoration = new DARWIN_POSTER_MAKER_ItemOffsetDecoration(this, R.dimen.item_offset_);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(new DARWIN_POSTER_MAKER_CategoryAdapter(this, stickerCatList));

        stickerGrid.setAdapter(new DARWIN_POSTER_MAKER_StickerAdapter(this, stickerList, "birthday"));

        // The top bar and the bottom panel get the same 150 and 1080 arguments, and the back icon
        // is sized and placed the same way as on the text screen.
        new DARWIN_POSTER_MAKER_DesignHelper(this)._ViewParamsLinearLayout(topBar, 150, 1080);
        new DARWIN_POSTER_MAKER_DesignHelper(this)._RelativeLayoutMargin(backIcon, 60, 60, 15, 0, 0, 20, 20);
        new DARWIN_POSTER_MAKER_DesignHelper(this)._ViewParamsLinearLayout(bottomPanel, 150, 1080);
    }

    public void onClickBack(View v) {
        finish();
    }
}
