/*
 * Opens the app's SQLite database through OrmLite, creating the message, pass, shortcut and push
 * tables on first open and again on each version upgrade. DAOs are fetched lazily from OrmLite and
 * kept in two caches: a per-instance map filled by getAllDao, and two static fields for message
 * history and message list. Closing the helper shuts the connection and empties both caches.
 */
package com.talletor.fzjy.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.talletor.fzjy.app.db.model.MiPushMsgInfo;
import com.talletor.fzjy.app.db.model.MsgHistory;
import com.talletor.fzjy.app.db.model.MsgList;
import com.talletor.fzjy.app.db.model.ReceivePassInfo;
import com.talletor.fzjy.app.db.model.SendPassInfo;
import com.talletor.fzjy.app.db.model.ShortcutList;
import com.talletor.util.AppConstants;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建数据库
 */
public class DbBase extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DbBase";
    /**
     * Filled on demand by getAllDao and keyed by the class's simple name, for example "MsgList".
     */
    private Map<String, Dao> daos = new HashMap();
    /**
     * Static, so this is shared by all DbBase instances, and only close resets it.
     */
    private static Dao<MsgHistory, Integer> msgHistoryDao;
    private static Dao<MsgList, Integer> msgListDao;

    public DbBase(Context context) {
        super(context, AppConstants.DB_NAME, null, AppConstants.DB_VERSION);
    }

    public DbBase(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * 关闭当前的数据库，并清空缓存的Dao
     */
    @Override
    public void close() {
        super.close();
        msgHistoryDao = null;
        msgListDao = null;
        daos.clear();
        daos = null;
    }

    /**
     * Returns the cached DAO for the class and asks OrmLite only on a miss or a null entry. Being
     * synchronized, a second concurrent first call waits and then finds the stored DAO.
     */
    public synchronized Dao getAllDao(Class clazz) throws SQLException {
        String className = clazz.getSimpleName();
        Dao dao = null;
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }


    /**
     * Uses the static field rather than the map, and is not synchronized.
     */
    public Dao getMsgHistoryDao() throws SQLException {
        if (msgHistoryDao == null) {
            msgHistoryDao = getDao(MsgHistory.class);
        }
        return msgHistoryDao;
    }

    public Dao getMsgListDao() throws SQLException {
        if (msgListDao == null) {
            msgListDao = getDao(MsgList.class);
        }
        return msgListDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists skips tables already present, so this can run on an existing
            // database and add only the missing tables.
            TableUtils.createTableIfNotExists(connectionSource, SendPassInfo.SendParamsInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SendPassInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ReceivePassInfo.ReceiveParamsBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ReceivePassInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, MsgHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, MsgList.class);
            TableUtils.createTableIfNotExists(connectionSource, ShortcutList.class);
            TableUtils.createTableIfNotExists(connectionSource, MiPushMsgInfo.class);
            Log.i(TAG, "onCreate: =========创建数据库成功！");
        } catch (SQLException e) {
            Log.d("DbBase", Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // An upgrade only adds missing tables, and existing tables keep their rows and columns
        // unchanged.
        onCreate(sqLiteDatabase, connectionSource);
    }

}
