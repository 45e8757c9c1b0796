package com.main.mymoreenchantments;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;
import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "mme",bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentHandler {

    private static final Map<UUID, Long> CHARGE_START_TIME = new ConcurrentHashMap<>();
    private static final Map<UUID, Float> CHARGE_SPEED_BOOST = new ConcurrentHashMap<>();
    private static final UUID CHARGE_SPEED_UUID = UUID.fromString("a1b2c3d4-5678-9abc-def0-123456789abc");


    private record StructureConfig(String displayName, ParticleOptions particleType, ChatFormatting color) {}

    private static void handleCharge(Player player) {
        if (player.m_9236_().f_46443_) {
            return;
        }

        ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);
        int level = EnchantmentHelper.m_44843_((Enchantment) MyMoreEnchantments.CHARGE.get(), chestplate);

        if (level > 0 && player.m_20142_()) {
            // 冲锋期间忽略碰撞
            player.f_19794_ = true;

            // 开始计时
            if (!CHARGE_START_TIME.containsKey(player.m_20148_())) {
                CHARGE_START_TIME.put(player.m_20148_(), System.currentTimeMillis());
                CHARGE_SPEED_BOOST.put(player.m_20148_(), 0.0F);
            }

            // 计算蓄力时间和速度加成
            long duration = System.currentTimeMillis() - CHARGE_START_TIME.get(player.m_20148_());
            float maxBoost = ModEnchantmentConfig.CHARGE_MAX_BOOST.get().floatValue();
            float boost = Math.min(maxBoost,
                    (float)(duration / 1000.0 * ModEnchantmentConfig.CHARGE_SPEED_PER_SECOND.get()));
            // 应用速度加成
            AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
            if (speedAttr != null) {
                speedAttr.m_22120_(CHARGE_SPEED_UUID);
                speedAttr.m_22118_(new AttributeModifier(
                        CHARGE_SPEED_UUID,
                        "charge_speed",
                        boost,
                        AttributeModifier.Operation.MULTIPLY_TOTAL
                ));
            }

            CHARGE_SPEED_BOOST.put(player.m_20148_(), boost);

            // 粒子效果
            if (player.f_19797_ % 5 == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                        3, 0.3, 0.3, 0.3, 0.05
                );
            }
        } else if (CHARGE_START_TIME.containsKey(player.m_20148_())) {
            // 停止加速
            player.f_19794_ = false;

            // 移除速度加成
            AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
            if (speedAttr != null) {
                speedAttr.m_22120_(CHARGE_SPEED_UUID);
            }

            // 音效反馈
            if (CHARGE_SPEED_BOOST.getOrDefault(player.m_20148_(), 0.0F) > 0.3F) {
                player.m_9236_().m_5594_(
                        null, player.m_20183_(),
                        SoundEvents.f_11937_,
                        SoundSource.PLAYERS,
                        0.7F, 1.2F
                );
            }

            CHARGE_START_TIME.remove(player.m_20148_());
            CHARGE_SPEED_BOOST.remove(player.m_20148_());
        }
    }



    // 定义音效常量
    private static final SoundEvent MESS_AMBIENT_SOUND = SoundEvents.f_11851_;
    private static final SoundEvent MOB_REDIRECT_SOUND = SoundEvents.f_215672_;
    private static final SoundEvent TARGET_SELECT_SOUND = SoundEvents.f_12499_;
    private static final SoundEvent PLAYER_EFFECT_SOUND = SoundEvents.f_144243_;

    private static final Map<UUID, Long> MESS_COOLDOWNS = new ConcurrentHashMap<>();

    private static void handleMessEnchantment(Player player) {
        if (player.m_9236_().f_46443_) {
            return;
        }

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        int level = EnchantmentHelper.m_44843_((Enchantment) MyMoreEnchantments.MESS.get(), helmet);

        if (level > 0) {
            long currentTime = player.m_9236_().m_46467_();
            long lastTrigger = MESS_COOLDOWNS.getOrDefault(player.m_20148_(), 0L);

            if (currentTime - lastTrigger >= 260) {
                MESS_COOLDOWNS.put(player.m_20148_(), currentTime);
                triggerMessEffect(player, level);
            }
        }
    }

    private static void triggerMessEffect(Player player, int enchantLevel) {
        ServerLevel serverLevel = (ServerLevel) player.m_9236_();
        double range = 13.0; // 作用范围13格

        // 播放混乱入侵音效
        serverLevel.m_6263_(
                null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                MESS_AMBIENT_SOUND, SoundSource.PLAYERS,
                0.8F, 0.8F + serverLevel.f_46441_.m_188501_() * 0.4F
        );

        // 播放效果激活音效
        if (player instanceof ServerPlayer) {
            serverLevel.m_6263_(
                    ((ServerPlayer) player), player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(),
                    PLAYER_EFFECT_SOUND, SoundSource.PLAYERS,
                    0.3F, 2.0F
            );
        }

        // 获取范围内所有生物
        List<Mob> mobs = serverLevel.m_6443_(
                Mob.class,
                player.m_20191_().m_82400_(range),
                mob -> mob.m_6084_() && mob.m_6072_()
        );

        for (Mob mob : mobs) {
            // 播放狂怒音效
            serverLevel.m_6263_(
                    null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    MOB_REDIRECT_SOUND, SoundSource.HOSTILE,
                    0.4F, 0.5F + serverLevel.f_46441_.m_188501_() * 0.5F
            );

            List<LivingEntity> candidates = serverLevel.m_6443_(
                    LivingEntity.class,
                    mob.m_20191_().m_82400_(range),
                    e -> e.m_6084_() &&
                            e != player &&
                            e != mob &&
                            !(e instanceof Player)
            );

            if (!candidates.isEmpty()) {
                LivingEntity newTarget = candidates.get(
                        serverLevel.f_46441_.m_188503_(candidates.size())
                );

                mob.m_6710_(newTarget);

                // 播放目标选择音效
                serverLevel.m_6263_(
                        null, newTarget.m_20185_(), newTarget.m_20186_(), newTarget.m_20189_(),
                        TARGET_SELECT_SOUND, SoundSource.HOSTILE,
                        0.5F, 1.2F
                );

                // 添加拖尾粒子效果
                serverLevel.m_8767_(
                        ParticleTypes.f_123765_,
                        mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(),
                        13, 0.3, 0.3, 0.3, 0.1
                );
            }
        }

        // 添加玩家特效粒子
        serverLevel.m_8767_(
                ParticleTypes.f_123809_,
                player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(),
                23, 0.5, 0.5, 0.5, 0.2
        );
    }

    private static class FrozenEntityData {
        final Vec3 originalDeltaMovement;
        final long unfreezeTime;
        final boolean originalAIState;
        @Nullable
        final LivingEntity originalTarget;
        final float originalYHeadRot;
        final float originalYBodyRot;
        final boolean wasNavigating;

        FrozenEntityData(LivingEntity entity) {
            this.originalDeltaMovement = entity.m_20184_();
            this.unfreezeTime = entity.m_9236_().m_46467_() + 60;
            this.originalAIState = (Object) entity instanceof Mob && ((Mob)(Object)entity).m_21525_();
            this.originalTarget = (Object) entity instanceof Mob ? ((Mob)(Object)entity).m_5448_() : null;
            this.originalYHeadRot = entity.f_20885_;
            this.originalYBodyRot = entity.f_20883_;
            this.wasNavigating = (Object) entity instanceof Mob && ((Mob)(Object)entity).m_21573_().m_26572_();
        }
    }

    private static final Map<Integer, FrozenEntityData> FROZEN_ENTITIES = new ConcurrentHashMap<>();

    private static Field HURT_TIME_FIELD = null;

    static {
        try {
            HURT_TIME_FIELD = LivingEntity.class.getDeclaredField("f_20948_");
            HURT_TIME_FIELD.setAccessible(true);
        } catch (NoSuchFieldException e) {
            try {
                HURT_TIME_FIELD = LivingEntity.class.getDeclaredField("hurtTime");
                HURT_TIME_FIELD.setAccessible(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    // 号角附魔 → 处理方法
    private static final Map<ResourceLocation, Consumer<Player>> HORN_ENCHANT_HANDLERS = new HashMap<>();

    static {
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.CALL_COMER.getId(), EnchantmentHandler::handleCallComer); // 呼君归
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.ADMIRE_STARS.getId(), EnchantmentHandler::handleAdmireStars); // 仰星望
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.DREAM_FUTURE.getId(), EnchantmentHandler::handleDreamFuture); // 梦前程
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.YEARN_SHORE.getId(), EnchantmentHandler::handleYearnShore); // 念乡岸
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.PONDER_PAST.getId(), EnchantmentHandler::handlePonderPast); // 思过往
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.SING_LIFE.getId(), EnchantmentHandler::handleSingLife); // 歌生活
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.SEEK_SOMETHING.getId(), EnchantmentHandler::handleSeekSomething); // 寻踪里
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.FEEL_NOW.getId(), EnchantmentHandler::handleFeelNow);
    }

    private static final double TARGET_SPEED = -0.5; // 目标速度
    private static final double ACCEL_FACTOR = 0.2;  // 加速因子
    private static final double HORIZONTAL_DRAG = 0.95;  // 水平方向阻力系数

    private static final Map<ResourceKey<Level>, Map<ChunkPos, List<SmallFireball>>> forcedChunks = new ConcurrentHashMap<>();


    private static class SimplePair<L, R> {
        private final L left;
        private final R right;

        public SimplePair(L left, R right) {
            this.left = left;
            this.right = right;
        }

        public static SimplePair<Long, Float> of(long currentTime, float amount) {
            return null;
        }

        public L getLeft() { return left; }
        public R getRight() { return right; }
    }


    public static final TagKey<Structure> ANCIENT_CITY = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "ancient_city"));

    public static final TagKey<Structure> PILLAGER_OUTPOST = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "pillager_outpost"));
    public static final TagKey<Structure> END_CITY = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "end_city"));
    public static final TagKey<Structure> MONUMENT = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "monument"));
    public static final TagKey<Structure> BASTION_REMNANT = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "bastion_remnant"));
    public static final TagKey<Structure> FORTRESS = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "fortress"));
    public static final TagKey<Structure> JUNGLE_PYRAMID = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "jungle_pyramid"));
    public static final TagKey<Structure> DESERT_PYRAMID = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "desert_pyramid"));
    public static final TagKey<Structure> MANSION = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "mansion"));
    //附魔遗址
    public static final  TagKey<Structure>ENCHANT_RUIN = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("mme","enchant_ruin"));



    // 结构配置映射表
    private static final Map<TagKey<Structure>, StructureConfig> STRUCTURE_CONFIGS = Map.ofEntries(
            Map.entry(StructureTags.f_215889_, new StructureConfig("村庄", ParticleTypes.f_123810_, ChatFormatting.GOLD)),
            Map.entry(StructureTags.f_215890_, new StructureConfig("废弃矿井", ParticleTypes.f_235898_, ChatFormatting.DARK_AQUA)),
            Map.entry(StructureTags.f_215892_, new StructureConfig("废弃传送门", ParticleTypes.f_123744_, ChatFormatting.RED)),
            Map.entry(StructureTags.f_215893_, new StructureConfig("海底废墟", ParticleTypes.f_123795_, ChatFormatting.AQUA)),
            Map.entry(StructureTags.f_215882_, new StructureConfig("末地传送门", ParticleTypes.f_123809_, ChatFormatting.LIGHT_PURPLE)),
            Map.entry(StructureTags.f_215891_, new StructureConfig("沉船", ParticleTypes.f_123774_, ChatFormatting.BLUE)),
            Map.entry(PILLAGER_OUTPOST, new StructureConfig("掠夺者前哨站", ParticleTypes.f_123762_, ChatFormatting.DARK_GREEN)),
            Map.entry(BASTION_REMNANT, new StructureConfig("猪灵堡垒", ParticleTypes.f_123779_, ChatFormatting.GOLD)),
            Map.entry(END_CITY, new StructureConfig("末地船", ParticleTypes.f_123760_, ChatFormatting.DARK_PURPLE)),
            Map.entry(ANCIENT_CITY, new StructureConfig("远古城市", ParticleTypes.f_123745_, ChatFormatting.DARK_GRAY)),
            Map.entry(FORTRESS, new StructureConfig("下界要塞", ParticleTypes.f_123756_, ChatFormatting.RED)),
            Map.entry(JUNGLE_PYRAMID, new StructureConfig("丛林神庙", ParticleTypes.f_123759_, ChatFormatting.GREEN)),
            Map.entry(MONUMENT, new StructureConfig("海底神殿", ParticleTypes.f_123772_, ChatFormatting.DARK_BLUE)),
            Map.entry(DESERT_PYRAMID, new StructureConfig("沙漠神殿", ParticleTypes.f_123783_, ChatFormatting.YELLOW)),
            Map.entry(MANSION, new StructureConfig("林地府邸", ParticleTypes.f_175826_, ChatFormatting.DARK_GREEN)),
            Map.entry(ENCHANT_RUIN,new StructureConfig("附魔遗址",ParticleTypes.f_123809_,ChatFormatting.LIGHT_PURPLE))
    );


    //  属性修改器UUID
    private static final UUID RU_MENG_HEALTH_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345689");
    private static final UUID YUE_CHEN_DAMAGE_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345690");

    // 冷却记录
    private static final Map<UUID, Integer> LAST_HEAL_TICK = new ConcurrentHashMap<>();

    // 使用线程安全的Map存储冷却时间
    private static final Map<UUID, Long> COOLDOWN_MAP = new ConcurrentHashMap<>();

    private static final Map<UUID, Long> MAGIC_TRACKER = new ConcurrentHashMap<>();

    private static final UUID DREAMCATCHER_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345688");
    private static final String LAST_SLEEP_TIME_TAG = "LastSleepTime";

    // BLOOMING_STEP 冷却（基于tick）
    private static final Map<UUID, Integer> BLOOMING_STEP_COOLDOWN = new ConcurrentHashMap<>();

    // 属性修改器UUID
    private static final UUID BERSERK_SPEED_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345687");
    private static final UUID BERSERK_ATTACK_SPEED_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345688");

    // 跟踪玩家的buff时间记录
    private static final Map<UUID, Queue<Long>> BERSERK_BUFF_TIMES = new ConcurrentHashMap<>();

    private static final Map<UUID, Integer> shadowStepPlayers = new ConcurrentHashMap<>();
    private static final UUID SHADOW_STEP_SPEED_UUID = UUID.fromString("1a2b3c4d-5e6f-7a8b-9c0d-1e2f3a4b5c6d");
    private static final Map<UUID, Long> lastSyncTime = new ConcurrentHashMap<>();

    private static final UUID HOLY_PROTECTION_HEALTH_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345678");

    // 传承生命值修改器UUID
    private static final UUID LEGACY_HEALTH_UUID = UUID.fromString("a3d8a7c1-7e8f-4e5d-b87a-1e7f9d1a3c7b");
    private static final Map<UUID, Map<Integer, Integer>> legacyDurabilityMap = new HashMap<>();
    private static final Map<UUID, Map<Integer, Integer>> pendingDurabilityChanges = new HashMap<>();

    private static final Map<UUID, Long> lastDamageTimeMap = new ConcurrentHashMap<>();

    private static final Map<UUID, SimplePair<Long, Float>> lastAttackData = new ConcurrentHashMap<>();


    // 跟踪生效状态的玩家
    private static final Map<UUID, Boolean> SHADOW_STEP_PLAYERS = new ConcurrentHashMap<>();

    private static final Map<UUID, Map<EquipmentSlot, ItemStack>> originalEquipment = new HashMap<>();
    // 跟踪玩家最后受伤时间
    private static final Map<UUID, Long> lastDamageReceivedTime = new ConcurrentHashMap<>();
    private static final Map<UUID, Map<EquipmentSlot, ItemStack>> originalEquipmentMap = new ConcurrentHashMap<>();

    private static final UUID WICKED_STEP_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345684");

    private static final UUID SWIFT_WIND_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345685");

    // 玩家冷却映射
    private static final Map<UUID, Integer> earthFuryCooldown = new ConcurrentHashMap<>();
}
