/*
 * Adds extra effects when a snowball thrown by a snow golem hits a living entity. On a configured
 * chance, the target takes configured damage and gets two short effects. On the server, a particle
 * burst and a sound also play at the hit point. Forge calls the one static handler for each
 * projectile impact, and it returns early at the first failed guard.
 */
package com.main.mymoreenchantments.jizhi.xuekuilei;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation registers the class's static handlers on the Forge event bus under mod id "mme",
 * so no manual registration is needed.
 */
@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SnowGolemHandler {

    /**
     * Monitor snowball impact events and handle snow effect logic for snow golems
     */
    @SubscribeEvent
    public static void onSnowballHit(ProjectileImpactEvent event) {
        // The guards leave the impact unchanged if the projectile is not a snowball, the shooter
        // is not a snow golem, the hit is not an entity hit, or the target is not living.
        if (!(event.getProjectile() instanceof Snowball snowball)) return;
        Entity shooter = snowball.m_19749_();
        if (!(shooter instanceof SnowGolem)) return;

        if (event.getRayTraceResult().m_6662_() != HitResult.Type.ENTITY) return;
        // This cast holds only because the hit type was checked as ENTITY on the line before.
        Entity target = ((EntityHitResult) event.getRayTraceResult()).m_82443_();
        if (!(target instanceof LivingEntity livingTarget)) return;


        // For example, with a trigger chance of 0.25, a draw of 0.1 applies the effects and a draw
        // of 0.3 does nothing.
        if (snowball.m_9236_().f_46441_.m_188501_() < ModEnchantmentConfig.SNOW_GOLEM_TRIGGER_CHANCE.get()) {
            // The cast cannot fail because the shooter was already checked as a SnowGolem, which
            // is a LivingEntity.
            DamageSource source = livingTarget.m_269291_().m_269299_(snowball, (LivingEntity) shooter);
            livingTarget.m_6469_(source, ModEnchantmentConfig.SNOW_GOLEM_DAMAGE.get().floatValue());

            // Both effects last 40 ticks (two seconds at 20 ticks per second) at amplifier 0, are
            // not ambient, and show particles.
            livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0, false, true));
            livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0, false, true));

            // Particles and sound are sent only when the level is a ServerLevel; otherwise this
            // block is skipped.
            if (snowball.m_9236_() instanceof ServerLevel serverLevel) {
                Vec3 hitPos = event.getRayTraceResult().m_82450_();
                // Spawns 32 particles spread 0.4 on each axis around the hit point, with speed
                // 0.2.
                serverLevel.m_8767_(ParticleTypes.f_175821_, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 32, 0.4, 0.4, 0.4, 0.2);
                // The sound plays at the hit point with volume 2.4 and pitch 1.2.
                serverLevel.m_6263_(
                        null,
                        hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
                        SoundEvents.f_11983_,
                        SoundSource.BLOCKS,
                        2.4f, 1.2f
                );
            }
        }
    }
}
