// Part of the LitePal stand-in (org.litepal, which no registry here serves): reads assets/litepal.xml,
// keeps one table per mapped class (named after the class, one column per plain field, "id" the row key)
// and moves objects in and out of Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

final class Store {
    private static SQLiteDatabase db;
    private static Context dbContext;
    private static final List<String> mapped = new ArrayList<>();
    private static final Set<Class<?>> ready = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    private Store() {}

    static String[] tail(String[] a) {
        return a.length > 1 ? Arrays.copyOfRange(a, 1, a.length) : null;
    }

    /** Opens the database named in assets/litepal.xml (default "litepal.db", version 1) and creates the mapped tables. */
    private static synchronized SQLiteDatabase db() {
        Context ctx = LitePalApplication.getContext();
        if (db != null && db.isOpen() && ctx == dbContext) return db;
        mapped.clear();
        ready.clear();
        dbContext = ctx;
        // These defaults apply when assets/litepal.xml is absent, whereas LitePal itself fails
        // without a litepal.xml.
        String name = "litepal";
        int version = 1;
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev != XmlPullParser.START_TAG) continue;
                String tag = p.getName();
                if ("dbname".equals(tag)) name = p.getAttributeValue(null, "value");
                else if ("version".equals(tag)) version = Integer.parseInt(p.getAttributeValue(null, "value").trim());
                else if ("mapping".equals(tag)) mapped.add(p.getAttributeValue(null, "class"));
            }
        } catch (java.io.FileNotFoundException e) {
            // no litepal.xml: defaults, tables made on first use
        } catch (Exception e) {
            throw new IllegalStateException("bad assets/litepal.xml", e);
        }
        if (!name.endsWith(".db")) name += ".db";
        SQLiteOpenHelper helper = new SQLiteOpenHelper(ctx, name, null, version) {
            @Override public void onCreate(SQLiteDatabase d) {}
            // A version change does nothing here; LitePal instead migrates the tables to match the
            // models, adding and dropping columns.
            @Override public void onUpgrade(SQLiteDatabase d, int from, int to) {}
        };
        db = helper.getWritableDatabase();
        for (String cls : mapped) {
            try {
                table(Class.forName(cls));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps unknown class " + cls, e);
            }
        }
        return db;
    }

    /** Plain instance fields of the class and its superclasses below DataSupport, the id field included. */
    private static synchronized List<Field> fields(Class<?> c) {
        List<Field> list = fieldCache.get(c);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        fieldCache.put(c, list);
        return list;
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id");
    }

    /**
     * Only numbers, booleans, strings and enums become columns, so fields of other types are
     * skipped; LitePal also stores Date and byte[] fields and associations.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == String.class || t.isEnum()) return "text";
        return null;
    }

    /** Makes sure the class's table exists with a column per field (missing columns are added) and returns its name. */
    private static String table(Class<?> c) {
        String name = c.getSimpleName();
        synchronized (Store.class) {
            SQLiteDatabase d = db();
            if (ready.contains(c)) return name;
            StringBuilder sql = new StringBuilder("create table if not exists " + name
                    + " (id integer primary key autoincrement");
            for (Field f : fields(c)) if (!isId(f)) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            d.execSQL(sql.append(')').toString());
            Set<String> have = new HashSet<>();
            try (Cursor cur = d.rawQuery("pragma table_info(" + name + ")", null)) {
                while (cur.moveToNext()) have.add(cur.getString(1).toLowerCase(Locale.ROOT));
            }
            for (Field f : fields(c)) {
                if (!have.contains(f.getName().toLowerCase(Locale.ROOT)))
                    d.execSQL("alter table " + name + " add column " + f.getName() + " " + sqlType(f.getType()));
            }
            ready.add(c);
        }
        return name;
    }

    /** Column values of the object; with onlySet, only fields holding something other than 0/false/null. */
    private static ContentValues values(Object o, boolean onlySet) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                if (isId(f)) continue;
                Object v = f.get(o);
                if (v instanceof Enum) v = ((Enum<?>) v).name();
                if (v instanceof Boolean) v = ((Boolean) v) ? 1 : 0;
                if (onlySet && (v == null || (f.getType().isPrimitive() && ((Number) v).doubleValue() == 0))) continue;
                if (v == null) cv.putNull(f.getName());
                else if (v instanceof String) cv.put(f.getName(), (String) v);
                else if (v instanceof Float || v instanceof Double) cv.put(f.getName(), ((Number) v).doubleValue());
                else cv.put(f.getName(), ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static void setId(DataSupport o, long id) {
        o.baseObjId = id;
        for (Field f : fields(o.getClass())) {
            if (!isId(f)) continue;
            try {
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class) f.set(o, id);
                else if (t == int.class || t == Integer.class) f.set(o, (int) id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static synchronized void save(DataSupport o) {
        String t = table(o.getClass());
        if (o.baseObjId > 0) {
            if (db().update(t, values(o, false), "id = ?", new String[] {String.valueOf(o.baseObjId)}) > 0) return;
        }
        long id = db().insertOrThrow(t, null, values(o, false));
        setId(o, id);
    }

    static synchronized void saveAll(Collection<? extends DataSupport> objects) {
        SQLiteDatabase d = db();
        d.beginTransaction();
        try {
            for (DataSupport o : objects) save(o);
            d.setTransactionSuccessful();
        } finally {
            d.endTransaction();
        }
    }

    static synchronized int update(DataSupport o, String where, String[] args) {
        ContentValues cv = values(o, true);
        if (cv.size() == 0) return 0;
        return db().update(table(o.getClass()), cv, where, args);
    }

    static synchronized int delete(Class<?> c, String where, String[] args) {
        return db().delete(table(c), where, args);
    }

    static synchronized int count(Class<?> c, String where, String[] args) {
        String sql = "select count(*) from " + table(c) + (where != null ? " where " + where : "");
        try (Cursor cur = db().rawQuery(sql, args)) {
            return cur.moveToFirst() ? cur.getInt(0) : 0;
        }
    }

    static synchronized <T> List<T> query(Class<T> c, ClusterQuery q) {
        String cols = "*";
        if (q.columns != null && q.columns.length > 0) cols = "id, " + String.join(", ", q.columns);
        StringBuilder sql = new StringBuilder("select " + cols + " from " + table(c));
        if (q.where != null) sql.append(" where ").append(q.where);
        if (q.order != null) sql.append(" order by ").append(q.order);
        if (q.limit >= 0 || q.offset >= 0) sql.append(" limit ").append(q.limit);
        if (q.offset >= 0) sql.append(" offset ").append(q.offset);
        List<T> out = new ArrayList<>();
        try (Cursor cur = db().rawQuery(sql.toString(), q.whereArgs)) {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cur.moveToNext()) out.add(fill(ctor.newInstance(), cur));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + c.getName() + " from a row", e);
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T fill(T o, Cursor cur) throws IllegalAccessException {
        for (Field f : fields(o.getClass())) {
            int i = cur.getColumnIndex(f.getName());
            if (i < 0) i = cur.getColumnIndex(f.getName().toLowerCase(Locale.ROOT));
            if (i < 0 || isId(f)) continue;
            Class<?> t = f.getType();
            if (cur.isNull(i)) {
                if (!t.isPrimitive()) f.set(o, null);
            } else if (t == int.class || t == Integer.class) f.set(o, cur.getInt(i));
            else if (t == long.class || t == Long.class) f.set(o, cur.getLong(i));
            else if (t == short.class || t == Short.class) f.set(o, cur.getShort(i));
            else if (t == boolean.class || t == Boolean.class) f.set(o, cur.getInt(i) != 0);
            else if (t == float.class || t == Float.class) f.set(o, cur.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(o, cur.getDouble(i));
            else if (t == String.class) f.set(o, cur.getString(i));
            else if (t.isEnum()) f.set(o, Enum.valueOf((Class) t, cur.getString(i)));
        }
        if (o instanceof DataSupport) setId((DataSupport) o, cur.getLong(cur.getColumnIndexOrThrow("id")));
        return o;
    }
}
