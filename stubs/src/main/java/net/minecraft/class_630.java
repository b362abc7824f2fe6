// Stand-in for Minecraft 1.20.1's ModelPart (net.minecraft.client.model.ModelPart): a model part at rest (no pivot, no rotation).
package net.minecraft;

public final class class_630 {
    /** Applies the part's pivot and rotation; a part at rest has neither, so the matrices stay as they are. */
    public void method_22703(class_4587 matrices) {
    }
}
