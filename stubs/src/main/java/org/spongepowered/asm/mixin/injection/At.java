// Stand-in for Mixin's @At (org.spongepowered.asm.mixin.injection.At): where in the target the handler is called.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();
}
