/*
 * Creates the local SQLite file with a single adview table of fifty TEXT columns and no rows.
 */
package app.updater.core.main.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for AdView.db, whose adview table holds the ad settings row that Splashp reads: 50 text
 * columns, column 12 the native ad placement id and column 14 the privacy page address. It ships
 * with no rows.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // onCreate runs only when the file does not exist yet, so later changes to the column loop
        // do not reach an existing file.
        super(context, "AdView.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE adview(");
        for (int i = 0; i < 50; i++) {
            // Builds "column0 TEXT, column1 TEXT, …, column49 TEXT"; the separator is left out
            // before the first column.
            sql.append(i == 0 ? "" : ", ").append("column").append(i).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
