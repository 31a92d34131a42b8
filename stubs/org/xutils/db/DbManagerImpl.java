// Stand-in for xUtils3 (org.xutils:xutils, not served here): DbManager over an SQLite file, mapping
// @Column fields to table columns by reflection.
package org.xutils.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DbManagerImpl implements DbManager {
    private static final Map<String, DbManagerImpl> OPEN = new HashMap<>();
    private final DaoConfig config;
    private final SQLiteDatabase database;
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();

    public static synchronized DbManager getInstance(DaoConfig config, File defaultDir) {
        File dir = config.getDbDir() != null ? config.getDbDir() : defaultDir;
        String key = new File(dir, config.getDbName()).getAbsolutePath();
        DbManagerImpl db = OPEN.get(key);
        if (db == null) {
            db = new DbManagerImpl(config, dir);
            OPEN.put(key, db);
        }
        return db;
    }

    private DbManagerImpl(DaoConfig config, File dir) {
        this.config = config;
        if (dir != null) dir.mkdirs();
        this.database = dir != null ? SQLiteDatabase.openOrCreateDatabase(new File(dir, config.getDbName()), null)
                : SQLiteDatabase.create(null);
        int old = database.getVersion();
        if (old != config.getDbVersion()) {
            // When the version changes and there is no upgrade listener, this stub keeps the old
            // tables. xUtils3 drops the whole database in that case.
            if (old != 0 && config.getDbUpgradeListener() != null) {
                try { config.getDbUpgradeListener().onUpgrade(this, old, config.getDbVersion()); } catch (DbException e) { throw new RuntimeException(e); }
            }
            database.setVersion(config.getDbVersion());
        }
        if (config.getDbOpenListener() != null) {
            try { config.getDbOpenListener().onDbOpened(this); } catch (DbException e) { throw new RuntimeException(e); }
        }
    }

    @Override public DaoConfig getDaoConfig() { return config; }

    @Override public SQLiteDatabase getDatabase() { return database; }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> TableEntity<T> getTable(Class<T> type) throws DbException {
        TableEntity<T> t = (TableEntity<T>) tables.get(type);
        if (t != null) return t;
        t = new TableEntity<>(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(t.getName()).append("\" (");
        boolean first = true;
        for (Field f : t.getColumns()) {
            if (!first) sql.append(", ");
            first = false;
            sql.append('"').append(TableEntity.columnName(f)).append("\" ").append(sqlType(f.getType()));
            if (f == t.getId()) sql.append(t.isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        }
        sql.append(')');
        boolean existed = exists(t.getName());
        try {
            database.execSQL(sql.toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        tables.put(type, t);
        // This stub never runs the @Table onCreated SQL. xUtils3 executes it right after it
        // creates a new table, before calling the table-create listener.
        if (!existed && config.getTableCreateListener() != null) config.getTableCreateListener().onTableCreated(this, t);
        return t;
    }

    private boolean exists(String name) {
        try (Cursor c = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{name})) {
            return c.moveToFirst();
        }
    }

    private static String sqlType(Class<?> c) {
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == short.class
                || c == Short.class || c == byte.class || c == Byte.class || c == boolean.class || c == Boolean.class
                || c == java.util.Date.class) return "INTEGER";
        if (c == float.class || c == Float.class || c == double.class || c == Double.class) return "REAL";
        if (c == byte[].class) return "BLOB";
        return "TEXT";
    }

    private ContentValues values(TableEntity<?> t, Object entity, boolean withAutoId) throws DbException {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : t.getColumns()) {
                if (f == t.getId() && t.isAutoId() && !withAutoId) continue;
                String name = TableEntity.columnName(f);
                Object v = f.get(entity);
                if (v == null) cv.putNull(name);
                else if (v instanceof Boolean) cv.put(name, ((Boolean) v) ? 1 : 0);
                else if (v instanceof java.util.Date) cv.put(name, ((java.util.Date) v).getTime());
                else if (v instanceof Double || v instanceof Float) cv.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(name, ((Number) v).longValue());
                else if (v instanceof byte[]) cv.put(name, (byte[]) v);
                else cv.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return cv;
    }

    private static long idValue(TableEntity<?> t, Object entity) throws DbException {
        try {
            Object v = t.getId().get(entity);
            return v == null ? 0 : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    @Override
    public synchronized void save(Object entity) throws DbException {
        if (entity == null) return;
        if (entity instanceof List) { for (Object o : (List<?>) entity) save(o); return; }
        TableEntity<?> t = getTable(entity.getClass());
        long row = database.insert('"' + t.getName() + '"', null, values(t, entity, false));
        if (row == -1) throw new DbException("insert failed: " + t.getName());
        if (t.isAutoId()) setId(t, entity, row);
    }

    @Override
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        if (entity == null) return;
        if (entity instanceof List) { for (Object o : (List<?>) entity) saveOrUpdate(o); return; }
        TableEntity<?> t = getTable(entity.getClass());
        if (t.getId() == null || t.isAutoId() && idValue(t, entity) == 0) {
            save(entity);
            return;
        }
        long row = database.insertWithOnConflict('"' + t.getName() + '"', null, values(t, entity, true), SQLiteDatabase.CONFLICT_REPLACE);
        if (row == -1) throw new DbException("saveOrUpdate failed: " + t.getName());
    }

    @Override
    public synchronized void update(Object entity, String... columnNames) throws DbException {
        if (entity == null) return;
        if (entity instanceof List) { for (Object o : (List<?>) entity) update(o, columnNames); return; }
        TableEntity<?> t = getTable(entity.getClass());
        if (t.getId() == null) throw new DbException("no id column: " + t.getName());
        ContentValues cv = values(t, entity, true);
        if (columnNames != null && columnNames.length > 0) {
            ContentValues some = new ContentValues();
            for (String c : columnNames) if (cv.containsKey(c)) some.put(c, cv.getAsString(c));
            cv = some;
        }
        database.update('"' + t.getName() + '"', cv, '"' + TableEntity.columnName(t.getId()) + "\"=?", new String[]{idString(t, entity)});
    }

    @Override
    public synchronized void delete(Object entity) throws DbException {
        if (entity == null) return;
        TableEntity<?> t = getTable(entity.getClass());
        if (t.getId() == null) throw new DbException("no id column: " + t.getName());
        database.delete('"' + t.getName() + '"', '"' + TableEntity.columnName(t.getId()) + "\"=?", new String[]{idString(t, entity)});
    }

    private static String idString(TableEntity<?> t, Object entity) throws DbException {
        try {
            Object v = t.getId().get(entity);
            return v instanceof Boolean ? (((Boolean) v) ? "1" : "0") : String.valueOf(v);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void setId(TableEntity<?> t, Object entity, long row) throws DbException {
        try {
            Class<?> c = t.getId().getType();
            t.getId().set(entity, c == int.class || c == Integer.class ? (Object) (int) row : (Object) row);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    @Override
    public <T> List<T> findAll(Class<T> type) throws DbException { return selector(type).findAll(); }

    @Override
    public <T> Selector<T> selector(Class<T> type) throws DbException {
        getTable(type);
        return new Selector<>(this, type);
    }

    synchronized <T> List<T> query(Class<T> type, String where, String[] args, String orderBy, String limit) throws DbException {
        TableEntity<T> t = getTable(type);
        List<T> out = new ArrayList<>();
        try (Cursor c = database.query('"' + t.getName() + '"', null, where, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                T e = type.getDeclaredConstructor().newInstance();
                for (Field f : t.getColumns()) {
                    int i = c.getColumnIndex(TableEntity.columnName(f));
                    if (i < 0 || c.isNull(i)) continue;
                    f.set(e, read(c, i, f.getType()));
                }
                out.add(e);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return out;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        if (type == byte.class || type == Byte.class) return (byte) c.getInt(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        if (type == byte[].class) return c.getBlob(i);
        if (type == java.util.Date.class) return new java.util.Date(c.getLong(i));
        return c.getString(i);
    }

    @Override
    public void close() {
        database.close();
    }
}
