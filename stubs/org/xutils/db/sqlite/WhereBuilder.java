// Stand-in for xUtils3 (org.xutils:xutils, not served here): builds a parameterised SQL WHERE clause.
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() { }

    public static WhereBuilder b() { return new WhereBuilder(); }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append(null, column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) { return append("AND", column, op, value); }

    public WhereBuilder or(String column, String op, Object value) { return append("OR", column, op, value); }

    public WhereBuilder and(WhereBuilder where) { return group("AND", where); }

    public WhereBuilder or(WhereBuilder where) { return group("OR", where); }

    private WhereBuilder append(String join, String column, String op, Object value) {
        if (join != null && sql.length() > 0) sql.append(' ').append(join).append(' ');
        if ("==".equals(op)) op = "=";
        sql.append('"').append(column).append('"');
        if (value == null) {
            sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            // This stub binds an IN or BETWEEN value list as one string. xUtils3 expands such a
            // list into separate values.
            sql.append(' ').append(op).append(" ?");
            args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
        }
        return this;
    }

    private WhereBuilder group(String join, WhereBuilder where) {
        if (where.sql.length() == 0) return this;
        if (sql.length() > 0) sql.append(' ').append(join).append(' ');
        sql.append('(').append(where.sql).append(')');
        args.addAll(where.args);
        return this;
    }

    /**
     * This counts bound values, so an IS NULL test adds none. xUtils3 counts the conditions
     * themselves.
     */
    public int getWhereItemSize() { return args.size(); }

    public String toSql() { return sql.toString(); }

    public String[] getArgs() {
        String[] a = new String[args.size()];
        for (int i = 0; i < a.length; i++) a[i] = String.valueOf(args.get(i));
        return a;
    }

    @Override
    public String toString() { return toSql(); }
}
