/*
 * Static helpers that read a column by name from a cursor's current row, throwing if the column is
 * absent.
 */
package com.welvivo.multifamconftool.storage;

import android.database.Cursor;

public final class CursorHelper {

    public final static int BOOLEAN_TRUE = 1;
    public final static int BOOLEAN_FALSE = 0;

    public static String getString(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    public static boolean getBoolean(Cursor cursor, String name) {
        // Only a stored 1 reads as true; 0 and any other number read as false.
        return getInt(cursor, name) == BOOLEAN_TRUE;
    }

    public static int getInt(Cursor cursor, String name) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(name));
    }

    public static byte getByte(Cursor cursor, String name) {
        // The cast keeps the low eight bits, so a stored 300 reads as 44.
        return (byte)cursor.getShort(cursor.getColumnIndexOrThrow(name));
    }

}
