/*
 * Wraps one SQLiteDatabase obtained through DatabaseHelper and gives inserts, queries and deletes
 * on the dict, fav, custom, hikmet and appset tables. Only open sets the database field, so
 * callers must call open before any other method and close afterwards. Every query returns a
 * cursor that the caller must close. The single-row getters move the cursor to its first row
 * before returning it, so callers can read columns without moving the cursor themselves.
 */
package com.daltelix.izchi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {

    private DatabaseHelper dbHelper;
    private Context context;
    private SQLiteDatabase database;

    public DBManager(Context c) {
        context = c;
    }

    /**
     * Each call makes a new DatabaseHelper and returns this, so a caller can chain open with a
     * query.
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper, and with it the database from getWritableDatabase. dbHelper is null until
     * open has run.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Writes one dict row from the six values. The row id or -1 returned by insert is discarded.
     */
    public void insertDict(String did, String arabic, String ar_tashkeel, String ar_full, String uyghur, String lang) {
        ContentValues contentValue = new ContentValues();
        contentValue.put("did", did);
        contentValue.put("ar", arabic);
        contentValue.put("ar_tashkeel", ar_tashkeel);
        contentValue.put("ar_full", ar_full);
        contentValue.put("uy", uyghur);
        contentValue.put("lang", lang);
        database.insert("dict", null, contentValue);
    }

    /**
     * Same columns as insertDict, but the row goes into the fav table.
     */
    public void insertFav(String did, String arabic, String ar_tashkeel, String ar_full, String uyghur, String lang) {
        ContentValues contentValue = new ContentValues();
        contentValue.put("did", did);
        contentValue.put("ar", arabic);
        contentValue.put("ar_tashkeel", ar_tashkeel);
        contentValue.put("ar_full", ar_full);
        contentValue.put("uy", uyghur);
        contentValue.put("lang", lang);
        database.insert("fav", null, contentValue);
    }

    /**
     * Stores only the ar and uy columns of a custom row.
     */
    public void insertCustom(String arabic, String uyghur) {
        ContentValues contentValue = new ContentValues();
        contentValue.put("ar", arabic);
        contentValue.put("uy", uyghur);
        database.insert("custom", null, contentValue);
    }

    /**
     * Sets fs on the appset row with this id. It returns true when at least one row changed and
     * false when no row matches.
     */
    public boolean updateRecord(long rowId, String fontSize) {
        ContentValues args = new ContentValues();
        args.put("fs", fontSize);
        return database.update("appset", args, "id=" + rowId, null) > 0;
    }

    /**
     * The distinct query on one id gives at most one row. When no row matches, the cursor has
     * count 0 and moveToFirst leaves it unpositioned.
     */
    public Cursor getHikmet(long rowId) throws SQLException {
        Cursor mCursor = database.query(true, "hikmet", new String[]{"id", "text"}, "id=" + rowId, null, null, null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }

    public Cursor getFontSize(long rowId) throws SQLException {
        Cursor mCursor = database.query(true, "appset", new String[]{"id", "fs"}, "id=" + rowId, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor getArabic(String words) {
        // Prefix match on ar for Arabic entries: words "ab" becomes the pattern "ab%". Results are
        // ordered by did and capped at 30 rows.
        return database.query("dict", new String[]{"did", "ar", "ar_tashkeel", "ar_full", "uy"}, "ar LIKE ? AND lang = 'ar'", new String[]{words + "%"}, null, null, "did ASC", "30");
    }

    public Cursor getUyghur(String words) {
        // Matches the same ar column as getArabic, but only in rows whose lang is 'uy'.
        return database.query("dict", new String[]{"did", "ar", "ar_tashkeel", "ar_full", "uy"}, "ar LIKE ? AND lang = 'uy'", new String[]{words + "%"}, null, null, "did ASC", "30");
    }

    public Cursor getCustom() {
        // Returns up to 200 custom rows sorted by ar.
        return database.query("custom", new String[]{"_id", "ar", "uy"}, null, null, null, null, "ar ASC", "200");
    }

    public Cursor getFav() {
        // lang is column 5 here, and callers use it to pick the layout for each row.
        return database.query("fav", new String[]{"did", "ar", "ar_tashkeel", "ar_full", "uy", "lang"}, null, null, null, null, "did ASC", "200");
    }

    public Cursor totalWords() {
        Cursor mCursor = database.query("dict", new String[]{"did"}, null, null, null, null, null);
        if (mCursor != null) {
            // Moves to the last row so that column 0 gives that row's did. On an empty table
            // getCount is 0, so the position becomes -1.
            mCursor.moveToPosition(mCursor.getCount() - 1);
        }
        return mCursor;
    }

    public Cursor countDict() {
        // The result is a single row whose column 0 is the row count of dict.
        Cursor mcursor = database.rawQuery("SELECT count(*) FROM dict", null);
        mcursor.moveToFirst();

        return mcursor;
    }

    public Cursor getSocialTxt(long rowId) throws SQLException {
        // Looks up one dict row by did and positions it at its first row, the same way getHikmet
        // does.
        Cursor mCursor = database.query(true, "dict", new String[]{"did", "ar","ar_tashkeel","ar_full","uy","lang"}, "did=" + rowId, null, null, null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }

    public void delCustom(String _id) {
        // Deletes the custom row whose _id equals the given string.
        database.delete("custom", "_id=" + _id, null);
    }

    public void delFav(String _id) {
        database.delete("fav", "did=" + _id, null);
    }

}
