/*
 * Lets a player right-click a lodestone-bound compass to teleport beside its lodestone.
 * onRightClickItem filters for server-side compass use, and isBoundCompass checks the NBT.
 * handleBoundCompassTeleport then checks the dimension and the per-player cooldown before asking
 * findValidTeleportPosition for a spot. That search first reuses a cached position for the same
 * dimension and lodestone if it still passes its checks. Otherwise it runs a vertical-then-random
 * search in the Nether and a heightmap surface search elsewhere. Only a successful teleport
 * restarts the cooldown, and both cooldowns and cache live in static in-memory maps shared by all
 * players.
 */
package com.main.mymoreenchantments.jizhi.TP;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme")
public class MagnetTeleportHandler {

    // 玩家冷却记录（UUID -> 最后使用时间）
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();
    // 从配置获取冷却时间（秒）
    private static final Supplier<Integer> MAGNET_TP_COOLDOWN_SUPPLIER =
            () -> ModEnchantmentConfig.MAGNET_TP_BASE_COOLDOWN.get();
    // 搜索参数
    private static final int SEARCH_RADIUS = 2;
    /**
     * With SEARCH_RADIUS 2, each random try picks X and Z offsets from -2 to 2, a 5 by 5 area
     * around the lodestone.
     */
    private static final int MAX_SEARCH_ATTEMPTS = 30;

    // 下界专用参数
    private static final int NETHER_MAX_ATTEMPTS = 100;
    /**
     * The Nether search reaches up to 16 blocks above and below the lodestone height, clipped to
     * the world's build limits.
     */
    private static final int NETHER_VERTICAL_RANGE = 16;

    // 位置缓存（维度与中心坐标 -> 缓存位置）
    private static final Map<String, BlockPos> positionCache = new HashMap<>();

    /**
     * 事件监听器，专门监听玩家右键点击物品的事件
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();
        // Client-side uses return just below, so all later code runs on the server and may cast
        // the player and level to their server types.
        ItemStack stack = event.getItemStack();

        // 只处理指南针物品
        if (stack.m_41720_() != Items.f_42522_ || level.m_5776_()) return;

        // 获取指南针 NBT
        CompoundTag tag = stack.m_41783_();

        // 判断是否为绑定磁石的指南针
        if (isBoundCompass(tag)) {
            handleBoundCompassTeleport(player, level, tag);
        }

    }

    /**
     * 判断是否为绑定目标的指南针
     * @param tag 指南针的NBT数据
     * @return 是否为有效绑定
     */
    private static boolean isBoundCompass(CompoundTag tag) {
        // Both lodestone keys must be present with the expected NBT types; a compass with no tag,
        // or with only one of the keys, is ignored.
        return tag != null &&
                tag.m_128425_("LodestonePos", Tag.TAG_COMPOUND) &&  // 必须包含磁石位置
                tag.m_128425_("LodestoneDimension", Tag.TAG_STRING); // 必须包含维度信息
    }

    /**
     * 处理绑定指南针的传送逻辑
     * @param player 执行传送的玩家
     * @param level 玩家所在维度
     * @param tag 指南针NBT数据，包含目标位置和维度
     */
    private static void handleBoundCompassTeleport(Player player, Level level, CompoundTag tag) {
        // 获取目标维度和当前维度进行比较
        String dimensionId = tag.m_128461_("LodestoneDimension");
        String currentDimension = level.m_46472_().m_135782_().toString();

        // The stored dimension is a resource location string such as minecraft:overworld, compared
        // with the current level's id in the same form.
        if (!dimensionId.equals(currentDimension)) {
            player.m_213846_(Component.m_237113_("§c必须在磁石所在维度使用！"));
            return;
        }

        // 获取磁石位置
        CompoundTag posTag = tag.m_128469_("LodestonePos");
        // Missing X, Y or Z entries read as 0.
        BlockPos lodestonePos = new BlockPos(
                posTag.m_128451_("X"),
                posTag.m_128451_("Y"),
                posTag.m_128451_("Z")
        );

        // 类型转换
        ServerPlayer serverPlayer = (ServerPlayer) player;
        ServerLevel serverLevel = (ServerLevel) level;

        // 检查冷却时间
        if (!checkCooldown(serverPlayer)) {
            return;
        }

        // 寻找可用的传送目标位置
        BlockPos targetPos = findValidTeleportPosition(serverLevel, lodestonePos);
        // The cooldown is checked before searching but restarted only after a teleport, so a
        // failed search does not start a new cooldown.
        if (targetPos != null) {
            performTeleport(serverPlayer, targetPos);
            updateCooldown(serverPlayer);
        } else {
            player.m_213846_(Component.m_237113_("§c未找到安全的传送位置！"));
        }
    }

