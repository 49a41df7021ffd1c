/*
 * Method annotation holding a timeout value. Runtime retention lets it be read reflectively while
 * the program runs.
 */
package com.gardelix.forum.base.retrofit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description :动态更改超时时间的注解
 */

@Target(value = {ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DynamicTimeOut {
    int timeout();
}
