// Stand-in for Minecraft 1.20.1's OverlayTexture (net.minecraft.client.render.OverlayTexture): the default overlay coordinates.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = 655360;
}
