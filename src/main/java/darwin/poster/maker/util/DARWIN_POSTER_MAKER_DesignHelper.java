/*
 * Turns sizes and margins given in 1080x1920 design units into screen pixels and sets them as
 * LinearLayout or RelativeLayout params on a view. Widths and left or right margins scale with the
 * screen width, and heights and top or bottom margins scale with the screen height. Integer
 * division truncates each result.
 */
package darwin.poster.maker.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Sets a view's layout params from sizes in the 1080x1920 design space, scaled to the screen.
 * Height comes before width, and margins come as top, bottom, left, right.
 */
public class DARWIN_POSTER_MAKER_DesignHelper {
    /**
     * Read once at construction, so a later change in screen size is not picked up.
     */
    private final int screenWidth;
    private final int screenHeight;

    public DARWIN_POSTER_MAKER_DesignHelper(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    private int w(int width) {
        // Example: on a 1440 px wide screen, 540 units gives 540*1440/1080 = 720 px.
        return screenWidth * width / 1080;
    }

    private int h(int height) {
        // Example: on a 2560 px tall screen, 192 units gives 256 px.
        return screenHeight * height / 1920;
    }

    public void _ViewParamsLinearLayout(View v, int height, int width) {
        v.setLayoutParams(new LinearLayout.LayoutParams(w(width), h(height)));
    }

    public void _ViewParamsRelativeLayout(View v, int height, int width) {
        v.setLayoutParams(new RelativeLayout.LayoutParams(w(width), h(height)));
    }

    public void _RelativeLayoutMargin(View v, int height, int width, int rule, int top, int bottom, int left, int right) {
        // Passes the same rule twice; adding a rule again only sets it again.
        twoMargin(v, height, width, rule, rule, top, bottom, left, right);
    }

    public void twoMargin(View v, int height, int width, int rule, int rule2, int top, int bottom, int left, int right) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w(width), h(height));
        // Rules without an anchor view, such as centring or aligning to the parent.
        params.addRule(rule);
        params.addRule(rule2);
        params.setMargins(w(left), h(top), w(right), h(bottom));
        v.setLayoutParams(params);
    }

    public void _LinearLayoutMargin(View v, int height, int width, int top, int bottom, int left, int right, int gravity) {
        linear(v, new LinearLayout.LayoutParams(w(width), h(height)), top, bottom, left, right, gravity);
    }

    /** Weighted: the row shares its spare room out among these views. */
    public void WITH(View v, int height, int width, int top, int bottom, int left, int right, int gravity) {
        // The trailing weight of 1 is what splits the row's spare room.
        linear(v, new LinearLayout.LayoutParams(w(width), h(height), 1f), top, bottom, left, right, gravity);
    }

    /**
     * Gives the same result as _LinearLayoutMargin.
     */
    public void WithouWeightMarhin(View v, int height, int width, int top, int bottom, int left, int right, int gravity) {
        _LinearLayoutMargin(v, height, width, top, bottom, left, right, gravity);
    }

    private void linear(View v, LinearLayout.LayoutParams params, int top, int bottom, int left, int right, int gravity) {
        // setMargins takes left, top, right, bottom, so the arguments are reordered here.
        params.setMargins(w(left), h(top), w(right), h(bottom));
        params.gravity = gravity;
        v.setLayoutParams(params);
    }
}
