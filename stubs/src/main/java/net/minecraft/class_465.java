// Stand-in for Minecraft 1.20.1's HandledScreen (net.minecraft.client.gui.screen.ingame.HandledScreen): draws slots, sends slot clicks, closes through the player or on the inventory key (E).
package net.minecraft;

import java.util.List;

import org.lwjgl.glfw.GLFW;

/**
 * Draws slot contents and labels and sends slot clicks, but has none of the real screen's
 * hovered-slot highlight, drawn cursor stack, drag splitting, double-click collecting or
 * middle-click cloning.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267;
    protected int field_25268;
    protected int field_25269;
    protected int field_25270;
    protected int field_2776;
    protected int field_2800;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        field_2797 = handler;
        field_29347 = class_2561.method_43471("container.inventory");
        field_25267 = 8;
        field_25268 = 6;
        field_25269 = 8;
        field_25270 = field_2779 - 94;
    }

    @Override protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0.0F);
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682()) {
                class_1799 stack = slot.method_7677();
                context.method_51427(stack, slot.field_7873, slot.field_7872);
                context.method_51431(field_22793, stack, slot.field_7873, slot.field_7872);
            }
        }
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        class_1735 slot = slotAt(mouseX, mouseY);
        if (field_2797.method_34255().method_7960() && slot != null && slot.method_7681()) {
            context.method_51434(field_22793, method_51454(slot.method_7677()), mouseX, mouseY);
        }
    }

    protected List<class_2561> method_51454(class_1799 stack) { return method_25408(field_22787, stack); }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = slotAt(mouseX, mouseY);
        long window = field_22787.method_22683().method_4490();
        boolean shift = class_3675.method_15987(window, GLFW.GLFW_KEY_LEFT_SHIFT) || class_3675.method_15987(window, GLFW.GLFW_KEY_RIGHT_SHIFT);
        int slotId;
        if (slot != null) {
            slotId = slot.field_7874;
        } else if (outsideBackground(mouseX, mouseY) && !field_2797.method_34255().method_7960()) {
            slotId = -999;
        } else {
            return false;
        }
        class_1713 action = shift && slotId != -999 ? class_1713.field_7794 : class_1713.field_7790;
        field_22787.field_1761.method_2906(field_2797.field_7763, slotId, button, action, field_22787.field_1724);
        return true;
    }

    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        // Closes only on the fixed E key, while the real screen checks the player's bound
        // inventory key and also handles hotbar-number swaps and the drop key.
        if (keyCode == GLFW.GLFW_KEY_E) method_25419();
        return true;
    }

    @Override public final void method_25393() { method_37432(); }
    protected void method_37432() {}

    @Override public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }

    @Override public void method_25432() { if (field_22787 != null && field_22787.field_1724 != null) field_2797.method_7595(field_22787.field_1724); }

    private class_1735 slotAt(double mouseX, double mouseY) {
        double x = mouseX - field_2776;
        double y = mouseY - field_2800;
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682() && x >= slot.field_7873 - 1 && x < slot.field_7873 + 17 && y >= slot.field_7872 - 1 && y < slot.field_7872 + 17) return slot;
        }
        return null;
    }

    private boolean outsideBackground(double mouseX, double mouseY) {
        return mouseX < field_2776 || mouseY < field_2800 || mouseX >= field_2776 + field_2792 || mouseY >= field_2800 + field_2779;
    }
}
