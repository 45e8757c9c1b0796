/*
 * Gives endermen a chance, on each hit they land, to throw the victim to a random nearby spot.
 * onEntityHurt checks that an enderman is the direct damage source and rolls the configured
 * chance. attemptSafeTeleport then samples up to 15 horizontal points within 13 blocks and scans
 * 11 heights at each, taking the first cell isSafePosition accepts. performTeleport moves the
 * victim there, and playTeleportEffects adds particles and sounds at the enderman and the victim.
 */
package com.main.mymoreenchantments.jizhi.enderman;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme")
public class EnderManTeleportHandler {

    // 可调节的传送半径（单位：格）
    private static final double RADIUS = 13;
    /**
     * Each attempt tests 2 × VERTICAL_SEARCH_RANGE + 1 = 11 heights, so at most 15 × 11 = 165
     * cells are checked per hit.
     */
    private static final int MAX_ATTEMPTS = 15;
    private static final int VERTICAL_SEARCH_RANGE = 5;

    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        // A hurt event that another listener has already cancelled gets no teleport or effects.
        if (event.isCanceled()) return;


        // 获取受害者
        LivingEntity target = event.getEntity();

        // 获取直接造成伤害的实体
        Entity sourceEntity = event.getSource().m_7640_();

        // 必须由末影人造成伤害
        if (!(sourceEntity instanceof EnderMan enderman)) return;

        // 触发概率检查
        if (enderman.m_217043_().m_188501_() < ModEnchantmentConfig.ENDERMAN_TELEPORT_TRIGGER_CHANCE.get()) {
            // 执行传送逻辑
            if (!enderman.m_9236_().f_46443_) {
                // The roll compares the enderman's random float with the configured chance, so a
                // chance of 0.25 fires on about a quarter of hits. The teleport runs only when the
                // level's f_46443_ flag is false, but the effects call below runs either way.
                attemptSafeTeleport(enderman, target);
            }

            // 播放特效
            playTeleportEffects(enderman, target);
        }
    }

    /**
     * 安全传送逻辑
     */
    private static void attemptSafeTeleport(EnderMan enderman, LivingEntity target) {
        Level world = enderman.m_9236_();
        // The search is centred on the victim's position at the moment of the hit, not on the
        // enderman's.
        Vec3 originalPos = target.m_20182_();

        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            // 生成随机方向向量（极坐标转直角坐标）
            double angle = world.f_46441_.m_188500_() * 2 * Math.PI;
            // Distance is uniform in radius, so per unit of area, points near the centre come up
            // more often than points near the 13-block edge. Example: angle π/2 with distance 6.5
            // keeps x and adds 6.5 to z.
            double distance = world.f_46441_.m_188500_() * RADIUS;

            // 计算新位置
            double x = originalPos.f_82479_ + distance * Math.cos(angle);
            double z = originalPos.f_82481_ + distance * Math.sin(angle);

            // 垂直搜索（±VERTICAL_SEARCH_RANGE格）
            for (int yOffset = -VERTICAL_SEARCH_RANGE; yOffset <= VERTICAL_SEARCH_RANGE; yOffset++) {
                double y = originalPos.f_82480_ + yOffset;
                // The coordinates are floored into a block cell. The scan starts 5 blocks below
                // the victim and goes up, so the lowest safe cell in a column wins.
                BlockPos testPos = BlockPos.m_274561_(x, y, z);

                if (isSafePosition(world, testPos, target)) {
                    // The victim lands centred on the cell, at the cell's floor height. If every
                    // attempt fails, nothing moves and the damage still applies.
                    performTeleport(target, testPos.m_123341_() + 0.5, testPos.m_123342_(), testPos.m_123343_() + 0.5);
                    return;
                }
            }
        }
    }

    /**
     * 安全位置检测
     */
    private static boolean isSafePosition(Level world, BlockPos pos, LivingEntity entity) {
        // 检查建筑高度范围
        if (pos.m_123342_() < world.m_141937_() || pos.m_123342_() > world.m_151558_()) {
            // Cells outside the level's height limits are rejected before any block lookup.
            return false;
        }

        // 检查地面支撑
        if (!world.m_8055_(pos.m_7495_()).m_280296_()) {
            // The block directly below must pass m_280296_ before the collision box and the
            // block-state checks on the cell and the cell above are tried.
            return false;
        }

        // 检查实体碰撞箱（站在方块中央）
        AABB entityBB = entity.m_20191_().m_82386_(
                pos.m_123341_() + 0.5 - entity.m_20185_(),
                pos.m_123342_() - entity.m_20186_(),
                pos.m_123343_() + 0.5 - entity.m_20189_()
        );

        // 检查目标位置及其上方的方块状态
        return world.m_45756_(entity, entityBB) &&
                !world.m_8055_(pos).m_278721_() &&
                !world.m_8055_(pos.m_7494_()).m_278721_() &&
                !world.m_8055_(pos).m_278200_();
    }

    /**
     * 执行实际传送
     */
    private static void performTeleport(LivingEntity target, double x, double y, double z) {
        // 停止乘坐/骑乘状态
        if (target.m_20159_()) {
            // A riding victim is dismounted and any passengers are ejected before the move.
            target.m_8127_();
        }
        if (target.m_20160_()) {
            target.m_20153_();
        }

        // 服务端传送
        if (target instanceof ServerPlayer player) {
            // Players are moved through their connection and keep their current yaw and pitch;
            // mobs have m_26573_ called on their navigation before they are moved.
            player.f_8906_.m_9774_(x, y, z, player.m_146908_(), player.m_146909_());
        } else if (target instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6021_(x, y, z);
        } else {
            target.m_6021_(x, y, z);
        }

        // 标记为着地
        if (!target.m_20096_()) {
            target.m_6853_(true);
        }
    }

    /**
     * 传送特效
     */
    private static void playTeleportEffects(Entity source, Entity target) {
        // This runs after the teleport, so the victim-side particles and sound appear at the new
        // spot, or at the old one when no safe cell was found.
        Level world = source.m_9236_();

        // Particles are spawned only through a ServerLevel. Each burst is 15 particles spread 0.5
        // on every axis, one block above the entity's feet.
        if (world instanceof ServerLevel serverWorld) {
            // 粒子特效
            serverWorld.m_8767_(
                    ParticleTypes.f_123760_,
                    source.m_20185_(),
                    source.m_20186_() + 1.0,
                    source.m_20189_(),
                    15, 0.5, 0.5, 0.5, 0.1
            );

            serverWorld.m_8767_(
                    ParticleTypes.f_123760_,
                    target.m_20185_(),
                    target.m_20186_() + 1.0,
                    target.m_20189_(),
                    15, 0.5, 0.5, 0.5, 0.1
            );
        }

        // 声音效果
        world.m_6263_(
                null, // 所有玩家听到
                source.m_20185_(),
                source.m_20186_(),
                source.m_20189_(),
                SoundEvents.f_11852_,
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );

        // The same sound, at volume 1 and pitch 1, is repeated at the victim's position.
        world.m_6263_(
                null,
                target.m_20185_(),
                target.m_20186_(),
                target.m_20189_(),
                SoundEvents.f_11852_,
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );
    }
}