    /**
     * 寻找有效的传送目标位置
     * @param level 服务器维度
     * @param center 中心位置
     * @return 有效的传送位置，如果找不到则返回null
     */
    private static BlockPos findValidTeleportPosition(ServerLevel level, BlockPos center) {
        // 检查缓存
        String cacheKey = createCacheKey(level, center);
        // The cache holds the surface position found below, and a cached entry is reused only
        // while it still passes isValidPosition; otherwise the search runs again and overwrites
        // it.
        if (positionCache.containsKey(cacheKey)) {
            BlockPos cachedPos = positionCache.get(cacheKey);
            if (isValidPosition(level, cachedPos)) {
                return cachedPos;
            }
        }

        // 下界特殊处理
        if (level.m_46472_() == Level.f_46429_) {
            // In the Nether the heightmap search is skipped in favour of findNetherSafePosition,
            // which scans heights around the lodestone instead.
            return findNetherSafePosition(level, center);
        }

        RandomSource random = level.m_213780_();

        // 尝试精确位置
        BlockPos surfacePos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center);
        // The heightmap lookup gives the first position above the highest motion-blocking,
        // non-leaf block in that column, so the block beneath it is the ground being tested.
        if (isValidPosition(level, surfacePos)) {
            positionCache.put(cacheKey, surfacePos);
            // The player is sent to the block above the checked surface position.
            return surfacePos.m_7494_();
        }

