/*
 * Declares an annotation, kept at runtime on types and fields, whose required value is a Class and
 * whose nullSafe flag defaults to true.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD}) @Retention(RetentionPolicy.RUNTIME) public @interface ClassBinding {
    boolean nullSafe() default true;

    Class<?> value();
}
