/*
 * Performs a double jump on the server when NetworkHandler receives a DoubleJumpPacket. The
 * request goes ahead only if the player's persistent double-jump flag is set and the player is in
 * the air. If so, one food level is charged and the vertical velocity is set from a base value
 * scaled by the block below and raised by the jump effect. The new motion is sent to the player's
 * client, and particles and a sound are played.
 */
package com.main.mymoreenchantments.jizhi.doublejump;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DoubleJumpHandler {

    public static void handleDoubleJump(ServerPlayer player) {
        if (!isDoubleJumpEnabled(player)) return;

        if (!canDoubleJump(player)) return;

        // 消耗饱食度
        if (!player.m_7500_() && !player.m_5833_()) {
            player.m_36324_().m_38705_(player.m_36324_().m_38702_() - 1);
        }

        // 计算跳跃速度
        float jumpPower = calculateJumpPower(player);

        applyMovement(player, jumpPower);

        playEffects(player);
    }

    /**
     * 检查是否满足二段跳条件
     */
    private static boolean canDoubleJump(ServerPlayer player) {
        // 基础条件：功能开启且不在地面/水中
        if (!isDoubleJumpEnabled(player) ||
                player.m_20096_() ||
                player.m_20069_() ||
                player.m_150110_().f_35935_ ||
                player.f_19789_ <= 0.0F) {
            return false;
        }

        // 饱食度检查（创造模式跳过）
        return player.m_7500_() || player.m_36324_().m_38702_() >= 1;
    }

    /**
     * 检查二段跳是否启用
     */
    private static boolean isDoubleJumpEnabled(ServerPlayer player) {
        return player.getPersistentData().m_128471_("mme_doublejump_enabled");
    }

    /**
     * 计算跳跃速度（考虑方块和药水效果）
     */
    private static float calculateJumpPower(ServerPlayer player) {
        float base = 0.52F; // 基础跳跃速度

        // 方块影响
        base *= getBlockJumpFactor(player);

        // 跳跃提升效果
        if (player.m_21023_(MobEffects.f_19603_)) {
            int amplifier = player.m_21124_(MobEffects.f_19603_).m_19564_() + 1;
            base += 0.28F * amplifier; // 每级增加0.28
        }
        return base;
    }

    /**
     * 获取脚下方块的跳跃因子
     */
    private static float getBlockJumpFactor(ServerPlayer player) {
        // The sample point is 0.2 below the bottom of the bounding box, so the block just under
        // the feet counts while the player is slightly above it.
        BlockPos pos = BlockPos.m_274561_(
                player.m_20185_(),
                player.m_20191_().f_82289_ - 0.2, // 检测脚部下方
                player.m_20189_()
        );
        return player.m_9236_().m_8055_(pos).m_60734_().m_49964_();
    }

    /**
     * 应用移动更新
     */
    private static void applyMovement(ServerPlayer player, float power) {
        Vec3 motion = player.m_20184_();
        // The horizontal components are kept and only the vertical speed is replaced with the
        // computed power.
        player.m_20334_(motion.m_7096_(), power, motion.m_7094_());
        player.f_19812_ = true;
        player.f_19789_ = 0.0F;

        // The new velocity is sent to this player's own connection so that their client applies
        // it.
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
    }

    /**
     * 播放视觉和听觉效果
     */
    private static void playEffects(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();

        level.m_8767_(
                ParticleTypes.f_123796_,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                6, 0.3, 0.1, 0.3, 0.02
        );

        level.m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_144167_,
                SoundSource.PLAYERS,
                0.6F, 0.8F
        );
    }
}
