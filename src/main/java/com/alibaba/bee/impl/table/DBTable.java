/*
 * Runtime class annotation whose name BaseTableEntry uses in every statement on the entry's table.
 */
package com.alibaba.bee.impl.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the table of an entry class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DBTable {
    String name();
}
