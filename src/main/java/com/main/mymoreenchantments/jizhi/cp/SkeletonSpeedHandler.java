/*
 * Gives skeletons a short burst of movement after firing, with two event handlers sharing the
 * static activeEffects map. When an Arrow owned by a Skeleton joins a server level, a random roll
 * against the configured chance can add a speed modifier with a fixed id, push the skeleton, and
 * record its UUID with 40 ticks left. At the end of each server tick the counts go down, and
 * expired, missing or dead skeletons are removed from the map. The modifier is also taken off
 * those skeletons that can still be found.
 */
package com.main.mymoreenchantments.jizhi.cp;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkeletonSpeedHandler {

    /**
     * A fixed id, so each skeleton carries at most one boost, which a later shot replaces and the
     * tick handler can remove by id.
     */
    private static final UUID SPEED_BOOST_ID = UUID.fromString("6a9d8f7b-12c3-45e6-9b1d-a3b0c4d5e6f7");
    /**
     * Maps a skeleton's entity UUID to the ticks its boost has left, with no record of which level
     * it is in.
     */
    private static final Map<UUID, Integer> activeEffects = new HashMap<>();

    @SubscribeEvent
    public static void onArrowFired(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof Arrow arrow &&
                arrow.m_19749_() instanceof Skeleton skeleton) {

            if (skeleton.m_217043_().m_188501_() < ModEnchantmentConfig.SKELETON_SPEED_TRIGGER_CHANCE.get()) {

                AttributeInstance movementSpeed = skeleton.m_21051_(Attributes.f_22279_);
                // Any earlier boost is removed before the new one is added, so a retrigger
                // replaces the modifier instead of stacking it.
                AttributeModifier existingModifier = movementSpeed.m_22111_(SPEED_BOOST_ID);

                if (existingModifier != null) {
                    movementSpeed.m_22120_(SPEED_BOOST_ID);
                }

                // MULTIPLY_TOTAL with 2.0 multiplies the final movement speed by 1 + 2, giving
                // three times the speed.
                AttributeModifier speedBoost = new AttributeModifier(
                        SPEED_BOOST_ID, "arrow_speed_boost", 2.0, AttributeModifier.Operation.MULTIPLY_TOTAL
                );

                movementSpeed.m_22118_(speedBoost);

                float rotation = skeleton.m_146908_();
                double pushStrength = 0.8;
                // Worked values: rotation 0 gives dx 0 and dz -0.8, and rotation 90 gives dx 0.8
                // and dz about 0.
                double dx = Math.sin(Math.toRadians(rotation)) * pushStrength;
                double dz = -Math.cos(Math.toRadians(rotation)) * pushStrength;
                // The push is added to the current velocity rather than replacing it, with 0.2
                // extra upward.
                skeleton.m_20334_(
                        skeleton.m_20184_().f_82479_ + dx,
                        skeleton.m_20184_().f_82480_ + 0.2,
                        skeleton.m_20184_().f_82481_ + dz
                );

                // 记录效果持续时间，40 ticks（2秒）
                activeEffects.put(skeleton.m_20148_(), 40);
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each count drops once per server tick.
        if (event.phase == TickEvent.Phase.END) {
            // An explicit iterator is used so entries can be removed during the loop without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<UUID, Integer>> iterator = activeEffects.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, Integer> entry = iterator.next();
                UUID skeletonId = entry.getKey();
                // Starting from 40, stored values go 39 down to 1, and on the 40th tick
                // remainingTicks reaches 0 and the entry is removed.
                int remainingTicks = entry.getValue() - 1;

                Skeleton skeleton = null;
                // Every server level is searched because the map does not say where the skeleton
                // is.
                for (ServerLevel level : event.getServer().m_129785_()) {
                    Entity entity = level.m_8791_(skeletonId);
                    if (entity instanceof Skeleton s) {
                        skeleton = s;
                        break;
                    }
                }

                // The entry is dropped when the boost has run out, or the skeleton can't be found,
                // or m_6084_ is false. The modifier is removed only when the entity was found.
                if (remainingTicks <= 0 || skeleton == null || !skeleton.m_6084_()) {
                    if (skeleton != null) {
                        // 移除速度修饰符
                        AttributeInstance movementSpeed = skeleton.m_21051_(Attributes.f_22279_);
                        movementSpeed.m_22120_(SPEED_BOOST_ID);
                    }
                    iterator.remove();
                } else {
                    entry.setValue(remainingTicks);
                }
            }
        }
    }
}
