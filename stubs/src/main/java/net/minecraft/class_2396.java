// Stand-in for Minecraft 1.20.1's ParticleType (net.minecraft.particle.ParticleType): a registered kind of particle.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
}
