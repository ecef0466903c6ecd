/*
 * One SQLite database file with two tables, both created on first open. The helper is a lazy
 * singleton bound to the application, so every caller shares one helper and its open database.
 * isExistNews and addNews work on read_news, keyed by news id; the channel table is only defined
 * here and is used by ChannelManage.
 */
package com.smart.core.mycolinfo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.songpan.app.MyApplication;

/**
 * The app's local database: the ids of news the user has read, and the user's column (channel) list of the
 * column pager (see ChannelManage).
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "songpan.db";
    /**
     * onCreate runs only for a new database file, and onUpgrade is empty, so raising this number
     * alters no existing table.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_READ_NEWS = "read_news";
    public static final String TABLE_CHANNEL = "channel";

    // Columns of TABLE_CHANNEL.
    public static final String COL_ID = "id";
    public static final String COL_NAME = "name";
    public static final String COL_TYPE = "type";
    public static final String COL_CONTENT = "content";
    public static final String COL_STYLE = "style";
    public static final String COL_HASBANNER = "hasbanner";
    public static final String COL_SELECTED = "selected";
    public static final String COL_ORDER_ID = "orderid";

    private static DBHelper instance;

    private final Context context;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /** The helper of the running application. */
    public static synchronized DBHelper getInstance() {
        // Rebuilt when the application instance differs from the stored context; otherwise the
        // same helper is returned every time.
        if (instance == null || instance.context != MyApplication.getInstance()) {
            instance = new DBHelper(MyApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // read_news holds only ids, and as the primary key each id is stored at most once.
        db.execSQL("CREATE TABLE " + TABLE_READ_NEWS + " (" + COL_ID + " INTEGER PRIMARY KEY)");
        // The channel table has no key or constraint, so duplicate rows are possible, and row
        // order comes only from orderid.
        db.execSQL("CREATE TABLE " + TABLE_CHANNEL + " ("
                + COL_ID + " INTEGER, "
                + COL_NAME + " TEXT, "
                + COL_TYPE + " INTEGER, "
                + COL_CONTENT + " TEXT, "
                + COL_STYLE + " INTEGER, "
                + COL_HASBANNER + " INTEGER, "
                + COL_SELECTED + " INTEGER, "
                + COL_ORDER_ID + " INTEGER)");
    }

    /**
     * Empty, so an upgrade keeps the old tables exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether the news with this id was read. */
    public boolean isExistNews(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_READ_NEWS, new String[]{COL_ID},
                COL_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // moveToFirst returns true exactly when a row with this id exists.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Marks the news as read; true when it is marked afterwards (also when it already was). */
    public boolean addNews(int id) {
        ContentValues values = new ContentValues();
        values.put(COL_ID, id);
        // CONFLICT_IGNORE turns a repeated id into a no-op that returns -1 instead of raising an
        // error.
        long row = getWritableDatabase().insertWithOnConflict(TABLE_READ_NEWS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // A -1 can mean either that the id was already stored or that the insert failed, so the
        // lookup tells them apart: an id already present gives true, a failed insert gives false.
        return row != -1 || isExistNews(id);
    }
}
