// Stand-in for LitePal's DataSupport (org.litepal 1.x): one table per model class, one column per field, on the platform SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static final Set<String> createdTables = new HashSet<>();

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery(columns);
    }

    /**
     * Deletes the rows matching conditions ("sql where with ?", args...), all rows when none.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.delete(modelClass.getSimpleName(), null, null);
        }
        return db.delete(modelClass.getSimpleName(), conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /**
     * The rows with these ids, every row when none is given.
     */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, null, null);
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, null, where.append(')').toString(), args, null);
    }

    /**
     * Inserts this object (its id field gets the new row id), or updates its row when the id is
     * already set.
     */
    public synchronized boolean save() {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = table(modelClass);
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : fields(modelClass)) {
                if (field.getName().equals("id")) {
                    idField = field;
                    continue;
                }
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    // Every other non-null value is stored here as its toString() text, so a Date
                    // goes in as text and is never read back. LitePal stores a Date as its
                    // milliseconds and skips field types it cannot map.
                    values.put(field.getName(), value.toString());
                }
            }
            // A model with no id field inserts a new row on every save here. LitePal keeps the row
            // id inside the object, so its next save updates that row.
            long id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
            if (id > 0) {
                return db.update(modelClass.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)}) == 1;
            }
            long rowId = db.insert(modelClass.getSimpleName(), null, values);
            if (rowId == -1) {
                return false;
            }
            if (idField != null) {
                setNumber(idField, this, rowId);
            }
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] columns, String where, String[] args, String limit) {
        Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), columns, where, args, null, null, "id", limit);
        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T row = modelClass.newInstance();
                for (Field field : fields(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(row, cursor.getString(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(row, cursor.getInt(index) != 0);
                    } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                        setNumber(field, row, cursor.getDouble(index));
                    } else {
                        setNumber(field, row, cursor.getLong(index));
                    }
                }
                rows.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static void setNumber(Field field, Object target, double value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(target, (int) value);
        } else if (type == long.class || type == Long.class) {
            field.set(target, (long) value);
        } else if (type == float.class || type == Float.class) {
            field.set(target, (float) value);
        } else if (type == double.class || type == Double.class) {
            field.set(target, value);
        } else if (type == short.class || type == Short.class) {
            field.set(target, (short) value);
        }
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * The database, with the class's table made on first use.
     */
    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        // Each table is made once, from the fields the class has at that moment, and is never
        // altered, so a field added later has no column. LitePal builds its tables from
        // litepal.xml and adds columns when that file's version is raised.
        if (createdTables.add(db.getPath() + "/" + modelClass.getName())) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                if (field.getName().equals("id")) {
                    continue;
                }
                Class<?> type = field.getType();
                String column = type == String.class ? "TEXT"
                        : type == float.class || type == double.class || type == Float.class || type == Double.class ? "REAL"
                        : "INTEGER";
                sql.append(", ").append(field.getName()).append(' ').append(column);
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
