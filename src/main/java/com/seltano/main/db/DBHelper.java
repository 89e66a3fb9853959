/*
 * Opens the app's SQLite database and creates its two favorites tables, one for devices and one
 * for modes, each row tied to a gateway id. getInstance gives both DAO classes the same helper,
 * which they also use as their shared lock. onUpgrade only prints a message, so existing tables
 * are left as they are.
 */
package com.seltano.main.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "hwsmarthome1";
    private static final int VERSION = 1;

    /**
     * Created lazily inside the class-locked getInstance.
     */
    private static DBHelper mInstance ;

    /**
     *	单例模式
     * */
    public static synchronized DBHelper getInstance(Context context) {
        // Only the first call's context is used; later calls return the same helper whatever
        // context they pass.
        if (mInstance == null) {
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; "if not exists" keeps these
        // statements harmless if a table is already there.
        db.execSQL(CREATE_DEVICE_FAVORITE_TBL);
        db.execSQL(CREATE_MODE_FAVORITE_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("数据库已经更新");

    }
    /**
     * FavoriteDeviceDao reads columns by index in this order, 0 to 4. favorite_id is an integer
     * primary key, so SQLite assigns it when an insert leaves it out.
     */
    private static final String CREATE_DEVICE_FAVORITE_TBL= "create table if not exists deviceFavoriteTbl (" +
            "favorite_id integer primary key," +
            "favorite_code integer not null," +
            "favorite_type integer not null," +
            "favorite_unique text not null," +
            "favorite_gatewayid text not null);";

    private static final String CREATE_MODE_FAVORITE_TBL= "create table if not exists modeFavoriteTbl (" +
            "favorite_id integer primary key," +
            "favorite_mode_code integer not null," +
            "favorite_mode_gatewayid text not null);";


}
