/*
 * Runtime method annotation giving a slot's name, a free-text description and the plugins used
 * when the config does not name the slot.
 */
package com.alibaba.dingtalk.dingtalkframework.api.slot;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a container method that returns the plugins of a slot.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Slot {
    String value();

    String description();

    /** Plugin class names (comma separated) used when the config does not name the slot. */
    String defaultValue();
}
