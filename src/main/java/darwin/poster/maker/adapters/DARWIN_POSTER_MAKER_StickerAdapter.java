/*
 * A BaseAdapter for an AbsListView, where each cell is a new ImageView as wide as its column and a
 * third of the display width tall. getView ignores convertView and decodes the sticker from assets
 * on each call, so nothing is recycled. The context has to be an Activity, since a tap casts it to
 * close that screen.
 */
package darwin.poster.maker.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

import java.util.ArrayList;

/**
 * The stickers of one category, from assets stickers/<category>/. A tap hands the sticker to the
 * poster screen through Constant.stickerBitmap, which its onResume adds, and closes this screen.
 */
public class DARWIN_POSTER_MAKER_StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> stickers;
    private final String category;
    private final DARWIN_POSTER_MAKER_UtilMini util;

    public DARWIN_POSTER_MAKER_StickerAdapter(Context context, ArrayList<String> stickers, String category) {
        this.context = context;
        this.stickers = stickers;
        this.category = category;
        util = new DARWIN_POSTER_MAKER_UtilMini(context);
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives the file name, not the decoded bitmap.
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so they hold only while the list stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().widthPixels / 3));
        // final so the click handler hands over the very bitmap this cell shows, without a second
        // decode.
        final Bitmap sticker = util.getBitmapFromAsset("stickers/" + category + "/" + stickers.get(position));
        image.setImageBitmap(sticker);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before finish so the value is already in place when the screen below comes
                // back.
                DARWIN_POSTER_MAKER_Constant.stickerBitmap = sticker;
                ((Activity) context).finish();
            }
        });
        return image;
    }
}
