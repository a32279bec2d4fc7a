/*
 * A single callback that receives a chosen Typeface for text.
 */
package darwin.poster.maker.interfaces;

import android.graphics.Typeface;

public interface TextStyleClickListener {
    void changeTypeFace(Typeface typeface);
}
