// Stand-in for Minecraft 1.20.1's MatrixStack (net.minecraft.client.util.math.MatrixStack): a stack of JOML position matrices.
package net.minecraft;

import java.util.*;

import org.joml.*;

/**
 * Each entry holds only a position matrix, while the real stack keeps a normal matrix with each
 * one too.
 */
public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();
    public class_4587() { stack.add(new Matrix4f()); }
    public void method_22903() { stack.addLast(new Matrix4f(stack.getLast())); }
    public void method_22909() { stack.removeLast(); }
    public void method_46416(float x, float y, float z) { stack.getLast().translate(x, y, z); }
    public void method_22905(float x, float y, float z) { stack.getLast().scale(x, y, z); }
    public void method_22907(Quaternionf rotation) { stack.getLast().rotate(rotation); }
    public Matrix4f currentMatrix() { return stack.getLast(); }
}
