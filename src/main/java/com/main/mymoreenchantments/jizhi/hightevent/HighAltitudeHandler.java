/*
 * Periodically rolls a chance to give overworld players at high altitude a short custom effect.
 * onWorldTick counts overworld end-of-tick events on the server, and every 260th one runs
 * processPlayers, which checks each living, non-spectator player inside the Y 130 to 530 band.
 * processSinglePlayer turns height into a risk level and risk level into a probability. On a
 * successful roll, applyEffect adds the effect and sendPlayerFeedback notifies the player. The
 * only shared state is the static tick counter, and exceptions are caught and logged both per tick
 * and per player.
 */
package com.main.mymoreenchantments.jizhi.hightevent;

import com.main.mymoreenchantments.buff.ModEffects;
import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(
        modid = "mme",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class HighAltitudeHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final boolean DEBUG_MODE = true; // 调试开关

    // 配置参数集中管理
    private static final class Config {
        /**
         * At 20 ticks per second, 260 ticks is 13 seconds between rolls, so the 40-tick effect
         * ends well before the next roll can renew it.
         */
        static final int CHECK_INTERVAL = 260; // 每260tick检查一次
        static final int MIN_Y = 130;
        static final int MAX_Y = 530;
        /**
         * Risk level is floor((Y - MIN_Y) / HEIGHT_UNIT), capped at MAX_RISK_LEVEL, so Y from 130
         * up to just under 150 gives level 0.
         */
        static final int HEIGHT_UNIT = 20;         // 每20格增加风险等级
        static final float BASE_PROBABILITY = 0.05f;
        static final int EFFECT_DURATION = 40;     // 效果持续时间（tick）
        static final int MAX_RISK_LEVEL = 20;       // 最大风险等级
    }

    /**
     * Static, so one counter serves the whole server; it advances only on events that pass
     * isValidEvent, which makes the period count overworld server ticks.
     */
    private static int tickCounter = 0; // 计时计数器

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        try {
            if (!isValidEvent(event)) return;

            ServerLevel level = (ServerLevel) event.level;
            tickCounter++;

            if (tickCounter % Config.CHECK_INTERVAL != 0) return;

            LOGGER.info("===== 高空检测周期开始 =====");
            LOGGER.info("当前游戏时间: {}", level.m_46467_());
            processPlayers(level);

        } catch (Exception e) {
            // Any exception in a cycle is logged and swallowed so it does not propagate out of the
            // tick handler.
            LOGGER.error("高空检测发生未处理异常: ", e);
        }
    }

    // ========== 事件处理管线 ==========

    private static boolean isValidEvent(TickEvent.LevelTickEvent event) {
        // 通过配置文件控制启用状态
        if (!ModEnchantmentConfig.HIGH_ALTITUDE_ENABLED.get()) return false;

        // END代表tick结束阶段
        if (event.phase != TickEvent.Phase.END) {
            // Each tick fires both a START and an END phase; keeping only END makes each tick
            // count once.
            LOGGER.debug("忽略非结束阶段事件");
            return false;
        }

        // 服务器端专属逻辑（isClientSide表示客户端世界）
        if (event.level.m_5776_()) {
            LOGGER.warn("客户端不应处理此逻辑");
            return false;
        }

        // 维度过滤
        if (event.level.m_46472_() != Level.f_46428_) {
            LOGGER.debug("非主世界维度: {}", event.level.m_46472_().m_135782_());
            return false;
        }
        return true;
    }

    private static void processPlayers(ServerLevel level) {
        List<ServerPlayer> players = level.m_6907_();
        LOGGER.info("在线玩家数量: {}", players.size());

        for (ServerPlayer player : players) {
            try {
                // Each player has their own try block, so an exception for one player does not
                // stop the rest from being processed.
                if (shouldAffectPlayer(player)) {
                    processSinglePlayer(player);
                }
            } catch (Exception e) {
                LOGGER.error("处理玩家 {} 时发生异常: ",
                        player.m_7755_().getString(), e);
            }
        }
    }

    // ========== 核心判断逻辑 ==========

    private static boolean shouldAffectPlayer(ServerPlayer player) {
        // 基础状态检查
        if (!player.m_6084_()) {
            LOGGER.debug("玩家 {} 已死亡", player.m_7755_().getString());
            return false;
        }
        if (player.m_5833_()) {
            LOGGER.debug("玩家 {} 是观察者", player.m_7755_().getString());
            return false;
        }

        // 创造模式玩家同样受影响
        if (player.m_7500_()) {
        }

        // 高度验证
        double yPos = player.m_20186_();
        // Both bounds are inclusive, so Y = 130 and Y = 530 both pass.
        boolean heightValid = yPos >= Config.MIN_Y &&
                yPos <= Config.MAX_Y;

        LOGGER.info("玩家 {} 状态检查:", player.m_7755_().getString());
        LOGGER.info("|- 游戏模式: {}", player.f_8941_.m_9290_().m_46405_());
        LOGGER.info("|- Y坐标: {}/{}",
                yPos,
                heightValid ? "有效" : "无效");
        LOGGER.info("|- 区块加载状态: {}", player.m_9236_().m_46749_(player.m_20183_()));

        return heightValid;
    }

    // ========== 概率计算系统 ==========

    private static void processSinglePlayer(ServerPlayer player) {
        LOGGER.info("处理玩家: {}", player.m_7755_().getString());
        LOGGER.info("|- 维度: {}", player.m_9236_().m_46472_().m_135782_());
        LOGGER.info("|- 精确坐标: {}", player.m_20182_());

        // Example: Y = 175 gives (175 - 130) / 20 = 2.25, truncated to risk level 2, probability
        // 0.10 and effect amplifier 1.
        int riskLevel = calculateRiskLevel(player.m_20186_());

        // Players from Y 130 up to just below 150 pass shouldAffectPlayer but get risk level 0 and
        // stop here.
        if (riskLevel < 1) {
            LOGGER.debug("风险等级不足: {}", riskLevel);
            return;
        }

        float probability = calculateProbability(riskLevel);
        LOGGER.info("计算概率: {}%", probability * 100);

        // The effect applies when the player's random float falls below the probability.
        if (player.m_217043_().m_188501_() < probability) {
            applyEffect(player, riskLevel);
        } else {
            LOGGER.debug("概率判定未通过");
        }
    }

    private static int calculateRiskLevel(double yPos) {
        double actualHeight = yPos - Config.MIN_Y;
        if (actualHeight < 0) return 0;
        int level = (int) (actualHeight / Config.HEIGHT_UNIT);
        // At Y = 530 the raw level is (530 - 130) / 20 = 20, exactly the cap, so the cap only
        // takes effect if MAX_Y is raised.
        return Math.min(level, Config.MAX_RISK_LEVEL);
    }

    private static float calculateProbability(int riskLevel) {
        // At risk level 20, 20 × 0.05 reaches 1.0, so the random float is always below it and the
        // top of the band always triggers.
        return Math.min(riskLevel * Config.BASE_PROBABILITY, 1.0f);
    }

    // ========== 效果应用系统 ==========

    private static void applyEffect(ServerPlayer player, int riskLevel) {
        try {
            // 先检查效果是否存在
            if (ModEffects.AWFUL_WIND.get() == null) {
                LOGGER.error("厄风效果未正确注册!");
                return;
            }

            // An amplifier of riskLevel - 1 makes risk level 1 the effect's base level.
            MobEffectInstance effect = new MobEffectInstance(
                    ModEffects.AWFUL_WIND.get(),
                    Config.EFFECT_DURATION,
                    riskLevel - 1,  // 风险等级到效果等级的映射
                    false,        // ambient
                    true,         // visible
                    true          // 是否显示效果图标
            );

            // Feedback is sent only when m_7292_ reports the effect as added.
            if (player.m_7292_(effect)) {
                LOGGER.info("玩家 {} 在Y={}处被施加厄风效果（风险等级{}）",
                        player.m_7755_().getString(),
                        (int)player.m_20186_(),
                        riskLevel);

                sendPlayerFeedback(player, riskLevel);
            } else {
                LOGGER.warn("玩家 {} 效果施加失败（可能已有更强效果）",
                        player.m_7755_().getString());
            }
        } catch (Exception e) {
            LOGGER.error("应用效果时发生异常: ", e);
        }
    }

    // ========== 反馈表现系统 ==========

    private static void sendPlayerFeedback(ServerPlayer player, int riskLevel) {
        // The first message is sent with a true second argument, and only the appended level
        // number and its suffix are styled dark purple. The second message's duration uses integer
        // division, so 40 ticks shows as 2 seconds and any duration not divisible by 20 is
        // truncated.
        player.m_5661_(
                Component.m_237113_("! 你被高度")
                        .m_7220_(Component.m_237113_(String.valueOf(riskLevel)).m_130946_("级的厄风笼罩！")
                                .m_130940_(ChatFormatting.DARK_PURPLE)), true
        );

        // 效果持续时间提示
        player.m_213846_(
                Component.m_237113_("效果将持续")
                        .m_130946_(String.valueOf(Config.EFFECT_DURATION/20)) // 转换为秒
                        .m_130946_("秒")
                        .m_130940_(ChatFormatting.GRAY)
        );
    }

}
