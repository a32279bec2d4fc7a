/*
 * Shows the images of one assets folder as thumbnails, each stretched to fill a cell a sixth of
 * the display wide, decoding each from assets on every bind with no cache. Binding is done by
 * setEffect, so any other ImageView can show the image at a given position the same way.
 */
package darwin.poster.maker.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

import java.util.ArrayList;

/** The effects of one assets folder as thumbnails; setEffect shows one of them on a view. */
public class DARWIN_POSTER_MAKER_EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<String> effects;
    /**
     * The assets folder that each name in effects is relative to, given without a trailing slash.
     */
    private final String folder;
    private final DARWIN_POSTER_MAKER_UtilMini util;

    public DARWIN_POSTER_MAKER_EffectAdapter(Context context, ArrayList<String> effects, String folder) {
        this.context = context;
        this.effects = effects;
        this.folder = folder;
        util = new DARWIN_POSTER_MAKER_UtilMini(context);
    }

    public void setEffect(ImageView effectView, int position) {
        // With folder backgrounds and name a.png this reads backgrounds/a.png.
        effectView.setImageBitmap(util.getBitmapFromAsset(folder + "/" + effects.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(context);
        // FIT_XY ignores the image's aspect ratio.
        thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        thumb.setLayoutParams(new RecyclerView.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 6, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(thumb) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setEffect((ImageView) holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }
}
