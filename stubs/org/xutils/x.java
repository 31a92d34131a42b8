// Stand-in for xUtils3 (org.xutils:xutils, not served here): the entry point x.Ext / x.http() / x.getDb().
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;

public final class x {
    private static Application app;
    private static HttpManager http;

    private x() { }

    /**
     * This stub gives null before x.Ext.init has run. xUtils3 throws a RuntimeException instead.
     */
    public static Application app() { return app; }

    public static synchronized HttpManager http() {
        if (http == null) http = new HttpManager();
        return http;
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return DbManagerImpl.getInstance(daoConfig, app == null ? null : app.getDatabasePath("x").getParentFile());
    }

    public static final class Ext {
        private static boolean debug;

        private Ext() { }

        public static void init(Application application) { app = application; }

        public static void setDebug(boolean d) { debug = d; }

        public static boolean isDebug() { return debug; }
    }
}
