// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.projectile;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import org.jetbrains.annotations.Nullable;

/** Flies along its motion each tick; the first entity or block on the way is hit (ProjectileImpactEvent, then onHit). */
public abstract class Projectile extends Entity implements TraceableEntity {
    private Entity owner;

    protected Projectile(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        this.owner = owner;
    }

    @Override
    @Nullable
    public Entity m_19749_() {
        return owner;
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double x = -Math.sin(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        double y = -Math.sin(Math.toRadians(xRot + roll));
        double z = Math.cos(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        Vec3 direction = new Vec3(x, y, z).m_82541_().m_82520_(
                random.m_188500_() * 0.0075 * inaccuracy, random.m_188500_() * 0.0075 * inaccuracy, random.m_188500_() * 0.0075 * inaccuracy);
        // Minecraft leaves out the shooter's vertical motion when the shooter is on the ground,
        // but here all of it is added.
        m_20256_(direction.m_82490_(velocity).m_82549_(shooter.m_20184_()));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 start = m_20182_();
        Vec3 motion = m_20184_();
        // Minecraft's Projectile.tick moves nothing, and its subclasses trace the motion as one
        // ray; here the path is sampled instead, for example a motion length of 1.6 gives
        // ceil(6.4) = 7 steps.
        int steps = Math.max(1, (int) Math.ceil(motion.length() * 4));
        for (int i = 1; i <= steps && !m_213877_(); i++) {
            Vec3 point = start.m_82549_(motion.m_82490_((double) i / steps));
            m_6034_(point.f_82479_, point.f_82480_, point.f_82481_);
            HitResult hit = findHit(point);
            if (hit != null) {
                if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) {
                    onHit(hit);
                }
                return;
            }
        }
    }

    @Nullable
    private HitResult findHit(Vec3 point) {
        List<Entity> entities = m_9236_().m_6249_(this, m_20191_().m_82400_(0.3),
                e -> e.m_6084_() && e != owner && !(e instanceof Projectile));
        if (!entities.isEmpty()) {
            return new EntityHitResult(entities.get(0), point);
        }
        BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
        // A block here counts as a whole cube and always reports face UP, while Minecraft clips
        // against the block's shape and reports the face actually crossed.
        return m_9236_().m_46859_(pos) ? null : new BlockHitResult(point, Direction.UP, pos, false);
    }

    protected void onHit(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) {
            onHitEntity(entityHit);
        } else if (hit instanceof BlockHitResult blockHit) {
            onHitBlock(blockHit);
        }
    }

    protected void onHitEntity(EntityHitResult hit) {
    }

    protected void onHitBlock(BlockHitResult hit) {
    }
}
