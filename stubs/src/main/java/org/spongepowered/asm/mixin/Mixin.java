// Stand-in for Mixin's @Mixin (org.spongepowered.asm.mixin.Mixin): names the classes a mixin class is applied to.
package org.spongepowered.asm.mixin;

import java.lang.annotation.*;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Mixin {
    Class<?>[] value() default {};
}
