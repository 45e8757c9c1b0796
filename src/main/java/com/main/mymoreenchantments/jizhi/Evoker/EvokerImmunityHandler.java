/*
 * Gives evokers a chance to survive a hit that would take their health to zero or below. The
 * damage event is cancelled, and the evoker heals by up to 12 points. The entity event and sound
 * are issued only off the client.
 */
package com.main.mymoreenchantments.jizhi.Evoker;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme")
public class EvokerImmunityHandler {
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Evoker evoker) {
            float remainingHealth = evoker.m_21223_() - event.getAmount();
            
            if (remainingHealth <= 0 && 
                evoker.m_217043_().m_188501_() < ModEnchantmentConfig.EVOKER_IMMUNITY_TRIGGER_CHANCE.get()) {
                
                event.setCanceled(true);
                // The heal is capped by missing health: at 5 of 24 it heals 12, and at 20 of 24
                // only 4.
                float healAmount = Math.min(12.0F, evoker.m_21233_() - evoker.m_21223_());
                evoker.m_21153_(evoker.m_21223_() + healAmount);
                
                if (!evoker.m_9236_().f_46443_) {
                    // 客户端特效与音效同步
                    evoker.m_9236_().m_7605_(evoker, (byte) 35);
                    evoker.m_5496_(SoundEvents.f_12513_, 1.2F, 1.2F);
                }
            }
        }
    }
}
