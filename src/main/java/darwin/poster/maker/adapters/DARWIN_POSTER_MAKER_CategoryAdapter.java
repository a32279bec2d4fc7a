/*
 * Keeps one selected position and, on a tap, moves it and redraws every icon so only the tapped
 * one shows its selected look. The same tap hands the category to the sticker screen through its
 * static setStickerCategory. Each icon is a sixth of the display width wide and as tall as the
 * list.
 */
package darwin.poster.maker.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import darwin.poster.maker.DARWIN_POSTER_MAKER_AddStickers;
import darwin.poster.maker.util.DARWIN_POSTER_MAKER_UtilMini;

import java.util.ArrayList;

/**
 * The sticker categories, one icon each from sticker_category/category_unselected; the chosen one
 * shows its twin from category_selected. An icon's name without its extension is the category's
 * folder under stickers/.
 */
public class DARWIN_POSTER_MAKER_CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<String> categories;
    private final DARWIN_POSTER_MAKER_UtilMini util;
    // The first category, birthday, is the one the sticker screen opens on.
    private int selected = 0;

    public DARWIN_POSTER_MAKER_CategoryAdapter(Context context, ArrayList<String> categories) {
        this.context = context;
        this.categories = categories;
        util = new DARWIN_POSTER_MAKER_UtilMini(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new RecyclerView.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 6, ViewGroup.LayoutParams.MATCH_PARENT));
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract and nothing beyond
        // itemView is needed.
        return new RecyclerView.ViewHolder(icon) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final String file = categories.get(position);
        // The code expects both folders to hold files of the same names; at position 2 with
        // selected 0 the icon comes from category_unselected.
        String look = position == selected ? "category_selected/" : "category_unselected/";
        ((ImageView) holder.itemView).setImageBitmap(util.getBitmapFromAsset("sticker_category/" + look + file));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, since the position given to onBindViewHolder can be out of
                // date by then.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                // For birthday.png this passes birthday; every icon name needs an extension,
                // because the text before its last dot is taken as the category.
                DARWIN_POSTER_MAKER_AddStickers.setStickerCategory(context, file.substring(0, file.lastIndexOf('.')));
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
