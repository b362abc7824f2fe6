// Stand-in for Minecraft 1.20.1's PressableWidget (net.minecraft.client.gui.widget.PressableWidget): a button box with its centred message.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }
    public abstract void method_25306();
    @Override public void method_25348(double mouseX, double mouseY) { method_25306(); }

    /**
     * Draws flat coloured rectangles in place of the real button texture, and a message wider than
     * the button is not scrolled as in the real widget.
     */
    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        int face = !field_22763 ? 0xFF2C2C2C : field_22762 ? 0xFF7A86B8 : 0xFF6F6F6F;
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        context.method_25294(x + 1, y + 1, x + field_22758 - 1, y + field_22759 - 1, field_22763 ? 0xFFA8A8A8 : 0xFF3C3C3C);
        context.method_25294(x + 2, y + 2, x + field_22758 - 1, y + field_22759 - 1, face);
        class_327 textRenderer = class_310.method_1551().field_1772;
        class_2561 message = method_25369();
        context.method_51439(textRenderer, message, x + (field_22758 - textRenderer.method_27525(message)) / 2, y + (field_22759 - 8) / 2,
                field_22763 ? 0xFFFFFF : 0xA0A0A0, true);
    }
}
