/*
 * An immutable holder with one getter per field and no setters, filled by DbHelper.getSelectedData
 * from the columns of one row. It carries no name and no snapshot, so those two stored values are
 * dropped when a row is read back. Its bitmaps are as decoded from the stored bytes, and either
 * can be null when the row was saved without one.
 */
package darwin.poster.maker.models;

import android.graphics.Bitmap;

/** One saved row of a design: the values DbHelper.insertData was given. */
public class DARWIN_POSTER_MAKER_SaveDesign {
    private final Bitmap mainBmp, stcikerBmp;
    private final float mScale, mX, mY, mRotation, stickerTextSize, tRotation;
    private final int mHeight, mWidth, tColor, theight, twidth, mtop, mbottom, mleft, mright;
    private final String stickerText, typefaces;

    /**
     * Parameters follow insertData's order with name and snapshot left out, so each value keeps
     * its relative place between saving and loading.
     */
    public DARWIN_POSTER_MAKER_SaveDesign(Bitmap mainBmp, Bitmap stcikerBmp, float mScale, float mX, float mY, int mHeight, int mWidth,
                                          float mRotation, String stickerText, String typefaces, float stickerTextSize, int tColor,
                                          int theight, int twidth, int mtop, int mbottom, int mleft, int mright, float tRotation) {
        this.mainBmp = mainBmp;
        this.stcikerBmp = stcikerBmp;
        this.mScale = mScale;
        this.mX = mX;
        this.mY = mY;
        this.mHeight = mHeight;
        this.mWidth = mWidth;
        this.mRotation = mRotation;
        this.stickerText = stickerText;
        this.typefaces = typefaces;
        this.stickerTextSize = stickerTextSize;
        this.tColor = tColor;
        this.theight = theight;
        this.twidth = twidth;
        this.mtop = mtop;
        this.mbottom = mbottom;
        this.mleft = mleft;
        this.mright = mright;
        this.tRotation = tRotation;
    }

    /**
     * Null when the row's mainBg column is NULL or cannot be decoded.
     */
    public Bitmap getMainBmp() {
        return mainBmp;
    }

    /**
     * Null when the row's sticker column is NULL or cannot be decoded.
     */
    public Bitmap getStcikerBmp() {
        return stcikerBmp;
    }

    public float getmScale() {
        return mScale;
    }

    public float getmX() {
        return mX;
    }

    public float getmY() {
        return mY;
    }

    public int getmHeight() {
        return mHeight;
    }

    public int getmWidth() {
        return mWidth;
    }

    public float getmRotation() {
        return mRotation;
    }

    public String getStickerText() {
        return stickerText;
    }

    public String getTypefaces() {
        return typefaces;
    }

    public float getStickerTextSize() {
        return stickerTextSize;
    }

    /**
     * The color int exactly as stored in the INTEGER column.
     */
    public int gettColor() {
        return tColor;
    }

    public int getTheight() {
        return theight;
    }

    public int getTwidth() {
        return twidth;
    }

    public int getMtop() {
        return mtop;
    }

    public int getMbottom() {
        return mbottom;
    }

    public int getMleft() {
        return mleft;
    }

    public int getmRight() {
        return mright;
    }

    public float gettRotation() {
        return tRotation;
    }
}
