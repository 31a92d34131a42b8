// Stand-in for xUtils3 (org.xutils:xutils, not served here): the table description of an @Table class.
package org.xutils.db.table;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class TableEntity<T> {
    private final Class<T> type;
    private final String name;
    final List<Field> columns = new ArrayList<>();
    Field id;

    public TableEntity(Class<T> type) {
        this.type = type;
        Table t = type.getAnnotation(Table.class);
        this.name = t != null ? t.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null) continue;
                f.setAccessible(true);
                columns.add(f);
                if (col.isId()) id = f;
            }
        }
    }

    public String getName() { return name; }

    public Class<T> getEntityType() { return type; }

    public List<Field> getColumns() { return columns; }

    public Field getId() { return id; }

    public static String columnName(Field f) { return f.getAnnotation(Column.class).name(); }

    /** True when the id is an integer the database assigns on insert. */
    public boolean isAutoId() {
        if (id == null || !id.getAnnotation(Column.class).autoGen()) return false;
        Class<?> c = id.getType();
        return c == int.class || c == long.class || c == Integer.class || c == Long.class;
    }
}
