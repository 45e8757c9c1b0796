/*
 * Harmful effect that raises incoming damage: a Forge-bus hurt handler multiplies each hit on an
 * entity that has MISERY, off the client only.
 */
package com.main.mymoreenchantments.buff;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class MiseryEffect extends MobEffect {

    public MiseryEffect() {
        super(MobEffectCategory.HARMFUL, 0x4B0082);
    }

    @Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class EventHandler {
        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            if (event.getEntity().m_9236_().m_5776_()) return;
            
            LivingEntity entity = event.getEntity();
            if (entity.m_21023_(ModEffects.MISERY.get())) {
                // The m_21023_ check above guards this lookup, so the result of m_21124_ is only
                // used when the effect is present.
                int amplifier = entity.m_21124_(ModEffects.MISERY.get()).m_19564_();
                // Each level adds 20%. With amplifier 0, a 10-damage hit becomes 12; amplifier 2
                // multiplies by 1.6, giving 16.
                float damageMultiplier = 1.0F + (amplifier + 1) * 0.2F;
                event.setAmount(event.getAmount() * damageMultiplier);
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
