// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final Vec3 center;
    private final float radius;
    private final boolean fire;
    private final Level.ExplosionInteraction interaction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire,
                     Level.ExplosionInteraction interaction) {
        this.level = level;
        this.source = source;
        this.center = new Vec3(x, y, z);
        this.radius = radius;
        this.fire = fire;
        this.interaction = interaction;
    }

    public List<BlockPos> m_46081_() {
        return toBlow;
    }

    /** The entity that set the explosion off: a projectile's owner, else the source itself. */
    @Nullable
    public Entity getIndirectSourceEntity() {
        return source instanceof Projectile projectile && projectile.m_19749_() != null ? projectile.m_19749_() : source;
    }

    void explode() {
        // Every block whose centre lies within the radius is listed, with no blast-resistance
        // check. In Minecraft, rays cast from the centre are stopped by resistant blocks, so
        // bedrock and other tough blocks survive.
        AABB box = new AABB(center.f_82479_, center.f_82480_, center.f_82481_, center.f_82479_, center.f_82480_, center.f_82481_)
                .m_82400_(radius);
        BlockPos.m_121921_(box).filter(pos -> Vec3.m_82512_(pos).distanceTo(center) <= radius).forEach(toBlow::add);
        // Only living entities within the radius are hurt here, at full exposure and with no
        // knockback. Minecraft hurts any entity within twice the radius and scales the damage by
        // how much of the entity the blast can see.
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, box, e -> e != source)) {
            double distance = entity.m_20182_().distanceTo(center);
            if (distance <= radius) {
                double impact = 1.0 - distance / radius;
                entity.m_6469_(level.m_269111_().m_269036_(source, getIndirectSourceEntity()),
                        (float) ((impact * impact + impact) / 2.0 * 7.0 * radius + 1.0));
            }
        }
        if (interaction != Level.ExplosionInteraction.NONE) {
            // Blocks turn to air with no item drops, unlike Minecraft, which drops their loot.
            toBlow.forEach(pos -> level.m_46597_(pos, Blocks.f_50016_.m_49966_()));
        }
        if (fire) {
            for (BlockPos pos : toBlow) {
                if (level.f_46441_.m_188503_(3) == 0 && level.m_46859_(pos) && level.m_8055_(pos.m_7495_()).m_280296_()) {
                    level.m_46597_(pos, Blocks.f_50083_.m_49966_());
                }
            }
        }
    }
}
