// Stand-in for Minecraft 1.20.1's Screen (net.minecraft.client.gui.screen.Screen): title, size, child widgets, render, clicks and keys to the focused child.
package net.minecraft;

import java.util.*;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> field_22786 = new ArrayList<>();
    private class_364 field_22780;
    protected class_437(class_2561 title) { field_22785 = title; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        field_22786.clear();
        method_25426();
    }

    protected void method_25426() {}
    public List<? extends class_364> method_25396() { return field_22786; }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T drawableElement) {
        field_22786.add(drawableElement);
        return drawableElement;
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : field_22786) ((class_4068) child).method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Fills with one solid colour, while the real screen draws a gradient when a world is loaded
     * and a background texture otherwise.
     */
    public void method_25420(class_332 context) { context.method_25294(0, 0, field_22789, field_22790, 0xC0101010); }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : field_22786) {
            if (child.method_25402(mouseX, mouseY, button)) {
                if (field_22780 != null) field_22780.method_25365(false);
                field_22780 = child;
                child.method_25365(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Handles only Escape, without checking shouldCloseOnEsc, and has none of the real screen's
     * Tab and arrow-key focus moves.
     */
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return field_22780 != null && field_22780.method_25404(keyCode, scanCode, modifiers);
    }

    @Override public boolean method_25400(char chr, int modifiers) { return field_22780 != null && field_22780.method_25400(chr, modifiers); }

    public void method_25393() {}
    public void method_25419() { field_22787.method_1507(null); }
    public void method_25432() {}
    public static List<class_2561> method_25408(class_310 client, class_1799 stack) { return stack.method_7950(client.field_1724, class_1836.field_41070); }
}
