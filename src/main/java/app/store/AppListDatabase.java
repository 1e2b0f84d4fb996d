/*
 * SQLite helper for the APPLIST table in AppUpdate.db. Each row describes one app, and
 * AppUpdateStatus is 0 by default and 1 when a newer store version was found. Every method gets
 * the database from the helper on each call, and inserts close it afterwards. No method updates a
 * row in place, so one package can have several rows.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListDatabase extends SQLiteOpenHelper {


    public List<AppInfo> getAppsByStatus(int status)
    {
        List<AppInfo> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The int status is concatenated into the SQL. Rows sort by AppName under SQLite's default
        // binary collation, so uppercase names come before lowercase ones. No matching rows gives
        // an empty list.
        Cursor cursor = db.rawQuery("SELECT * FROM APPLIST WHERE AppUpdateStatus = "+status+" ORDER BY AppName ASC",null);
        if(cursor.moveToFirst())
        {
            do {
                AppInfo info = new AppInfo();
                // Indices 0 to 9 follow the CREATE TABLE column order; a column added by onUpgrade
                // also lands last, so index 9 stays AppUpdateStatus.
                int id = Integer.valueOf(cursor.getString(0));
                info.name = cursor.getString(1);
                info.packageName = cursor.getString(2);
               info.sourceDir = cursor.getString(3);
                info.version = cursor.getString(4);
                info.updateVersion = cursor.getString(5);
              // Dates are stored as TEXT and parsed back to long; both insert paths always write
              // them from long values.
              info.installedDate = Long.valueOf(cursor.getString(6));
               info.updateDate = Long.valueOf(cursor.getString(7));
                info.appType = Integer.valueOf(cursor.getString(8));
                info.updateStatus =  Integer.valueOf(cursor.getString(9));
                list.add(info);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return  list;
    }



    /**
     * Always adds a new row, including the status; returns false only if an exception is thrown,
     * after closing.
     */
    public boolean insertApp(AppInfo info)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("AppName", info.name);
            cv.put("AppPackageName", info.packageName);
            cv.put("AppSourceDir", info.sourceDir);
            cv.put("AppVersion", info.version);
            cv.put("AppUpdateVersion",info.updateVersion);
            cv.put("AppInstalledDate", info.installedDate);
            cv.put("AppUpdateDate",info.updateDate);
            cv.put("AppType",info.appType);
            cv.put("AppUpdateStatus",info.updateStatus);
            db.insert("APPLIST", null, cv);
            db.close();
            return true;
        }
        catch (Exception e)
        {
            db.close();
            return false;
        }
    }
    /**
     * Raising this number makes the helper call onUpgrade on an existing database.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String INSTALLED_APKS_TABLE = "APPLIST";
    public AppListDatabase(Context context) {
        super(context, "AppUpdate.db",null,  DATABASE_VERSION);
    }


    /**
     * Removes every row regardless of status; errors are logged and reported as false.
     */
    public boolean deleteAll() {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("Delete from " + INSTALLED_APKS_TABLE);
            return true;
        }
        catch (Exception e)
        {
            Log.d("Delete islemi hata : ",String.valueOf(e));
            return false;
        }
    }

    public boolean deleteByPackage(String packageName) {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            // The package name is a bound parameter; only status-1 rows are removed, leaving the
            // package's status-0 row from the scan.
            db.execSQL("Delete from " + INSTALLED_APKS_TABLE + " Where "+" AppPackageName=? AND AppUpdateStatus=1", new Object[]{packageName});
            return true;
        }
        catch (Exception e)
        {
            Log.d("Delete islemi hata : ",String.valueOf(e));
            return false;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE APPLIST(Id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,AppName TEXT, AppPackageName TEXT, AppSourceDir TEXT, AppVersion TEXT, AppUpdateVersion TEXT, AppInstalledDate TEXT, AppUpdateDate TEXT, AppType INTEGER, AppUpdateStatus INTEGER DEFAULT 0)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An intermediate version may already have the status column; it is added only where missing.
        Cursor cursor = db.rawQuery("SELECT * FROM APPLIST LIMIT 0", null);
        // getColumnIndex returns -1 when the column is absent; LIMIT 0 reads the column names
        // without fetching rows.
        boolean hasStatus = cursor.getColumnIndex("AppUpdateStatus") != -1;
        cursor.close();
        if (newVersion > oldVersion && !hasStatus)
        {
            db.execSQL("ALTER TABLE APPLIST ADD COLUMN AppUpdateStatus INTEGER DEFAULT 0");
        }
    }
}
