/*
 * Documented annotation for methods, kept at run time, that carries an array of string tags
 * readable through reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodTags {
    /**
     * Any tags for method
     * @return tags
     */
    String[] value();
}
