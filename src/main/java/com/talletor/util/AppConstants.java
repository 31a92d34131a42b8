/*
 * Holds two compile-time constants; because the class is abstract, it cannot be instantiated.
 */
package com.talletor.util;

/** 本地消息数据库的名称与版本。 */
public abstract class AppConstants {

    public static final String DB_NAME = "fzjy.db";
    public static final int DB_VERSION = 1;
}
