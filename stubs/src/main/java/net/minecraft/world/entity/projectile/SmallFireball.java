// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SmallFireball extends AbstractHurtingProjectile {
    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
        super(type, level);
    }

    /** Sets what it hits on fire and hurts it for 5. */
    @Override
    protected void onHitEntity(EntityHitResult hit) {
        hit.m_82443_().m_7311_(100);
        hit.m_82443_().m_6469_(m_269291_().fireball(this, m_19749_()), 5.0F);
    }

    @Override
    protected void onHit(HitResult hit) {
        super.onHit(hit);
        m_146870_();
    }
}
