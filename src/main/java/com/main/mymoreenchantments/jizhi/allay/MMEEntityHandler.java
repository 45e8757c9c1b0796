/*
 * Converts Vexes into Allays and gives Allays a periodic effect on nearby players, both driven by
 * the same per-entity living tick event. A Vex that has MobEffects.f_19613_ is replaced on the
 * server by a new Allay with the same position, rotation, health and custom name, with particles
 * and a sound. Each server-side Allay keeps a tick counter in its persistent data. Each time that
 * counter reaches the configured interval, the nearest player within SEARCH_RANGE gets
 * m_5634_(2.0F) and m_6756_(1), and the Allay sends effects.
 */
package com.main.mymoreenchantments.jizhi.allay;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme")
public class MMEEntityHandler {

    /**
     * Key in the Allay's persistent data that handleAllayAbility reads, increments and writes back
     * every tick, so the count is stored with the entity rather than in this class.
     */
    private static final String TIMER_TAG = "AllayAbilityTimer";
    private static final String CONFIG_INTERVAL = "ALLAY_ABILITY_INTERVAL";
    /**
     * Distance passed to the player lookup in findNearestPlayer, so 12.0 bounds how far the
     * Allay's effect reaches.
     */
    private static final double SEARCH_RANGE = 12.0;

    public static void register() {
        MinecraftForge.EVENT_BUS.register(MMEEntityHandler.class);
    }

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // Vex is tested before Allay, and only one branch runs per entity.
        if (entity instanceof Vex) {
            handleVexTransformation((Vex) entity);
        }
        else if (entity instanceof Allay) {
            handleAllayAbility((Allay) entity);
        }
    }

    private static void handleVexTransformation(Vex vex) {
        // Runs only when f_46443_ is false, which the later cast of the level to ServerLevel
        // relies on.
        if (!vex.m_9236_().f_46443_ && vex.m_21023_(MobEffects.f_19613_)) {
            Allay allay = EntityType.f_217014_.m_20615_(vex.m_9236_());
            if (allay != null) {
                allay.m_7678_(vex.m_20185_(), vex.m_20186_(), vex.m_20189_(), vex.m_146908_(), vex.m_146909_());
                // Copies the Vex's current health, so a wounded Vex becomes an equally wounded
                // Allay.
                allay.m_21153_(vex.m_21223_());
                if (vex.m_8077_()) allay.m_6593_(vex.m_7770_());

                ((ServerLevel)vex.m_9236_()).m_8767_(
                        ParticleTypes.f_123748_,
                        vex.m_20185_(), vex.m_20186_() + 0.5, vex.m_20189_(),
                        20, 0.5, 0.5, 0.5, 0.1
                );
                vex.m_5496_(SoundEvents.f_144243_, 1.0F, 1.0F);

                // The Allay is added to the level before the Vex is discarded, so its position,
                // health and name are read from the Vex while the Vex still exists.
                vex.m_9236_().m_7967_(allay);
                vex.m_146870_();
            }
        }
    }

    /**
     * Worked example with an interval of 100: ticks 1 to 99 are only stored, and on tick 100 the
     * counter resets to 0 and a player is looked for. The counter also resets when no player is in
     * range, so the next attempt waits another full interval.
     */
    private static void handleAllayAbility(Allay allay) {
        if (allay.m_9236_().f_46443_) return;

        CompoundTag data = allay.getPersistentData();
        int timer = data.m_128451_(TIMER_TAG);

        timer++;

        if (timer >= ModEnchantmentConfig.ALLAY_ABILITY_INTERVAL.get()) {
            timer = 0;

            Player target = findNearestPlayer(allay);

            if (target != null) {
                target.m_5634_(2.0F);
                target.m_6756_(1);

                // 客户端特效
                allay.m_9236_().m_7605_(allay, (byte) 18);

                ((ServerLevel)allay.m_9236_()).m_8767_(
                        ParticleTypes.f_123750_,
                        allay.m_20185_(), allay.m_20186_() + 0.5, allay.m_20189_(),
                        1, 0.3, 0.3, 0.3, 0.1
                );
                allay.m_5496_(SoundEvents.f_215676_, 1.2F, 1.2F);
            }
        }

        // Written back on every tick, including the reset, so the next tick continues from the
        // stored value.
        data.m_128405_(TIMER_TAG, timer);
    }

    /**
     * Returns null when no player is within SEARCH_RANGE of the Allay, and the caller then skips
     * the effect.
     */
    private static Player findNearestPlayer(Allay allay) {
        AABB box = new AABB(
                allay.m_20185_() - SEARCH_RANGE, allay.m_20186_() - SEARCH_RANGE, allay.m_20189_() - SEARCH_RANGE,
                allay.m_20185_() + SEARCH_RANGE, allay.m_20186_() + SEARCH_RANGE, allay.m_20189_() + SEARCH_RANGE
        );

        return allay.m_9236_().m_45924_(
                allay.m_20185_(), allay.m_20186_(), allay.m_20189_(),
                SEARCH_RANGE,
                false
        );
    }
}
