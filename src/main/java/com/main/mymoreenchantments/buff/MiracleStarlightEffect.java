/*
 * Beneficial effect with two parts. While it is active, it gives a server player experience
 * through m_6756_ once every 20 game ticks. A nested handler makes any non-player killed by a
 * player with the effect drop one extra random item stack, and the stack size scales with the
 * effect level. Both parts take the level as amplifier + 1.
 */
package com.main.mymoreenchantments.buff;

import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class MiracleStarlightEffect extends MobEffect {
    private static final Random RANDOM = new Random();

    public MiracleStarlightEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFFF00);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // m_6584_ returns true for every tick, so the game-time modulo below is the only throttle.
        if (entity.m_9236_().m_5776_()) return;
        

        if (entity instanceof ServerPlayer player) {
            long gameTime = player.m_9236_().m_46467_();
            if (gameTime % 20 == 0) { // 每秒触发一次
                // Amplifier 1 gives 2 × 7 = 14 per trigger.
                int xpAmount = (amplifier + 1) * 7; // 基础7点，每级7的倍数
                player.m_6756_(xpAmount);
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Mod.EventBusSubscriber(modid = "mme")
    public static class EventHandler {
        @SubscribeEvent
        public static void onLivingDeath(LivingDeathEvent event) {
            DamageSource source = event.getSource();
            // A kill counts only when m_7639_ is a ServerPlayer. A player without
            // MIRACLE_STARLIGHT gets a null effect, and nothing extra drops.
            if (source.m_7639_() instanceof ServerPlayer player) {
                MobEffectInstance effect = player.m_21124_(ModEffects.MIRACLE_STARLIGHT.get());
                if (effect != null) {
                    int level = effect.m_19564_() + 1;
                    LivingEntity target = event.getEntity();
                    
                    // 排除玩家死亡掉落
                    if (!(target instanceof Player)) {
                        ItemStack dropStack = getRandomDrop(level);
                        target.m_19983_(dropStack);
                    }
                }
            }
        }

        /**
         * Picks one of four item kinds with equal odds and multiplies a fixed per-kind count by
         * the level. At level 2 the stack is 6, 14, 4 or 2 items.
         */
        private static ItemStack getRandomDrop(int level) {
            int randomType = RANDOM.nextInt(4);
            ItemStack stack;
            switch (randomType) {
                case 0 -> stack = new ItemStack(Items.f_42534_, 3 * level);
                case 1 -> stack = new ItemStack(Items.f_42417_, 7 * level);
                case 2 -> stack = new ItemStack(Items.f_42415_, 2 * level);
                case 3 -> stack = new ItemStack(Items.f_42419_, 1 * level);
                default -> stack = ItemStack.f_41583_;
            }
            return stack;
        }
    }
}
