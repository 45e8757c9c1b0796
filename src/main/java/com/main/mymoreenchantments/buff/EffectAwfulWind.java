/*
 * Shoves every living entity that has AWFUL_WIND away from the direction it faces, once per tick,
 * and the push grows stronger with the effect level. The handler is static and runs for all living
 * entities, so it first checks whether the effect is present. Only horizontal speed changes, and
 * only off the client.
 */
package com.main.mymoreenchantments.buff;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme")
public class EffectAwfulWind extends MobEffect {
    public static final String REGISTRY_NAME = "awfulwind";
    private static final int COLOR = 9144713;
    private static final double BASE_FORCE = 0.2D;
    private static final double FORCE_PER_LEVEL = 0.1D;

    public EffectAwfulWind() {
        super(MobEffectCategory.HARMFUL, COLOR);
    }

    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_21023_(ModEffects.AWFUL_WIND.get())) {
            // Amplifier 0 gives a force of 0.2 + 0.1 × 1 = 0.3, and amplifier 2 gives 0.5. The
            // force scales only the X and Z parts of the reversed facing vector.
            int amplifier = entity.m_21124_(ModEffects.AWFUL_WIND.get()).m_19564_();
            // 计算等级加成后的力度
            double force = BASE_FORCE + FORCE_PER_LEVEL * (amplifier + 1);
            
            // 获取生物视线的反方向角度
            Vec3 reverseLookVec = entity.m_20154_().m_82548_();
            
            // 计算水平方向的冲力
            Vec3 pushVec = reverseLookVec.m_82542_(force, 0.0, force);
            
            if (!entity.m_9236_().f_46443_) {
                // The Y speed comes from m_20184_, so the push replaces horizontal motion but
                // keeps the current vertical motion.
                entity.m_20334_(pushVec.f_82479_, entity.m_20184_().f_82480_, pushVec.f_82481_);
                entity.f_19864_ = true;
            }
        }
    }
}
