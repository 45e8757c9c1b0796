package com.main.mymoreenchantments;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Shearable;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Enchantment effect handlers for the player and combat events, such as
 * pruning, wicked step, swift wind, earth fury and shadow step.
 */
@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentHandler {

    private static final Map<UUID, Integer> shadowStepPlayers;
    private static final UUID SHADOW_STEP_SPEED_UUID;
    private static final UUID SWIFT_WIND_UUID;
    private static final Map<UUID, Integer> earthFuryCooldown;

    /**
     * 修剪：在实体上使用剪刀时触发
     */
    @SubscribeEvent
    public static void onPruningEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        ItemStack shears = event.getItemStack();
        Entity target = event.getTarget();

        if (!(shears.m_41720_() == Items.f_42574_ && target instanceof LivingEntity livingEntity)) {
            return;
        }

        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.PRUNING.get(), shears);
        if (enchantLevel <= 0 || event.isCanceled()) {
            return;
        }

        Level world = player.m_9236_();
        int fortuneLevel = EnchantmentHelper.m_44843_(Enchantments.f_44987_, shears);

        if (world.f_46443_) {
            world.m_7106_(ParticleTypes.f_123797_,
                    livingEntity.m_20185_(),
                    livingEntity.m_20186_() + livingEntity.m_20206_() * 0.5,
                    livingEntity.m_20189_(),
                    0, 0, 0);
            return;
        }

        ServerLevel serverWorld = (ServerLevel) world;

        if (livingEntity instanceof Shearable shearable && shearable.m_6220_()) {
            shearable.m_5851_(SoundSource.PLAYERS);
        } else {
            world.m_5594_(null, livingEntity.m_20183_(),
                    SoundEvents.f_12344_, SoundSource.PLAYERS,
                    1.0F, 1.0F);
        }

        serverWorld.m_8767_(ParticleTypes.f_123797_,
                livingEntity.m_20185_(),
                livingEntity.m_20186_() + livingEntity.m_20206_() * 0.5,
                livingEntity.m_20189_(),
                15,
                0.3, 0.3, 0.3,
                0.2);

        float expChance = (float) (ModEnchantmentConfig.PRUNING_EXP_CHANCE_BASE.get() +
                ModEnchantmentConfig.PRUNING_EXP_CHANCE_PER_LEVEL.get() * (enchantLevel - 1) -
                fortuneLevel * 0.02F);

        if (player.m_217043_().m_188501_() < expChance) {
            int expAmount = ModEnchantmentConfig.PRUNING_BASE_EXP.get() +
                    ModEnchantmentConfig.PRUNING_EXP_PER_LEVEL.get() * (enchantLevel - 1) +
                    fortuneLevel * 2;
            serverWorld.m_7967_(new ExperienceOrb(
                    serverWorld,
                    livingEntity.m_20185_(),
                    livingEntity.m_20186_(),
                    livingEntity.m_20189_(),
                    expAmount));
        } else {
            LootParams lootParams = new LootParams.Builder(serverWorld)
                    .m_287286_(LootContextParams.f_81455_, livingEntity)
                    .m_287286_(LootContextParams.f_81460_, livingEntity.m_20182_())
                    .m_287286_(LootContextParams.f_81457_,
                            livingEntity.m_269291_().m_269075_(player))
                    .m_287289_(LootContextParams.f_81458_, player)
                    .m_287286_(LootContextParams.f_81463_, shears)

                    .m_287239_(player.m_36336_() + fortuneLevel)
                    .m_287235_(LootContextParamSets.f_81415_);

            LootTable lootTable = serverWorld.m_7654_().m_278653_().m_278676_(
                    livingEntity.m_5743_());
            ObjectArrayList<ItemStack> list = lootTable.m_287195_(lootParams);

            for (int i = 0; i < fortuneLevel; i++) {
                if (player.m_217043_().m_188501_() < 0.3f) { // 30%概率加成
                    list.addAll(lootTable.m_287195_(lootParams));
                }
            }
            for (ItemStack stack : list) {
                if (!stack.m_41619_()) {
                    serverWorld.m_7967_(new ItemEntity(
                            serverWorld,
                            livingEntity.m_20185_(),
                            livingEntity.m_20186_(),
                            livingEntity.m_20189_(),
                            stack));
                }
            }
        }

        int damage = ModEnchantmentConfig.PRUNING_BASE_DURABILITY.get() +
                ModEnchantmentConfig.PRUNING_DURABILITY_PER_LEVEL.get() * (enchantLevel - 1) -
                fortuneLevel;
        shears.m_41622_(Math.max(damage, 1), player,
                p -> p.m_21166_(EquipmentSlot.MAINHAND));

        event.setCanceled(true);
    }

    /**
     * 钓鱼启示：钓鱼时触发
     */
    private static void handleAnglersGift(ItemFishedEvent event) {
        Player player = event.getEntity();
        ItemStack fishingRod = player.m_21205_();
        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.ANGLERS_GIFT.get(), fishingRod);
        if (enchantLevel <= 0 || event.isCanceled()) {
            return;
        }
        int exp = ModEnchantmentConfig.ANGELERS_GIFT_BASE_EXP.get() + player.m_217043_().m_188503_(9) * enchantLevel
                + (enchantLevel - 1) * ModEnchantmentConfig.ANGELERS_GIFT_ADDITIONAL_PER_LEVEL.get();
        ServerLevel serverWorld = (ServerLevel) player.m_9236_();
        ExperienceOrb expOrb = new ExperienceOrb(
                serverWorld,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                exp);
        serverWorld.m_7967_(expOrb);
    }

    /**
     * 低语：箭矢命中时触发
     */
    private static void handleWhisper(LivingHurtEvent event) {
        if (!(event.getSource().m_7640_() instanceof AbstractArrow arrow)) {
            return;
        }
        if (!(arrow.m_19749_() instanceof Player player)) {
            return;
        }

        ItemStack bow = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.WHISPER.get(), bow);

        if (level <= 0 || !(bow.m_41720_() instanceof BowItem)) {
            return;
        }

        // 伤害重计算逻辑
        float baseDamage = event.getAmount(); // 原始伤害
        float armorValue = event.getEntity().m_21230_(); // 护甲值
        float toughness = (float) event.getEntity().m_21133_(Attributes.f_22285_); // 盔甲韧性

        // 计算真实伤害
        float reduction = Math.min(20.0F,
                Math.max(armorValue / 5.0F, armorValue - baseDamage / (2.0F + toughness / 4.0F))) / 25.0F;
        float trueDamage = baseDamage / (1.0F - reduction);

        // 添加额外真实伤害
        event.setAmount(trueDamage +
                ModEnchantmentConfig.WHISPER_BASE_DAMAGE_BONUS.get().floatValue());
    }

    /**
     * 汹涌：三叉戟命中时触发
     */
    private static void handleTidalSurge(LivingHurtEvent event) {
        if (!(event.getSource().m_7640_() instanceof Player player)) {
            return;
        }

        ItemStack trident = player.m_21205_();
        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.TIDAL_SURGE.get(), trident);

        if (enchantLevel <= 0 || !(trident.m_41720_() instanceof TridentItem)) {
            return;
        }

        LivingEntity target = event.getEntity();

        // 服务器端执行
        if (!(target.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        BlockPos pos = target.m_20183_();

        serverLevel.m_8767_(
                ParticleTypes.f_123774_,
                pos.m_123341_() + 0.5,
                pos.m_123342_(),
                pos.m_123343_() + 0.5,
                ModEnchantmentConfig.TIDAL_SURGE_PARTICLE_COUNT.get(), // 粒子数量
                0.3, 0.5, 0.3, // X/Y/Z轴扩散范围
                0.2 // 粒子速度
        );

        target.m_20256_(target.m_20184_().m_82520_(
                0,
                ModEnchantmentConfig.TIDAL_SURGE_LAUNCH_BASE.get() +
                        ModEnchantmentConfig.TIDAL_SURGE_LAUNCH_PER_LEVEL.get() * enchantLevel,
                0));
    }

    /**
     * 灵魂汲取：其他实体受伤
     */
    private static void applySoulSiphon(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }

        ItemStack weapon = player.m_21205_();
        CompoundTag tag = weapon.m_41783_();
        if (tag != null && tag.m_128441_("SoulSiphonStacks")) {
            int stacks = tag.m_128451_("SoulSiphonStacks");
            float factor = ModEnchantmentConfig.SOUL_SIPHON_BASE_FACTOR.get().floatValue();
            event.setAmount(event.getAmount() + stacks * factor);
        }
    }

    /**
     * 判断是否为需要移除的负面效果
     */
    private static boolean isoneBadEffect(MobEffect effect) {
        // 仅针对中毒效果
        return effect == MobEffects.f_19614_;
    }

    /**
     * 邪恶的步伐：踏步施放中毒云并移除负面效果
     */
    private static void handleWickedStep(Player player) {
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.WICKED_STEP.get(), boots);

        if (level <= 0)
            return;

        // 移除中毒效果
        List<MobEffect> toRemove = player.m_21220_().stream()
                .map(MobEffectInstance::m_19544_)
                .filter(EnchantmentHandler::isoneBadEffect)
                .collect(Collectors.toList());

        toRemove.forEach(player::m_21195_);

        // 每0.3秒(6 ticks)生效一次
        if (player.f_19797_ % 6 == 0) {
            ParticleOptions particle;
            List<MobEffectInstance> effects = new ArrayList<>();
            int cloudIn_seconds = 76;

            // 根据等级选择效果
            int damage;
            switch (level) {
                case 1 -> {
                    particle = ParticleTypes.f_123811_;
                    damage = (int) (ModEnchantmentConfig.WICKED_STEP_BASE_DAMAGE.get() +
                            ModEnchantmentConfig.WICKED_STEP_DAMAGE_PER_LEVEL.get() * level);
                }
                case 2 -> {
                    particle = ParticleTypes.f_123799_;
                    damage = (int) (ModEnchantmentConfig.WICKED_STEP_BASE_DAMAGE.get() +
                            ModEnchantmentConfig.WICKED_STEP_DAMAGE_PER_LEVEL.get() * level);
                    effects.add(new MobEffectInstance(MobEffects.f_19597_,
                            ModEnchantmentConfig.WICKED_STEP_SLOW_DURATION.get(), 0));
                }
                case 3 -> {
                    particle = ParticleTypes.f_123763_;
                    damage = (int) (ModEnchantmentConfig.WICKED_STEP_BASE_DAMAGE.get() +
                            ModEnchantmentConfig.WICKED_STEP_DAMAGE_PER_LEVEL.get() * level);
                    effects.add(new MobEffectInstance(MobEffects.f_19597_,
                            ModEnchantmentConfig.WICKED_STEP_SLOW_DURATION.get(), 1));
                    effects.add(new MobEffectInstance(MobEffects.f_19613_,
                            ModEnchantmentConfig.WICKED_STEP_WEAKNESS_DURATION.get(), 1));
                }
                default -> {
                    particle = ParticleTypes.f_123763_;
                    damage = (int) (ModEnchantmentConfig.WICKED_STEP_BASE_DAMAGE.get() +
                            ModEnchantmentConfig.WICKED_STEP_DAMAGE_PER_LEVEL.get() * level);
                    effects.add(new MobEffectInstance(MobEffects.f_19597_,
                            ModEnchantmentConfig.WICKED_STEP_SLOW_DURATION.get(), 1));
                    effects.add(new MobEffectInstance(MobEffects.f_19613_,
                            ModEnchantmentConfig.WICKED_STEP_WEAKNESS_DURATION.get(), 1));
                }
            }

            // 创建自定义毒云
            CustomPoisonCloud cloud = new CustomPoisonCloud(
                    player.m_9236_(),
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    damage,
                    particle,
                    effects,
                    player.m_20148_() // 设置玩家UUID
            );
            cloud.m_19712_(1.1f); // 设置半径
            cloud.m_19734_(cloudIn_seconds);

            player.m_9236_().m_7967_(cloud);
        }
    }

    /**
     * 自定义毒云类
     */
    public static class CustomPoisonCloud extends AreaEffectCloud {
        private final int damage;
        private final List<MobEffectInstance> effects;
        private final UUID ownerUUID; // 存储玩家UUID而非对象

        public CustomPoisonCloud(Level level, double x, double y, double z,
                int damage, ParticleOptions particle,
                List<MobEffectInstance> effects, UUID ownerUUID) {
            super(level, x, y, z);
            this.damage = damage;
            this.effects = new ArrayList<>(effects);
            this.ownerUUID = ownerUUID;

            this.m_19724_(particle);
            this.m_19712_(1.0f);
            this.m_19734_(40);
            this.m_19740_(0);
        }

        @Override
        public void m_8119_() {
            super.m_8119_();

            if (!m_9236_().f_46443_ && this.f_19797_ % 10 == 0) {
                List<LivingEntity> entities = this.m_9236_().m_45976_(
                        LivingEntity.class,
                        this.m_20191_().m_82400_(this.m_19743_()));

                for (LivingEntity entity : entities) {
                    // 通过UUID比较避免保存Entity引用
                    if (entity.m_20148_().equals(ownerUUID)) {
                        continue;
                    }

                    entity.m_6469_(entity.m_269291_().m_269425_(), damage);

                    for (MobEffectInstance effect : effects) {
                        entity.m_7292_(new MobEffectInstance(
                                effect.m_19544_(),
                                effect.m_19557_(),
                                effect.m_19564_()));
                    }
                }
            }
        }
    }

    /**
     * 迅捷疾风：疾跑时移动速度提升
     */
    private static void handleSwiftWind(Player player) {
        ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SWIFT_WIND.get(), leggings);
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);

        if (speedAttr == null)
            return;

        if (level > 0 && player.m_20142_()) {
            double multiplier = ModEnchantmentConfig.SWIFT_WIND_BASE_SPEED.get() +
                    ModEnchantmentConfig.SWIFT_WIND_SPEED_PER_LEVEL.get() * level;

            AttributeModifier modifier = new AttributeModifier(
                    SWIFT_WIND_UUID,
                    "swift_wind_speed",
                    multiplier,
                    AttributeModifier.Operation.MULTIPLY_TOTAL);

            if (!speedAttr.m_22109_(modifier)) {
                speedAttr.m_22118_(modifier);
            }
        } else {
            speedAttr.m_22120_(SWIFT_WIND_UUID);
        }
    }

    /**
     * 扶风者之怒：疾跑时产生地震效果
     * 作用：
     * - 冷却结束时击飞周围的生物
     * - 产生粒子和声效
     * 
     * @param player 执行效果的玩家
     */
    private static void handleEarthFury(Player player) {
        ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.EARTH_FURY.get(), leggings);

        if (level <= 0 || !player.m_20142_())
            return;

        // 冷却机制
        int cooldown = earthFuryCooldown.getOrDefault(player.m_20148_(), 0);
        if (cooldown > 0) {
            earthFuryCooldown.put(player.m_20148_(), cooldown - 1);
            return;
        }

        // AOE范围检测（半径=粒子范围）
        AABB area = player.m_20191_().m_82400_(ModEnchantmentConfig.EARTH_FURY_PARTICLE_RANGE.get());
        List<LivingEntity> entities = player.m_9236_().m_6443_(
                LivingEntity.class,
                area,
                e -> e != player);

        // 粉碎声效（方块发声+玩家震动音效）
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // 主震动声效（玩家位置）
            serverLevel.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11668_, // 重击声
                    SoundSource.PLAYERS,
                    0.8F, 0.5F + player.m_217043_().m_188501_() * 0.3F);
        }

        // 核心效果循环
        for (LivingEntity entity : entities) {
            // 垂直击飞
            double launchHeight = ModEnchantmentConfig.EARTH_FURY_BASE_LAUNCH.get() +
                    ModEnchantmentConfig.EARTH_FURY_LAUNCH_PER_LEVEL.get() * level;
            entity.m_5997_(0, launchHeight, 0); // 真正添加Y速度

            // 标记速度需要同步给客户端
            entity.f_19864_ = true;

            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                // 基础爆炸+尘土粒子
                serverLevel.m_8767_(ParticleTypes.f_123797_,
                        entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        ModEnchantmentConfig.EARTH_FURY_PARTICLE_DENSITY.get(), // 粒子密度
                        0.5, 0.5, 0.5, 0.3); // X/Y/Z扩散范围

                // 土石碎屑粒子（模拟地面破碎）
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                        entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        ModEnchantmentConfig.EARTH_FURY_PARTICLE_DENSITY.get() / 2, // 粒子密度
                        0.2, 0, 0.2, 0.05); // X/Y/Z扩散范围
            }
        }

        // 方块破坏声效
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // 玩家脚下方块的破坏声
            serverLevel.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, // 石头破碎声
                    SoundSource.BLOCKS,
                    0.8F, 0.5F + player.m_217043_().m_188501_() * 0.3F);

            // 同步播放地面破裂声
            serverLevel.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12010_, // 地面破裂声
                    SoundSource.BLOCKS,
                    0.8F, 0.5F);
        }

        // 设置冷却
        earthFuryCooldown.put(player.m_20148_(),
                ModEnchantmentConfig.EARTH_FURY_BASE_COOLDOWN.get());
    }

    /**
     * 暗影步：潜行时获得效果
     */
    private static void handleShadowStep(Player player) {
        // 仅在服务器端执行
        if (player.m_9236_().f_46443_) {
            return;
        }

        boolean isSneaking = player.m_6144_();
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.SHADOW_STEP.get(), boots);
        UUID playerId = player.m_20148_();

        if (isSneaking && enchantLevel > 0) {
            applyShadowEffect(player, enchantLevel);
            shadowStepPlayers.put(playerId, enchantLevel);
        } else if (shadowStepPlayers.containsKey(playerId)) {
            removeShadowEffect((ServerPlayer) player);
        }
    }

    private static void applyShadowEffect(Player player, int enchantLevel) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 60, 0, false, false, false));
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
        if (speedAttr != null) {
            speedAttr.m_22120_(SHADOW_STEP_SPEED_UUID);
            double bonus = ModEnchantmentConfig.SHADOW_STEP_BASE_SPEED.get() +
                    ModEnchantmentConfig.SHADOW_STEP_SPEED_PER_LEVEL.get() * (enchantLevel - 1);
            speedAttr.m_22118_(new AttributeModifier(
                    SHADOW_STEP_SPEED_UUID,
                    "shadow_step_speed",
                    bonus,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        syncShadowEffect((ServerPlayer) player);
    }

}
