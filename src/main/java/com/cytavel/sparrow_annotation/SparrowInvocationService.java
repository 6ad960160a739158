/*
 * Runtime-retained class annotation carrying one required string value, readable through
 * reflection.
 */
package com.cytavel.sparrow_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SparrowInvocationService {
    String value();
}
