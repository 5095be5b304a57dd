// Stand-in for AndroidEventBus's @Subscriber (org.simple.eventbus): marks a one-argument method that receives the events posted under its tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /**
     * Events posted without a tag go to {@link EventBus#DEFAULT_TAG}.
     */
    String tag() default EventBus.DEFAULT_TAG;
}
