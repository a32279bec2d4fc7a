/*
 * Copies one JSON object into fixed fields in its constructor and exposes them through getters,
 * with no setters. Every key is read with a get method, so a missing key or a value that cannot be
 * coerced throws JSONException and no object is made. Decimal values are read as double and
 * narrowed to float.
 */
package darwin.poster.maker.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a template file. A sticker entry has a nonzero x and y; an entry with no text
 * carries the string "null", which is what getString gives for a JSON null.
 */
public class DARWIN_POSTER_MAKER_TempModel {
    private final float x, y, scale, rotation, stickerTextSize, tRotation, blureRec;
    private final int imgWidth, imgHeight, tColor, theight, twidth, mtop, mbottom, mleft, mright;
    private final String stickerText, typefaces;

    public DARWIN_POSTER_MAKER_TempModel(JSONObject entry) throws JSONException {
        // getDouble also accepts a numeric string such as "3.5".
        x = (float) entry.getDouble("x");
        y = (float) entry.getDouble("y");
        scale = (float) entry.getDouble("scale");
        rotation = (float) entry.getDouble("rotation");
        // getInt coerces a decimal or a numeric string and drops the fraction, so 12.7 becomes 12.
        imgWidth = entry.getInt("imgWidth");
        imgHeight = entry.getInt("imgHeight");
        // getString turns a non-string value into its text, so a number here arrives as its
        // digits.
        stickerText = entry.getString("stickerText");
        stickerTextSize = (float) entry.getDouble("stickerTextSize");
        typefaces = entry.getString("typefaces");
        tColor = entry.getInt("tColor");
        theight = entry.getInt("theight");
        twidth = entry.getInt("twidth");
        mtop = entry.getInt("mtop");
        mbottom = entry.getInt("mbottom");
        mleft = entry.getInt("mleft");
        mright = entry.getInt("mright");
        tRotation = (float) entry.getDouble("tRotation");
        // Read like the other floats, so an entry without this key fails to parse.
        blureRec = (float) entry.getDouble("blureRec");
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public String getStickerText() {
        return stickerText;
    }

    public float getStickerTextSize() {
        return stickerTextSize;
    }

    public String getTypefaces() {
        return typefaces;
    }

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

    public float getBlureRec() {
        return blureRec;
    }
}
