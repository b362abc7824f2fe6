// Stand-in for Minecraft 1.20.1's PistonBehavior (net.minecraft.block.piston.PistonBehavior): how pistons treat a block.
package net.minecraft;

public enum class_3619 {
    field_15972
}
