// Stand-in for Minecraft 1.20.1's HungerManager (net.minecraft.entity.player.HungerManager): food level (saturation is not kept).
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    public int method_7586() { return foodLevel; }
    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }
    /**
     * Ignores saturation, unlike Minecraft.
     */
    public void method_7585(int food, float saturationModifier) { foodLevel = Math.min(food + foodLevel, 20); }
}
