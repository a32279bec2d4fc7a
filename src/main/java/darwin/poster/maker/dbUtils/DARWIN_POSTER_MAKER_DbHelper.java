/*
 * Opens one SQLite file whose two tables are made on first open: design, where any number of rows
 * can share a free-text name, and template, keyed by template id. Bitmaps go through toBytes on
 * the way in and toBitmap on the way out, so a null bitmap is stored as SQL NULL and read back as
 * null. A design is read in two steps: getDesignSnapshots lists names with a preview, then
 * getSelectedData loads all rows of one name.
 */
package darwin.poster.maker.dbUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import darwin.poster.maker.models.DARWIN_POSTER_MAKER_SaveDesign;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Saved designs, one row for each layer of a design and all rows of a design under one name, and
 * the thumbnails of the templates. Bitmaps are stored as PNG bytes.
 */
public class DARWIN_POSTER_MAKER_DbHelper extends SQLiteOpenHelper {
    private static final String DESIGN = "design";
    private static final String TEMPLATE = "template";

    public DARWIN_POSTER_MAKER_DbHelper(Context context) {
        // Version 1 with an empty onUpgrade, so a higher number would keep the old tables as they
        // are.
        super(context, "poster_maker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name has no unique constraint, so saving again under an existing name adds rows to that
        // design; the AUTOINCREMENT id rises with each insert and is what both reads sort by.
        db.execSQL("CREATE TABLE " + DESIGN + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, mainBg BLOB, sticker BLOB,"
                + " snapshot BLOB, scale REAL, x REAL, y REAL, height INTEGER, width INTEGER, rotation REAL, text TEXT,"
                + " typefaces TEXT, textSize REAL, textColor INTEGER, tHeight INTEGER, tWidth INTEGER, mTop INTEGER,"
                + " mBottom INTEGER, mLeft INTEGER, mRight INTEGER, tRotation REAL)");
        db.execSQL("CREATE TABLE " + TEMPLATE + " (posterId TEXT PRIMARY KEY, thumb BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap toBitmap(byte[] bytes) {
        // decodeByteArray gives null for bytes it cannot decode, so a damaged blob reads back the
        // same as a NULL one.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes one layer as one row; top, bottom, left and right land in the mTop, mBottom, mLeft
     * and mRight columns, and the row id that insert returns is not used.
     */
    public void insertData(String name, Bitmap mainBg, Bitmap sticker, Bitmap snapshot, float scale, float x, float y, int height,
                           int width, float rotation, String text, String typefaces, float textSize, int textColor, int tHeight,
                           int tWidth, int top, int bottom, int left, int right, float tRotation) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("mainBg", toBytes(mainBg));
        values.put("sticker", toBytes(sticker));
        values.put("snapshot", toBytes(snapshot));
        values.put("scale", scale);
        values.put("x", x);
        values.put("y", y);
        values.put("height", height);
        values.put("width", width);
        values.put("rotation", rotation);
        values.put("text", text);
        values.put("typefaces", typefaces);
        values.put("textSize", textSize);
        values.put("textColor", textColor);
        values.put("tHeight", tHeight);
        values.put("tWidth", tWidth);
        values.put("mTop", top);
        values.put("mBottom", bottom);
        values.put("mLeft", left);
        values.put("mRight", right);
        values.put("tRotation", tRotation);
        getWritableDatabase().insert(DESIGN, null, values);
    }

    /** The number of saved rows, of all designs. */
    public long getProfilesCount() {
        // A design of three layers counts three here.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), DESIGN);
    }

    /** The rows saved under the name, in the order they were saved. */
    public ArrayList<DARWIN_POSTER_MAKER_SaveDesign> getSelectedData(String name) {
        ArrayList<DARWIN_POSTER_MAKER_SaveDesign> rows = new ArrayList<>();
        // The name is bound as an argument, not joined into the SQL text.
        try (Cursor c = getReadableDatabase().query(DESIGN, null, "name = ?", new String[]{name}, null, null, "id")) {
            while (c.moveToNext()) {
                // Columns are found by name, so the constructor's argument order, not the table's,
                // decides where each value goes; name and snapshot are not read.
                rows.add(new DARWIN_POSTER_MAKER_SaveDesign(toBitmap(c.getBlob(c.getColumnIndexOrThrow("mainBg"))),
                        toBitmap(c.getBlob(c.getColumnIndexOrThrow("sticker"))), c.getFloat(c.getColumnIndexOrThrow("scale")),
                        c.getFloat(c.getColumnIndexOrThrow("x")), c.getFloat(c.getColumnIndexOrThrow("y")),
                        c.getInt(c.getColumnIndexOrThrow("height")), c.getInt(c.getColumnIndexOrThrow("width")),
                        c.getFloat(c.getColumnIndexOrThrow("rotation")), c.getString(c.getColumnIndexOrThrow("text")),
                        c.getString(c.getColumnIndexOrThrow("typefaces")), c.getFloat(c.getColumnIndexOrThrow("textSize")),
                        c.getInt(c.getColumnIndexOrThrow("textColor")), c.getInt(c.getColumnIndexOrThrow("tHeight")),
                        c.getInt(c.getColumnIndexOrThrow("tWidth")), c.getInt(c.getColumnIndexOrThrow("mTop")),
                        c.getInt(c.getColumnIndexOrThrow("mBottom")), c.getInt(c.getColumnIndexOrThrow("mLeft")),
                        c.getInt(c.getColumnIndexOrThrow("mRight")), c.getFloat(c.getColumnIndexOrThrow("tRotation"))));
            }
        }
        // An unknown name gives an empty list, not null.
        return rows;
    }

    /** Each saved design's name with the snapshot of its last row, which shows the whole design. */
    public LinkedHashMap<String, Bitmap> getDesignSnapshots() {
        LinkedHashMap<String, Bitmap> designs = new LinkedHashMap<>();
        try (Cursor c = getReadableDatabase().query(DESIGN, new String[]{"name", "snapshot"}, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                // A repeated name replaces its bitmap but keeps its first place, so rows named A,
                // B, A in id order give A then B, with A's picture taken from the third row.
                designs.put(c.getString(0), toBitmap(c.getBlob(1)));
            }
        }
        return designs;
    }

    public void insertTemplates(String posterId, Bitmap thumb) {
        ContentValues values = new ContentValues();
        values.put("posterId", posterId);
        values.put("thumb", toBytes(thumb));
        // posterId is the primary key, and insert returns -1 rather than throwing on a clash, so a
        // second thumbnail for the same id leaves the first in place.
        getWritableDatabase().insert(TEMPLATE, null, values);
    }

    /** The stored thumbnail of the template, or null before one is stored. */
    public Bitmap getSelectedTemplateThumb(String posterId) {
        try (Cursor c = getReadableDatabase().query(TEMPLATE, new String[]{"thumb"}, "posterId = ?", new String[]{posterId}, null, null, null)) {
            // moveToFirst is false when no row matches; a row whose thumb is NULL also gives null.
            return c.moveToFirst() ? toBitmap(c.getBlob(0)) : null;
        }
    }
}
