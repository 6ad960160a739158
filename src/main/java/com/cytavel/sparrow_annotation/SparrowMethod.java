/*
 * Runtime-retained method annotation carrying one required string value, readable through
 * reflection on methods.
 */
package com.cytavel.sparrow_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SparrowMethod {
    String value();
}
