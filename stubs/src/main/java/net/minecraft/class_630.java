// Stand-in for Minecraft 1.20.1's ModelPart (net.minecraft.client.model.ModelPart): a model part at rest (no pivot, no rotation).
package net.minecraft;

public final class class_630 {
    /**
     * Leaves the matrices unchanged, unlike Minecraft, which applies pivot and rotation.
     */
    public void method_22703(class_4587 matrices) {}
}
