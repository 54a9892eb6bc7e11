/*
 * Annotation, readable by reflection at run time and allowed only on fields, that carries one
 * string value.
 */
package com.oplus.sdp.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldName {
    String value() default "";
}
