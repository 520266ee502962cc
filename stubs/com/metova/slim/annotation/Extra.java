// Stands in for Slim's @Extra (not served): the Bundle key Slim.injectExtras fills a field from.
package com.metova.slim.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Extra {
    String value();

    boolean optional() default false;
}
