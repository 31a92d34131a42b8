// Stand-in for xUtils3 (org.xutils:xutils, not served here): the @Column annotation of its ORM.
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();
    String property() default "";
    boolean isId() default false;
    boolean autoGen() default true;
}
