// Stand-in for Minecraft 1.20.1's ClickableWidget (net.minecraft.client.gui.widget.ClickableWidget): bounds, message, active/visible, focus, clicks, tooltip.
package net.minecraft;

import java.util.List;

public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    protected int field_22758;
    protected int field_22759;
    /**
     * The position is fixed at construction, while the real widget can be moved with setX and
     * setY, which this stub lacks.
     */
    private final int field_22760;
    private final int field_22761;
    private class_2561 field_22754;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private class_7919 field_41095;
    private boolean field_22756;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        field_22760 = x;
        field_22761 = y;
        field_22758 = width;
        field_22759 = height;
        field_22754 = message;
    }

    @Override public int method_46426() { return field_22760; }
    @Override public int method_46427() { return field_22761; }
    public void method_25355(class_2561 message) { field_22754 = message; }
    public int method_25368() { return field_22758; }
    public int method_25364() { return field_22759; }
    public class_2561 method_25369() { return field_22754; }
    public void method_47400(class_7919 tooltip) { field_41095 = tooltip; }
    @Override public void method_25365(boolean focused) { field_22756 = focused; }
    @Override public boolean method_25370() { return field_22756; }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        field_22762 = inside(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
        if (field_22762 && field_41095 != null) context.method_51434(class_310.method_1551().field_1772, List.of(field_41095.field_41102), mouseX, mouseY);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /**
     * Runs method_25348 without the click sound that the real widget plays on an accepted left
     * click.
     */
    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && button == 0 && inside(mouseX, mouseY)) {
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void method_25348(double mouseX, double mouseY) {}

    private boolean inside(double mouseX, double mouseY) {
        return mouseX >= field_22760 && mouseY >= field_22761 && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }
}
