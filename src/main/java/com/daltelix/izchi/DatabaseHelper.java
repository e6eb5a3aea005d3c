/*
 * Opens the app's SQLite database at schema version 1. The first time the database is created, it
 * builds and fills the tables by running the statements of the bundled data.sql asset one at a
 * time.
 */
package com.daltelix.izchi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

public class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;

    public DatabaseHelper(Context context) {
        super(context, options.MY_DB_NAME, null, 1);
        this.context = context;
    }

    // makes the tables and fills them from assets/data.sql, one statement a ";" at a line's end
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // execSQL runs a single statement, so the script is cut at every ";" that ends a line
            // (spaces may follow it). A ";" in the middle of a line, for example inside quoted
            // text, does not split the statement.
            Scanner sql = new Scanner(context.getAssets().open("data.sql"), "UTF-8").useDelimiter(";\\s*\n");
            while (sql.hasNext()) {
                db.execSQL(sql.next());
            }
        } catch (IOException e) {
            // onCreate cannot throw a checked IOException, so the error is rethrown unchecked. It
            // then propagates out of whichever call opened the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
