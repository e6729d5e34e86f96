// Stand-in for FML's EventBusSubscriber annotation.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    /**
     * An empty modid is compared as it stands here, whereas FML infers the mod from the jar.
     */
    String modid() default "";
}
