// Stand-in for Mixin's @At (org.spongepowered.asm.mixin.injection.At): where in the target the handler is called.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();
}
