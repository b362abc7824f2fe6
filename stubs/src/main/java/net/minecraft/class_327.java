// Stand-in for Minecraft 1.20.1's TextRenderer (net.minecraft.client.font.TextRenderer): a fixed 6-pixel-wide, 9-pixel-high font.
package net.minecraft;

public class class_327 {
    /**
     * Every character is 6 pixels here; TextRenderer sums each glyph's own width.
     */
    public int method_1727(String text) { return text == null ? 0 : text.length() * 6; }
    public int method_27525(class_5348 text) { return method_1727(text.getString()); }
}
