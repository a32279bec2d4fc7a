/*
 * Turns each ratio model into a white, centred text cell a sixth of the display wide that shows
 * only the label; the model's size values are not read here. It attaches no click handling, and
 * binding only sets the text on a reused cell.
 */
package darwin.poster.maker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import darwin.poster.maker.models.DARWIN_POSTER_MAKER_RatioModel;

import java.util.ArrayList;

/** The crop screen's ratios, each by its label; taps are read by position. */
public class DARWIN_POSTER_MAKER_ScaleTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<DARWIN_POSTER_MAKER_RatioModel> ratios;

    public DARWIN_POSTER_MAKER_ScaleTypeAdapter(Context context, ArrayList<DARWIN_POSTER_MAKER_RatioModel> ratios) {
        this.context = context;
        this.ratios = ratios;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setLayoutParams(new RecyclerView.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 6, ViewGroup.LayoutParams.MATCH_PARENT));
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract and itemView is all
        // that is needed.
        return new RecyclerView.ViewHolder(label) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(ratios.get(position).getLabel());
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }
}
