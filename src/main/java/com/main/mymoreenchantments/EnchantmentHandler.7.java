package com.main.mymoreenchantments;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import com.mojang.datafixers.util.Pair;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentHandler {
    // 记录处于暗影步状态的玩家
    private static final Map<UUID, Integer> shadowStepPlayers;

    // 暗影步效果的唯一速度修改器 UUID
    private static final UUID SHADOW_STEP_SPEED_UUID;
    private static final Map<UUID, Long> lastSyncTime;

    private static final Map<UUID, Long> lastDamageTimeMap;

    private static final Map<UUID, Long> lastDamageReceivedTime;

    private static void removeShadowEffect(ServerPlayer player) {
        shadowStepPlayers.remove(player.m_20148_());

        // 通过UUID移除移动速度修改器
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
        if (speedAttr != null) {
            speedAttr.m_22120_(SHADOW_STEP_SPEED_UUID); // 精准移除
        }

        // 移除隐身效果
        player.m_21195_(MobEffects.f_19609_);

        // 强制立即同步
        forceFullInventorySync(player);
    }

    private static void syncShadowEffect(ServerPlayer player) {
        // 向客户端发送空装备数据包
        sendEmptyEquipmentPacket(player);

        // 添加粒子（消失效果）
        Vec3 pos = player.m_20182_().m_82520_(0.0, 0.1, 0.0);
        for (int i = 0; i < 3; i++) {
            player.m_9236_().m_7106_(
                    ParticleTypes.f_123762_,
                    pos.f_82479_ + (player.m_217043_().m_188500_() - 0.5) * 0.5,
                    pos.f_82480_,
                    pos.f_82481_ + (player.m_217043_().m_188500_() - 0.5) * 0.5,
                    0.0, 0.02, 0.0
            );
        }
    }

    private static void forceFullInventorySync(ServerPlayer player) {
        long currentTime = System.currentTimeMillis();
        // 100毫秒内只同步一次
        if (currentTime - lastSyncTime.getOrDefault(player.m_20148_(), 0L) < 100L) return;
        lastSyncTime.put(player.m_20148_(), currentTime);

        // 1. 带数据更新的装备刷新
        Arrays.stream(EquipmentSlot.values()).forEach(slot -> {
            ItemStack stack = player.m_6844_(slot);
            player.m_8061_(slot, stack); // 触发标准更新
        });

        // 2. 强制全量装备同步
        sendRealEquipmentPacket(player);

        // 3. 同步主背包
        syncMainInventory(player);

        // 4. 强制客户端实体状态同步
        syncPlayerEntity(player);
    }

    private static void syncMainInventory(ServerPlayer player) {
        AbstractContainerMenu menu = player.f_36096_;
        // 发送期间暂停远程更新
        menu.m_150443_();

        try {
            player.f_8906_.m_9829_(new ClientboundContainerSetContentPacket(
                    menu.f_38840_,
                    menu.m_182424_(),
                    menu.m_38927_(),
                    ItemStack.f_41583_
            ));
        } finally {
            menu.m_150444_(); // 恢复远程更新
        }

        // 同步选中的快捷栏槽位
        player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(
                player.m_150109_().f_35977_
        ));
    }

    private static void syncPlayerEntity(ServerPlayer player) {
        // 1. 获取实体数据列表并发送
        List<SynchedEntityData.DataValue<?>> dataEntries = player.m_20088_().m_252804_();
        if (!dataEntries.isEmpty()) {
            player.f_8906_.m_9829_(new ClientboundSetEntityDataPacket(
                    player.m_19879_(),
                    dataEntries
            ));
        }

        // 2. 逐个发送属性更新
        player.m_21204_().m_22170_().forEach(attr ->
                player.f_8906_.m_9829_(new ClientboundUpdateAttributesPacket(
                        player.m_19879_(),
                        Collections.singletonList(attr)
                ))
        );

        // 3. 同步位置
        player.f_8906_.m_9829_(new ClientboundTeleportEntityPacket(player));
    }

    private static void sendEmptyEquipmentPacket(ServerPlayer player) {
        List<Pair<EquipmentSlot, ItemStack>> emptyList = Arrays.stream(EquipmentSlot.values())
                .map(slot -> Pair.of(slot, ItemStack.f_41583_))
                .collect(Collectors.toList());
        player.f_8906_.m_9829_(new ClientboundSetEquipmentPacket(player.m_19879_(), emptyList));
    }

    private static void sendRealEquipmentPacket(ServerPlayer player) {
        List<Pair<EquipmentSlot, ItemStack>> realList = Arrays.stream(EquipmentSlot.values())
                .map(slot -> Pair.of(slot, player.m_6844_(slot)))
                .collect(Collectors.toList());
        player.f_8906_.m_9829_(new ClientboundSetEquipmentPacket(player.m_19879_(), realList));
    }

    private static void handleNaturalRegeneration(Player player) {
        ItemStack chestplate = player.m_150109_().m_36052_(2);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.NATURAL_REGENERATION.get(), chestplate);
        if (level > 0) {
            // 获取最后受伤时间（毫秒）
            long lastDamageTime = lastDamageTimeMap.getOrDefault(player.m_20148_(), 0L);
            long currentTime = System.currentTimeMillis();

            // 从配置读取参数
            int baseDelaySeconds = ModEnchantmentConfig.NATURAL_REGENERATION_BASE_DELAY.get();
            int delayReduction = ModEnchantmentConfig.NATURAL_REGENERATION_DELAY_PER_LEVEL.get() * (level - 1);
            float healAmount = (float) (ModEnchantmentConfig.NATURAL_REGENERATION_BASE_HEAL.get() +
                    ModEnchantmentConfig.NATURAL_REGENERATION_HEAL_PER_LEVEL.get() * (level - 1));

            // 检查是否满足回血条件（未受伤超过X秒）
            if (currentTime - lastDamageTime > (baseDelaySeconds - delayReduction) * 1000L) {
                player.m_5634_(healAmount);

                // 粒子密度大于0时生成粒子效果
                if (ModEnchantmentConfig.NATURAL_REGENERATION_PARTICLE_DENSITY.get() > 0 &&
                        player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123750_,
                            player.m_20185_(),
                            player.m_20186_() + 1.0,
                            player.m_20189_(),
                            5, // 粒子数量
                            0.3, 0.3, 0.3, // 扩散范围
                            0.1 // 速度
                    );
                }
            }
        }
    }

    private static void handleTimeSlash(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.TIME_SLASH.get(), weapon);
            if (level > 0) {
                LivingEntity target = event.getEntity();
                UUID targetUUID = target.m_20148_();
                long currentTime = System.currentTimeMillis();

                // 无受伤记录或2秒内刚受过伤时不生效
                Long lastDamageTime = lastDamageReceivedTime.get(targetUUID);
                if (lastDamageTime == null || (currentTime - lastDamageTime) <= 2000L) {
                    return;
                }

                // 从配置读取参数
                int timeAgoSeconds = ModEnchantmentConfig.TIME_SLASH_BASE_SECONDS.get()
                        + level * ModEnchantmentConfig.TIME_SLASH_SECONDS_PER_LEVEL.get();

                int extraDamage = ModEnchantmentConfig.TIME_SLASH_BASE_DAMAGE.get()
                        + level * ModEnchantmentConfig.TIME_SLASH_DAMAGE_PER_LEVEL.get();

                // 计算目标过去位置
                Vec3 pastPos = target.m_20182_().m_82546_(target.m_20184_().m_82490_(timeAgoSeconds * 30));
                target.m_6021_(pastPos.f_82479_, pastPos.f_82480_, pastPos.f_82481_);

                // 应用配置的额外伤害
                event.setAmount(event.getAmount() + extraDamage);
            }
        }
    }

    private static <BlockPos> void handleWinterChill(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.WINTER_CHILL.get(), weapon);
            if (level > 0) {
                LivingEntity target = event.getEntity();
                // 从配置读取参数
                target.m_7292_(new MobEffectInstance(
                        MobEffects.f_19597_,
                        ModEnchantmentConfig.WINTER_SLOW_DURATION_BASE.get()
                                + level * ModEnchantmentConfig.WINTER_SLOW_DURATION_PER_LEVEL.get(),
                        ModEnchantmentConfig.WINTER_SLOW_AMPLIFIER.get() * level - 1,
                        false,
                        true
                ));

                // 修改世界方块
                int snowCount = ModEnchantmentConfig.WINTER_SNOW_BASE_COUNT.get()
                        + level * ModEnchantmentConfig.WINTER_SNOW_COUNT_PER_LEVEL.get();

                for (int i = 0; i < snowCount; i++) {
                    BlockPos pos = (BlockPos) target.m_20183_().m_7918_(
                            player.m_217043_().m_188503_(3) - 1,
                            0,
                            player.m_217043_().m_188503_(3) - 1
                    );
                    if (target.m_9236_().m_46859_((net.minecraft.core.BlockPos) pos)) {
                        target.m_9236_().m_46597_((net.minecraft.core.BlockPos) pos, Blocks.f_50125_.m_49966_());
                    }
                }
            }
        }
    }

    private static void handleRadiance(Player player) {
        ItemStack helmet = player.m_150109_().m_36052_(3);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.RADIANCE.get(), helmet);
        if (level > 0) {
            List<LivingEntity> entities = player.m_9236_().m_6443_(
                    LivingEntity.class,
                    player.m_20191_().m_82400_(ModEnchantmentConfig.RADIANCE_BASE_RADIUS.get() + level * ModEnchantmentConfig.RADIANCE_RADIUS_PER_LEVEL.get()),
                    e -> e instanceof Monster && e.m_6084_()
            );

            entities.forEach(e -> {
                // 推离玩家
                Vec3 awayDir = e.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(ModEnchantmentConfig.RADIANCE_KNOCKBACK_DISTANCE.get());
                e.m_6021_(
                        e.m_20185_() + awayDir.f_82479_,
                        e.m_20186_(),
                        e.m_20189_() + awayDir.f_82481_
                );
            });

            // 给玩家自身添加发光效果
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19619_,
                    ModEnchantmentConfig.RADIANCE_GLOW_DURATION.get(),
                    0, // 等级
                    false, // 非信标效果
                    false // 不可见
            ));
        }
    }

    private static void handleLifeSteal(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int lifeStealLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.LIFE_STEAL.get(), weapon);
            if (lifeStealLevel > 0) {
                // 从配置读取参数
                float healAmount = event.getAmount() *
                        (float) (ModEnchantmentConfig.LIFE_STEAL_BASE_FACTOR.get() +
                                ModEnchantmentConfig.LIFE_STEAL_FACTOR_PER_LEVEL.get() * lifeStealLevel);
                player.m_5634_(Math.round(healAmount));
            }
        }
    }

    private static void handleCriticalStrike(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int criticalLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.CRITICAL_STRIKE.get(), weapon);
            if (criticalLevel > 0) {
                // 从配置读取概率
                float chance = (float) (ModEnchantmentConfig.CRITICAL_BASE_CHANCE.get() +
                        ModEnchantmentConfig.CRITICAL_CHANCE_PER_LEVEL.get() * (criticalLevel - 1));
                if (player.m_217043_().m_188501_() < chance) {
                    // 从配置读取伤害倍率
                    event.setAmount((float) (event.getAmount() *
                            ModEnchantmentConfig.CRITICAL_DAMAGE_MULTIPLIER.get()));
                }
            }
        }
    }

    private static void handleSoulStrike(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int soulStrikeLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.SOUL_STRIKE.get(), weapon);
            if (soulStrikeLevel > 0) {
                // 计算最大生命值百分比伤害
                float maxHealth = event.getEntity().m_21233_();
                float extraDamage = maxHealth *
                        (float) (ModEnchantmentConfig.SOUL_STRIKE_BASE_FACTOR.get() +
                                ModEnchantmentConfig.SOUL_STRIKE_FACTOR_PER_LEVEL.get() * soulStrikeLevel);

                // 应用额外伤害
                event.setAmount(event.getAmount() + Math.round(extraDamage));
            }
        }
    }

    private static void handleFortitude(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            int fortitudeLevel = 0;
            for (ItemStack stack : player.m_6168_()) {
                fortitudeLevel += EnchantmentHelper.m_44843_(
                        MyMoreEnchantments.FORTITUDE.get(),
                        stack
                );
            }

            if (fortitudeLevel > 0) {
                float damage = event.getAmount();
                event.setAmount(damage - (ModEnchantmentConfig.FORTITUDE_BASE_REDUCTION.get() +
                        ModEnchantmentConfig.FORTITUDE_REDUCTION_PER_LEVEL.get() * fortitudeLevel));
            }
        }
    }

    private static void handleVentFury(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (!hasEnchantment(player, MyMoreEnchantments.VENT_FURY.get())) return;

            // 统计所有魔法注魔等级
            Map<Enchantment, Integer> enchantLevels = new HashMap<>();
            for (ItemStack stack : player.m_20158_()) {

                for (Enchantment ench : List.of(MyMoreEnchantments.ALL_MAGIC.get())) {
                    int level = EnchantmentHelper.getTagEnchantmentLevel(ench, stack);
                    enchantLevels.put(ench, enchantLevels.getOrDefault(ench, 0) + level);
                }
            }

            int FuryLevel = 0;
            for (ItemStack stack : player.m_6168_()) {
                FuryLevel += EnchantmentHelper.m_44843_(
                        MyMoreEnchantments.VENT_FURY.get(),
                        stack
                );
            }
            // 计算基础伤害（盔甲注魔等级）
            float baseDamage = (float) (ModEnchantmentConfig.VENT_FURY_BASE_DAMAGE.get() +
                    (FuryLevel - 1) * ModEnchantmentConfig.VENT_FURY_DAMAGE_PER_LEVEL.get());

            // 添加魔法注魔加成 (每级+2)
            int allMagicLevel = enchantLevels.getOrDefault(MyMoreEnchantments.ALL_MAGIC.get(), 0);
            baseDamage += allMagicLevel * 2;

            // 应用伤害效果
            applyVentFuryDamage(player, baseDamage);

            // 查找周围3格内的生物
            List<Entity> entities = player.m_9236_().m_6249_(
                    player,
                    player.m_20191_().m_82400_(3.0),
                    entity -> entity != player && entity instanceof LivingEntity
            );

            for (Entity entity : entities) {
                if (entity instanceof LivingEntity livingEntity) {
                    livingEntity.m_6469_(player.m_269291_().m_269425_(), baseDamage);
                    // 应用击退效果
                    Vec3 direction = livingEntity.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                    livingEntity.m_5997_(direction.f_82479_ * 0.5, 0.1, direction.f_82481_ * 0.5);
                }
            }
        }
    }

    // 注魔检查和伤害应用方法
    private static boolean hasEnchantment(Player player, Enchantment enchantment) {
        for (ItemStack stack : player.m_20158_()) {
            if (EnchantmentHelper.m_44843_(enchantment, stack) > 0) {
                return true;
            }
        }
        return false;
    }

    private static void applyVentFuryDamage(Player player, float damage) {
        AABB area = player.m_20191_().m_82400_(3.0);
        List<LivingEntity> entities = player.m_9236_().m_6443_(
                LivingEntity.class,
                area,
                entity -> entity != player
        );

        // 添加音效标记
        boolean effectsPlayed = false;

        for (LivingEntity entity : entities) {
            entity.m_6469_(player.m_269291_().m_269425_(), damage);

            // 在实体位置生成粒子
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123744_,
                        entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(),
                        5, 0.3, 0.3, 0.3, 0.05
                );
            }

            // 只播放一次音效
            if (!effectsPlayed && player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_6263_(
                        null,
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11705_,
                        SoundSource.PLAYERS,
                        1.0F,
                        0.8f + player.m_217043_().m_188501_() * 0.4f
                );
                effectsPlayed = true;
            }
        }

        // 在玩家位置添加额外粒子
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123756_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    10, 0.5, 0.5, 0.5, 0.2
            );
        }
    }

    // 处理风之逃逸效果
    private static void handleDodge(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            int dodgeLevel = 0;

            // 只检查盔甲槽位
            for (ItemStack stack : player.m_6168_()) {
                dodgeLevel += EnchantmentHelper.m_44843_(
                        MyMoreEnchantments.DODGE.get(),
                        stack
                );
            }

            // 检查是否触发闪避
            if (dodgeLevel > 0 && player.m_217043_().m_188501_() < (ModEnchantmentConfig.DODGE_BASE_CHANCE.get() + dodgeLevel * ModEnchantmentConfig.DODGE_CHANCE_PER_LEVEL.get())) {
                event.setCanceled(true);

                // 获取原始位置
                Vec3 originalPos = player.m_20182_();
                Level level = player.m_9236_();

                // 寻找安全位置
                boolean foundSafeSpot = false;
                double targetX = 0, targetY = 0, targetZ = 0;
                int startY = (int) originalPos.f_82480_;

                // 尝试5次寻找合适位置
                for (int attempts = 0; attempts < 5 && !foundSafeSpot; attempts++) {
                    // 随机X/Z偏移（-1~1）
                    int offsetX = player.m_217043_().m_188503_(3) - 1;
                    int offsetZ = player.m_217043_().m_188503_(3) - 1;

                    targetX = originalPos.f_82479_ + offsetX;
                    targetZ = originalPos.f_82481_ + offsetZ;

                    // 在上下3格范围内搜索安全位置
                    for (int yOffset = 0; yOffset <= 6; yOffset++) {
                        int checkY = startY - 3 + yOffset;
                        BlockPos checkPos = new BlockPos((int) Math.floor(targetX), checkY, (int) Math.floor(targetZ));

                        // 检测位置是否安全
                        if (isSafePosition(level, checkPos)) {
                            targetY = checkY + 1; // 位于方块上方
                            foundSafeSpot = true;
                            break;
                        }
                    }
                }

                // 执行传送
                if (foundSafeSpot) {
                    // 添加传送前粒子
                    if (!level.f_46443_) {
                        ((ServerLevel) level).m_8767_(
                                ParticleTypes.f_123796_,
                                originalPos.f_82479_, originalPos.f_82480_ + 1, originalPos.f_82481_,
                                10, 0.4, 0.4, 0.4, 0.1
                        );
                    }

                    // 传送玩家
                    player.m_6021_(targetX, targetY, targetZ);

                    // 添加传送后粒子（服务端生成）
                    if (!level.f_46443_) {
                        ((ServerLevel) level).m_8767_(
                                ParticleTypes.f_175830_,
                                targetX, targetY + 1, targetZ,
                                20, 0.9, 0.9, 0.9, 0.2
                        );
                    }
                } else {
                    // 后备方案：完全回到原位
                    player.m_6021_(originalPos.m_7096_(), originalPos.m_7098_(), originalPos.m_7094_());
                }
            }
        }
    }
}
