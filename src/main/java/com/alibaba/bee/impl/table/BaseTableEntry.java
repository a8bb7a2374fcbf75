/*
 * Maps entry classes to SQLite tables by reflection: public fields marked with DBColumn become
 * columns in sort order, and DBTable names the table. createTable must run on a database before
 * replace or queryAll use it. replace writes booleans as 1 or 0 and numbers as long, and queryAll
 * reads them back under the same column names, with any nonzero integer becoming true. Every call
 * scans the class's fields again; nothing is cached.
 */
package com.alibaba.bee.impl.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A row of a table described by {@link DBTable} and {@link DBColumn} fields (String, boolean,
 * int or long), with its row id in {@code _id}.
 */
public class BaseTableEntry {
    /**
     * Row id filled in by queryAll; replace never writes it, so SQLite always picks a new one.
     */
    public long _id;

    /**
     * Only public fields, inherited ones included, are seen; a DBColumn on a private field is
     * ignored.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getFields()) {
            if (f.isAnnotationPresent(DBColumn.class)) {
                fields.add(f);
            }
        }
        // The sort is stable, so fields with equal sort values keep the order reflection returns,
        // and that order is not fixed.
        fields.sort(Comparator.comparingInt(f -> f.getAnnotation(DBColumn.class).sort()));
        return fields;
    }

    /**
     * The class must carry DBTable, otherwise getAnnotation returns null and this throws
     * NullPointerException.
     */
    public static String tableName(Class<? extends BaseTableEntry> type) {
        return type.getAnnotation(DBTable.class).name();
    }

    /** Creates the table and its unique indexes. */
    public static void createTable(SQLiteDatabase db, Class<? extends BaseTableEntry> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(type)) {
            DBColumn c = f.getAnnotation(DBColumn.class);
            // String fields become TEXT and every other type INTEGER; e.g. a non-nullable String
            // title and a boolean done give (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT
            // NULL, done INTEGER).
            sql.append(", ").append(c.name()).append(f.getType() == String.class ? " TEXT" : " INTEGER")
                    .append(c.nullable() ? "" : " NOT NULL");
        }
        // IF NOT EXISTS makes a repeat call a no-op, so a table that already exists keeps its old
        // columns.
        db.execSQL(sql.append(')').toString());
        // Indexes are made only after the table exists; an empty uniqueIndexName means no index
        // for that column.
        for (Field f : columns(type)) {
            DBColumn c = f.getAnnotation(DBColumn.class);
            if (!c.uniqueIndexName().isEmpty()) {
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + c.uniqueIndexName() + " ON " + tableName(type)
                        + " (" + c.name() + ")");
            }
        }
    }

    /** Inserts the entry, replacing a row with the same unique value. */
    public final long replace(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                String name = f.getAnnotation(DBColumn.class).name();
                Object v = f.get(this);
                if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else {
                    values.put(name, (String) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // CONFLICT_REPLACE deletes any row that clashes on a unique index before inserting, so the
        // returned id is the new row's, or -1 on failure.
        return db.insertWithOnConflict(tableName(getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Every row of the table, in row order. */
    public static <T extends BaseTableEntry> List<T> queryAll(SQLiteDatabase db, Class<T> type) {
        List<T> rows = new ArrayList<>();
        // Ordered by _id, so a replaced row moves to the end because it gets a new id.
        try (Cursor c = db.query(tableName(type), null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                // Needs an accessible no-argument constructor; reflection failures are rethrown as
                // IllegalStateException.
                T row = type.getDeclaredConstructor().newInstance();
                row._id = c.getLong(c.getColumnIndexOrThrow("_id"));
                for (Field f : columns(type)) {
                    int i = c.getColumnIndexOrThrow(f.getAnnotation(DBColumn.class).name());
                    if (f.getType() == String.class) {
                        f.set(row, c.getString(i));
                    } else if (f.getType() == boolean.class) {
                        f.setBoolean(row, c.getInt(i) != 0);
                    } else if (f.getType() == int.class) {
                        f.setInt(row, c.getInt(i));
                    } else {
                        // Any other field type is read as long, matching the longValue that
                        // replace writes.
                        f.setLong(row, c.getLong(i));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
