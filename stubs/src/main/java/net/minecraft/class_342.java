// Stand-in for Minecraft 1.20.1's TextFieldWidget (net.minecraft.client.gui.widget.TextFieldWidget): an edit box; text is set with setText, or typed while focused.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 field_2105;
    private String field_2092 = "";
    private int field_2108 = 32;
    private String field_2106;
    private Consumer<String> field_2088;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        field_2105 = textRenderer;
    }

    public void method_1880(int maxLength) {
        field_2108 = maxLength;
        if (field_2092.length() > maxLength) method_1852(field_2092.substring(0, maxLength));
    }

    public void method_1887(String suggestion) { field_2106 = suggestion; }
    public void method_1863(Consumer<String> changedListener) { field_2088 = changedListener; }
    /**
     * Empty here, while the real method advances the counter that makes the cursor blink.
     */
    public void method_1865() {}

    public void method_1852(String text) {
        String value = text.length() > field_2108 ? text.substring(0, field_2108) : text;
        if (!value.equals(field_2092)) {
            field_2092 = value;
            if (field_2088 != null) field_2088.accept(value);
        }
    }

    public boolean method_20315() { return field_22764 && method_25370(); }

    /**
     * Appends the character at the end and ignores the cursor, the selection and the editable
     * flag, and it has none of the real widget's filter on allowed characters.
     */
    @Override public boolean method_25400(char chr, int modifiers) {
        if (!method_20315()) return false;
        method_1852(field_2092 + chr);
        return true;
    }

    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x - 1, y - 1, x + field_22758 + 1, y + field_22759 + 1, 0xFFA0A0A0);
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        int end = context.method_25303(field_2105, field_2092, x + 4, y + (field_22759 - 8) / 2, 0xE0E0E0);
        if (field_2106 != null) context.method_25303(field_2105, field_2106, end - 1, y + (field_22759 - 8) / 2, 0xFF808080);
    }
}
