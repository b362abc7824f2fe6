// Stand-in for Minecraft 1.20.1's SlotActionType (net.minecraft.screen.slot.SlotActionType): the kinds of slot click.
package net.minecraft;

/**
 * Minecraft defines seven kinds; four here.
 */
public enum class_1713 {
    field_7790, field_7794, field_7791, field_7795
}
