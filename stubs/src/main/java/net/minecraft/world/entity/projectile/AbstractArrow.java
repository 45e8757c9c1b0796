// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractArrow extends Projectile {
    private final double baseDamage = 2.0;

    protected AbstractArrow(EntityType<?> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<?> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20206_() * 0.85 - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    /** The arrow hurts for its speed times its base damage, rounded up. */
    @Override
    protected void onHitEntity(EntityHitResult hit) {
        int damage = (int) Math.ceil(Math.max(0, Math.min(m_20184_().length() * baseDamage, Integer.MAX_VALUE)));
        hit.m_82443_().m_6469_(m_269291_().arrow(this, m_19749_() == null ? this : m_19749_()), damage);
        m_146870_();
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        m_146870_();
    }
}
