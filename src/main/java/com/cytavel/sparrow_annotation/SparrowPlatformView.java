/*
 * Runtime-retained class annotation whose value is the view type key HBPlatformViewManager
 * registers the class under.
 */
package com.cytavel.sparrow_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SparrowPlatformView {
    String value();
}
