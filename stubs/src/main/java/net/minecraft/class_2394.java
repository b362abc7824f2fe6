// Stand-in for Minecraft 1.20.1's ParticleEffect (net.minecraft.particle.ParticleEffect): a particle to spawn; its id is Registries.PARTICLE_TYPE.getId(getType()).
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
