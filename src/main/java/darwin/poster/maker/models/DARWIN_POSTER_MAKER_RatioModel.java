package darwin.poster.maker.models;

import android.graphics.Bitmap;

/** One row of the crop screen's ratio list: the poster size it gives (height first) and its label. */
public class DARWIN_POSTER_MAKER_RatioModel {
    private final int h;
    private final int w;
    private final String label;

    /**
     * The bitmap is not kept. h comes before w, so swapped arguments turn a portrait size into a
     * landscape one.
     */
    public DARWIN_POSTER_MAKER_RatioModel(Bitmap bitmap, int h, int w, String label) {
        this.h = h;
        this.w = w;
        this.label = label;
    }

    public int getH() {
        return h;
    }

    public int getW() {
        return w;
    }

    public String getLabel() {
        return label;
    }
}
