// Stands in for Slim's @Callback (not served): a field Slim.injectCallbacks sets to the host activity.
package com.metova.slim.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Callback {
}
