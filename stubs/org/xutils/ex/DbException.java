// Stand-in for xUtils3 (org.xutils:xutils, not served here): the database error of its ORM.
package org.xutils.ex;

public class DbException extends Exception {
    public DbException(String message) { super(message); }
    public DbException(Throwable cause) { super(cause); }
}
