// Stand-in for Minecraft 1.20.1's DustParticleEffect (net.minecraft.particle.DustParticleEffect): colored dust of a given scale.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        // The scale is kept unclamped here, while Minecraft clamps it to 0.01–4.
        this.scale = scale;
    }

    @Override public class_2396<class_2390> method_10295() { return class_2398.field_11212; }
}
