// Stand-in for Minecraft 1.20.1's Formatting (net.minecraft.util.Formatting): the text colors the mod uses.
package net.minecraft;

public enum class_124 {
    field_1080, field_1060, field_1075, field_1061
}
