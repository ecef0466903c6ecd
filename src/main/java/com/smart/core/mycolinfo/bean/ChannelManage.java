/*
 * Reads and writes one table, where the selected column splits the user's columns (1) from the
 * others (0) and orderid keeps each list's order. Saving only inserts, so replacing the lists
 * means calling deleteAllChannel() and then saving both lists; saving without deleting adds
 * duplicate rows. The instance is a process-wide singleton tied to one DBHelper.
 */
package com.smart.core.mycolinfo.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.core.mycolinfo.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's columns and the other columns of the column pager, kept in DBHelper's channel table.
 * Each list is stored in the order given and read back in that order.
 */
public class ChannelManage {

    private static ChannelManage manage;

    private final DBHelper dbHelper;

    private ChannelManage(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static synchronized ChannelManage getManage(DBHelper dbHelper) {
        // Rebuilt when a different DBHelper is passed, compared by identity, so the singleton
        // always uses the helper it was last given.
        if (manage == null || manage.dbHelper != dbHelper) {
            manage = new ChannelManage(dbHelper);
        }
        return manage;
    }

    /** The user's columns (the tabs), in their order; an ArrayList, empty when none is saved. */
    public List<ChannelItem> getUserChannel() {
        return getChannels(1);
    }

    /** The columns the user did not pick, in their order; an ArrayList. */
    public List<ChannelItem> getOtherChannel() {
        return getChannels(0);
    }

    /**
     * Empties the whole table, both the user's columns and the other columns.
     */
    public void deleteAllChannel() {
        dbHelper.getWritableDatabase().delete(DBHelper.TABLE_CHANNEL, null, null);
    }

    /** Adds the list as the user's columns, in list order. */
    public void saveUserChannel(List<ChannelItem> list) {
        saveChannels(list, 1);
    }

    /** Adds the list as the other columns, in list order. */
    public void saveOtherChannel(List<ChannelItem> list) {
        saveChannels(list, 0);
    }

    /**
     * Shared by both getters. It filters rows by the selected flag and sorts by orderid; rows with
     * equal orderid, as left by saving without deleting, come back in no defined order.
     */
    private List<ChannelItem> getChannels(int selected) {
        List<ChannelItem> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(DBHelper.TABLE_CHANNEL, null,
                DBHelper.COL_SELECTED + " = ?", new String[]{String.valueOf(selected)},
                null, null, DBHelper.COL_ORDER_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                ChannelItem item = new ChannelItem();
                // Columns are found by name with getColumnIndexOrThrow, so a missing column throws
                // instead of reading the wrong one.
                item.setId(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.COL_ID)));
                item.setName(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.COL_NAME)));
                item.setType(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.COL_TYPE)));
                item.setContent(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.COL_CONTENT)));
                item.setStyle(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.COL_STYLE)));
                item.setHasbanner(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.COL_HASBANNER)));
                // Set from the query argument, which every returned row matched.
                item.setSelected(selected);
                item.setOrderId(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.COL_ORDER_ID)));
                list.add(item);
            }
        } finally {
            // Closed in finally, so the cursor is released even if a column lookup throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Writes orderid as each item's index, so a list of three gets 0, 1 and 2 and reads back in
     * the same order. The items' own orderId is ignored.
     */
    private void saveChannels(List<ChannelItem> list, int selected) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One transaction for the whole list, so the inserts commit together once and an exception
        // rolls all of them back.
        db.beginTransaction();
        try {
            // An empty list inserts nothing and leaves the table as it was.
            for (int i = 0; i < list.size(); i++) {
                ChannelItem item = list.get(i);
                ContentValues values = new ContentValues();
                values.put(DBHelper.COL_ID, item.getId());
                values.put(DBHelper.COL_NAME, item.getName());
                values.put(DBHelper.COL_TYPE, item.getType());
                values.put(DBHelper.COL_CONTENT, item.getContent());
                values.put(DBHelper.COL_STYLE, item.getStyle());
                values.put(DBHelper.COL_HASBANNER, item.getHasbanner());
                values.put(DBHelper.COL_SELECTED, selected);
                values.put(DBHelper.COL_ORDER_ID, i);
                // The channel table has no key, so inserting an item already stored adds a second
                // row rather than replacing it.
                db.insert(DBHelper.TABLE_CHANNEL, null, values);
            }
            // Marked successful only after every insert. endTransaction then commits, and it rolls
            // back if this line was not reached.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
