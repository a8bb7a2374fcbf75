/*
 * Runtime class annotation carrying the single name under which the registry files a container
 * class.
 */
package com.alibaba.dingtalk.dingtalkframework.api.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a plugin container; the container registry files it under this name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterContainer {
    String value();
}
