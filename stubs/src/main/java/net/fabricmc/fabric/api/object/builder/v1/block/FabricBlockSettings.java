// Stand-in for Fabric API's FabricBlockSettings (net.fabricmc.fabric.api.object.builder.v1.block): chainable block settings (nothing here reads them).
package net.fabricmc.fabric.api.object.builder.v1.block;

import java.util.function.ToIntFunction;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_3619;
import net.minecraft.class_4970;

public class FabricBlockSettings extends class_4970.class_2251 {
    protected FabricBlockSettings() {}
    public static FabricBlockSettings create() { return new FabricBlockSettings(); }
    /**
     * These setters ignore their arguments and return this; Fabric API records each setting.
     */
    public FabricBlockSettings strength(float hardness, float resistance) { return this; }
    public FabricBlockSettings requiresTool() { return this; }
    public FabricBlockSettings luminance(ToIntFunction<class_2680> luminance) { return this; }
    public FabricBlockSettings nonOpaque() { return this; }
    public FabricBlockSettings pistonBehavior(class_3619 pistonBehavior) { return this; }
    public FabricBlockSettings sounds(class_2498 soundGroup) { return this; }
}