        // 随机搜索
        for (int i = 0; i < MAX_SEARCH_ATTEMPTS; i++) {
            // The Y offset is 0 because the heightmap lookup below replaces the height anyway.
            BlockPos candidate = center.m_7918_(
                    random.m_216332_(-SEARCH_RADIUS, SEARCH_RADIUS),
                    0,
                    random.m_216332_(-SEARCH_RADIUS, SEARCH_RADIUS));

            surfacePos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, candidate);
            if (isValidPosition(level, surfacePos)) {
                positionCache.put(cacheKey, surfacePos);
                return surfacePos.m_7494_();
            }
        }

        return null;
    }

    private static String createCacheKey(ServerLevel level, BlockPos pos) {
        // A lodestone in the overworld at 10, 64, -5 gives the key minecraft:overworld|10,64,-5,
        // so each lodestone position per dimension gets one cache entry.
        return level.m_46472_().m_135782_() + "|" +
                pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }

    /**
     * Requires solid ground under pos and air at pos and the block above, a two-block gap that a
     * player fits in.
     */
    private static boolean isValidPosition(ServerLevel level, BlockPos pos) {
        // 检查地面安全性和碰撞箱
        return level.m_8055_(pos.m_7495_()).m_280296_()
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_();
    }

    private static BlockPos findNetherSafePosition(ServerLevel level, BlockPos center) {
        String cacheKey = createCacheKey(level, center);
        if (positionCache.containsKey(cacheKey)) {
            BlockPos cached = positionCache.get(cacheKey);
            if (isValidNetherPosition(level, cached)) return cached;
        }

        RandomSource random = level.m_213780_();
        final int minY = level.m_141937_();
        final int maxY = level.m_151558_() - 1;

        // 1. 优先尝试垂直方向安全位置
        for (int yOffset = 0; yOffset <= NETHER_VERTICAL_RANGE; yOffset++) {
            // The loop alternates below and above. With centre Y 64 it tests 64, 64, 63, 65, 62,
            // 66 and so on out to 48 and 80, returning the first valid one.
            for (int dir : new int[]{-1, 1}) {
                int testY = center.m_123342_() + yOffset * dir;
                if (testY < minY || testY > maxY) continue;

                BlockPos testPos = new BlockPos(center.m_123341_(), testY, center.m_123343_());
                if (isValidNetherPosition(level, testPos)) {
                    positionCache.put(cacheKey, testPos);
                    return testPos;
                }
            }
        }

        // 2. 随机搜索
        for (int i = 0; i < NETHER_MAX_ATTEMPTS; i++) {
            // The random fallback also varies Y by up to 16; candidates outside the build height
            // are skipped but still use up one of the 100 attempts.
            BlockPos candidate = center.m_7918_(
                    random.m_216332_(-SEARCH_RADIUS, SEARCH_RADIUS),
                    random.m_216332_(-NETHER_VERTICAL_RANGE, NETHER_VERTICAL_RANGE),
                    random.m_216332_(-SEARCH_RADIUS, SEARCH_RADIUS)
            );

            if (candidate.m_123342_() < minY || candidate.m_123342_() > maxY) continue;
            if (isValidNetherPosition(level, candidate)) {
                positionCache.put(cacheKey, candidate);
                return candidate;
            }
        }

        return null;
    }

    /**
     * Uses the same floor and headroom test as isValidPosition, and additionally rejects one
     * specific block type as ground.
     */
    private static boolean isValidNetherPosition(ServerLevel level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.m_280296_()
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && !(below.m_60713_(Blocks.f_50752_));
    }

    /**
     * 检查玩家是否处于冷却状态
     * 使用Supplier获取动态冷却时间
     */
    private static boolean checkCooldown(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        long currentTime = player.m_9236_().m_46467_();

        if (COOLDOWNS.containsKey(uuid)) {
            // The cooldown in seconds is read from config on each call and converted to ticks. For
            // example, a 60 second cooldown is 1200 ticks, and 250 ticks after the last teleport
            // (1200 - 250) / 20 gives 47, shown as 0分47秒. Integer division means that fewer than
            // 20 ticks left yields 0, and the teleport is allowed.
            long elapsed = currentTime - COOLDOWNS.get(uuid);
            // 动态获取冷却时间（秒转换为tick）
            long remainingSeconds = (MAGNET_TP_COOLDOWN_SUPPLIER.get() * 20 - elapsed) / 20;

            if (remainingSeconds > 0) {
                // 格式化时间显示
                long minutes = remainingSeconds / 60;
                long seconds = remainingSeconds % 60;
                String timeString = String.format("%d分%02d秒", minutes, seconds);
                // Passing true sends the text to the action bar instead of chat.
                player.m_240418_(
                        Component.m_237113_("§6传送冷却中，剩余时间: " + timeString),
                        true
                );
                return false;
            }
        }
        return true;
    }

    /**
     * 更新玩家冷却时间
     */
    private static void updateCooldown(ServerPlayer player) {
        // Stores the game time in ticks from the player's level, keyed by player UUID, as the
        // start of the next cooldown; the map is kept only in memory.
        COOLDOWNS.put(player.m_20148_(), player.m_9236_().m_46467_());
    }

    /**
     * 执行传送操作
     * @param player 传送实体
     * @param targetPos 目标位置
     */
    private static void performTeleport(ServerPlayer player, BlockPos targetPos) {
        // Moves the player within its current level, adding 0.5 to X and Z to stand in the block
        // centre and keeping yaw and pitch. The sound that follows is played at the player's new
        // position.
        player.m_8999_(
                (ServerLevel) player.m_9236_(),
                targetPos.m_123341_() + 0.5,
                targetPos.m_123342_(),
                targetPos.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );

        // 添加传送特效
        player.m_9236_().m_6263_(
                null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11852_,
                SoundSource.PLAYERS,
                1.0F, 1.0F
        );

        // 传送后的粒子效果
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123760_,
                    targetPos.m_123341_() + 0.5,
                    targetPos.m_123342_() + 1,
                    targetPos.m_123343_() + 0.5,
                    30, 0.5, 0.5, 0.5, 0.0
            );
        }

        player.m_240418_(Component.m_237113_("§a传送成功！"), true);
    }

}
