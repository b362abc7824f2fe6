// Stand-in for Mixin's @Inject (org.spongepowered.asm.mixin.injection.Inject): a handler injected into a target method.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Inject {
    String[] method() default {};
    At[] at();
    boolean cancellable() default false;
}
