/*
 * Runtime field annotation that BaseTableEntry reads to build, write and read one table column.
 */
package com.alibaba.bee.impl.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A stored field of an entry: its column, an optional unique index, whether it may be null and
 * its place among the columns.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBColumn {
    String name();

    String uniqueIndexName() default "";

    boolean nullable() default true;

    /**
     * Columns are laid out lowest value first.
     */
    int sort() default 0;
}
