// Stand-in for Minecraft 1.20.1's DrawContext (net.minecraft.client.gui.DrawContext): paints GUI shapes and text into a BufferedImage.
package net.minecraft;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

/**
 * Paints shapes and text into a BufferedImage with AWT, where the real DrawContext renders through
 * the game's vertex buffers, and it also records every drawn string, which the real class does
 * not.
 */
public class class_332 {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);
    private final class_310 client;
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();
    private final List<String> texts = new ArrayList<>();

    public class_332(class_310 client, BufferedImage image) {
        this.client = client;
        graphics = image.createGraphics();
        float scale = (float) image.getWidth() / client.method_22683().method_4486();
        matrices.method_22905(scale, scale, 1.0F);
    }

    public class_4587 method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = at(x1, y1);
        Vector3f b = at(x2, y2);
        int left = Math.round(Math.min(a.x, b.x));
        int top = Math.round(Math.min(a.y, b.y));
        graphics.setColor(new Color(color, true));
        graphics.fillRect(left, top, Math.round(Math.max(a.x, b.x)) - left, Math.round(Math.max(a.y, b.y)) - top);
    }

    /**
     * Ignores the texture and its u and v, and fills a plain grey rectangle where the real method
     * draws that region of the texture.
     */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) { method_25294(x, y, x + width, y + height, 0xFFC6C6C6); }
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) { return method_51433(textRenderer, text, x, y, color, true); }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        texts.add(text);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) paintText(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        paintText(text, x, y, color);
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }

    /**
     * Paints a square whose colour comes from a hash of the item's registry id, where the real
     * method renders the item's model.
     */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        int hash = class_7923.field_41178.method_10221(stack.method_7909()).toString().hashCode();
        int rgb = Color.HSBtoRGB((hash & 0xFFFF) / 65535.0F, 0.55F, 0.85F);
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | (rgb & 0xFCFCFC) >> 1);
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb);
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (!stack.method_7960() && stack.method_7947() != 1) {
            String count = String.valueOf(stack.method_7947());
            method_51433(textRenderer, count, x + 19 - 2 - textRenderer.method_1727(count), y + 6 + 3, 0xFFFFFF, true);
        }
    }

    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        if (lines.isEmpty()) return;
        int width = 0;
        for (class_2561 line : lines) width = Math.max(width, textRenderer.method_27525(line));
        int height = lines.size() == 1 ? 8 : 10 + (lines.size() - 1) * 10;
        int left = x + 12;
        int top = y - 12;
        if (left + width > client.method_22683().method_4486()) left = Math.max(4, x - 24 - width);
        top = Math.max(4, Math.min(top, client.method_22683().method_4502() - height - 3));
        method_25294(left - 4, top - 4, left + width + 4, top + height + 4, 0xFF28104F);
        method_25294(left - 3, top - 3, left + width + 3, top + height + 3, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            method_51439(textRenderer, lines.get(i), left, top, 0xFFFFFFFF, true);
            top += i == 0 ? 12 : 10;
        }
    }

    /**
     * Not in the real DrawContext: returns the live list of every string passed to method_51433,
     * in drawing order.
     */
    public List<String> drawnTexts() { return texts; }
    private Vector3f at(float x, float y) { return matrices.currentMatrix().transformPosition(new Vector3f(x, y, 0.0F)); }

    private void paintText(String text, int x, int y, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.setFont(FONT.deriveFont(10.0F * matrices.currentMatrix().m00()));
        for (int i = 0; i < text.length(); i++) {
            Vector3f p = at(x + i * 6, y + 7);
            graphics.drawString(String.valueOf(text.charAt(i)), p.x, p.y);
        }
    }
}
