// Stand-in for xUtils3 (org.xutils:xutils, not served here): a query on one @Table class.
package org.xutils.db;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.List;

public final class Selector<T> {
    private final DbManagerImpl db;
    private final Class<T> type;
    private WhereBuilder where;
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset;

    Selector(DbManagerImpl db, Class<T> type) {
        this.db = db;
        this.type = type;
    }

    public Selector<T> where(WhereBuilder whereBuilder) { this.where = whereBuilder; return this; }

    public Selector<T> where(String column, String op, Object value) { this.where = WhereBuilder.b(column, op, value); return this; }

    public Selector<T> and(String column, String op, Object value) { return join(true, WhereBuilder.b(column, op, value)); }

    public Selector<T> and(WhereBuilder w) { return join(true, w); }

    public Selector<T> or(String column, String op, Object value) { return join(false, WhereBuilder.b(column, op, value)); }

    public Selector<T> or(WhereBuilder w) { return join(false, w); }

    private Selector<T> join(boolean and, WhereBuilder w) {
        if (where == null) where = WhereBuilder.b();
        if (and) where.and(w); else where.or(w);
        return this;
    }

    public Selector<T> orderBy(String column) { return orderBy(column, false); }

    public Selector<T> orderBy(String column, boolean desc) {
        if (orderBy.length() > 0) orderBy.append(", ");
        orderBy.append('"').append(column).append('"').append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector<T> limit(int limit) { this.limit = limit; return this; }

    public Selector<T> offset(int offset) { this.offset = offset; return this; }

    public T findFirst() throws DbException {
        List<T> list = query(1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Because the selector has already created the table, this gives an empty list for a class
     * that has never been saved. xUtils3's findAll returns null while the table does not exist.
     */
    public List<T> findAll() throws DbException { return query(limit); }

    public long count() throws DbException { return query(limit).size(); }

    private List<T> query(int max) throws DbException {
        String w = where == null || where.getWhereItemSize() == 0 && where.toSql().isEmpty() ? null : where.toSql();
        String[] args = where == null ? null : where.getArgs();
        String lim = max < 0 ? null : offset > 0 ? offset + "," + max : String.valueOf(max);
        return db.query(type, w, args, orderBy.length() == 0 ? null : orderBy.toString(), lim);
    }
}
