// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

/** A lingering cloud, gone once its wait time and duration have passed. */
public class AreaEffectCloud extends Entity {
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(EntityType.AREA_EFFECT_CLOUD, level);
        m_6034_(x, y, z);
    }

    public void m_19712_(float radius) {
        this.radius = radius;
    }

    public float m_19743_() {
        return radius;
    }

    public void m_19734_(int duration) {
        this.duration = duration;
    }

    public void m_19740_(int waitTime) {
        this.waitTime = waitTime;
    }

    /** Particles are not rebuilt. */
    public void m_19724_(ParticleOptions particle) {
    }

    @Override
    public float getBbWidth() {
        return radius * 2.0F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= waitTime + duration) {
            m_146870_();
        }
    }
}
