// Stand-in for Minecraft 1.20.1's BlockSoundGroup (net.minecraft.sound.BlockSoundGroup): a named sound group (sounds are not played here).
package net.minecraft;

public class class_2498 {
    /**
     * This holds no sounds, volume or pitch, unlike vanilla's groups.
     */
    public static final class_2498 field_11533 = new class_2498();
    private class_2498() {}
}
