// Stand-in for xUtils3 (org.xutils:xutils, not served here): the ORM database manager, over SQLite.
package org.xutils;

import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.io.Closeable;
import java.io.File;
import java.util.List;

public interface DbManager extends Closeable {

    DaoConfig getDaoConfig();

    SQLiteDatabase getDatabase();

    void save(Object entity) throws DbException;

    void saveOrUpdate(Object entity) throws DbException;

    void update(Object entity, String... columnNames) throws DbException;

    void delete(Object entity) throws DbException;

    <T> List<T> findAll(Class<T> entityType) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    <T> TableEntity<T> getTable(Class<T> entityType) throws DbException;

    interface DbOpenListener {
        void onDbOpened(DbManager db) throws DbException;
    }

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion) throws DbException;
    }

    interface TableCreateListener {
        void onTableCreated(DbManager db, TableEntity<?> table);
    }

    class DaoConfig {
        private String dbName = "xUtils.db";
        private File dbDir;
        private int dbVersion = 1;
        private DbOpenListener dbOpenListener;
        private DbUpgradeListener dbUpgradeListener;
        private TableCreateListener tableCreateListener;

        public DaoConfig setDbName(String dbName) { if (dbName != null && dbName.length() > 0) this.dbName = dbName; return this; }
        public DaoConfig setDbDir(File dbDir) { this.dbDir = dbDir; return this; }
        public DaoConfig setDbVersion(int dbVersion) { this.dbVersion = dbVersion; return this; }
        public DaoConfig setAllowTransaction(boolean allow) { return this; }
        public DaoConfig setDbOpenListener(DbOpenListener l) { this.dbOpenListener = l; return this; }
        public DaoConfig setDbUpgradeListener(DbUpgradeListener l) { this.dbUpgradeListener = l; return this; }
        public DaoConfig setTableCreateListener(TableCreateListener l) { this.tableCreateListener = l; return this; }

        public String getDbName() { return dbName; }
        public File getDbDir() { return dbDir; }
        public int getDbVersion() { return dbVersion; }
        public DbOpenListener getDbOpenListener() { return dbOpenListener; }
        public DbUpgradeListener getDbUpgradeListener() { return dbUpgradeListener; }
        public TableCreateListener getTableCreateListener() { return tableCreateListener; }
    }
}
