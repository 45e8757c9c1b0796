package com.main.mymoreenchantments;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

/**
 * 魔咒效果处理器，负责处理所有自定义魔咒的逻辑实现
 * 包含战斗、防御、工具、辅助等效果
 */
@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentHandler {

    private static final UUID DREAMCATCHER_UUID;
    private static final Map<UUID, Queue<Long>> BERSERK_BUFF_TIMES;
    private static final Map<UUID, Integer> shadowStepPlayers;

    // 存储玩家耐久重置状态的Map
    private static final Map<UUID, Map<Integer, Integer>> legacyDurabilityMap;
    private static final Map<UUID, Map<Integer, Integer>> pendingDurabilityChanges;
    private static final Map<UUID, Long> lastDamageTimeMap;
    private static final Map<UUID, Long> lastDamageReceivedTime;
    private static final UUID SUPREMACY_KNOCKBACK_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345682");
    private static final String SOUL_SIPHON_TAG = "SoulSiphonStacks";

    /**
     * 处理玩家受伤事件，实现各种魔咒效果
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        // 处理无双剑效果
        if (event.getSource().m_7640_() instanceof Player player) {
            ItemStack mainHandItem = player.m_21205_();
            if (mainHandItem.m_41720_() == ModItems.PEERLESS_SWORD.get()) {
                LivingEntity target = event.getEntity();
                SwordEffectHandler.applyInfiniteFire(target);
                SwordEffectHandler.processDamageBonus(event, mainHandItem, player, target);
            }
        }

        // 免疫期内取消受到的伤害
        if (event.getEntity() instanceof Player playerEntity && !playerEntity.m_9236_().m_5776_()) {
            CompoundTag data = playerEntity.getPersistentData();
            if (data.m_128441_("MME_ImmunityEndTime")) {
                long immunityTime = data.m_128454_("MME_ImmunityEndTime");
                if (playerEntity.m_9236_().m_46467_() <= immunityTime) {
                    event.setCanceled(true);

                    if (playerEntity.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_175830_,
                                playerEntity.m_20185_(), playerEntity.m_20186_() + 1, playerEntity.m_20189_(),
                                10, 0.5, 0.5, 0.5, 0.1
                        );
                    }
                    return;
                }
            }
        }

        handleTimeStopStrike(event);
        handleTimeSlash(event);
        applySoulSiphon(event);
        handleWhisper(event);
        handleTidalSurge(event);
        handleWinterChill(event);
        handleSanction(event);
        handleJudgment(event);
        handleLifeSteal(event);
        handleCriticalStrike(event);
        handleMercy(event);
        handleSoulStrike(event);
        handleFortitude(event);
        handleVentFury(event);
        handleDodge(event);

        // 处理狂暴魔咒
        if (event.getSource().m_7640_() instanceof Player attacker) {
            ItemStack weapon = attacker.m_21205_();
            int berserkLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.BERSERK.get(), weapon);
            if (berserkLevel > 0) {
                if (weapon.m_41720_() instanceof AxeItem) {
                    LivingEntity target = event.getEntity();
                    Vec3 knockback = attacker.m_20154_().m_82490_(0.5 * berserkLevel);
                    target.m_5997_(knockback.f_82479_, 0.2, knockback.f_82481_);
                    addBerserkBuff(attacker);

                    if (attacker.m_9236_() instanceof ServerLevel serverWorld) {
                        serverWorld.m_8767_(ParticleTypes.f_123766_,
                                target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                                10, 0.5, 0.5, 0.5, 0.1
                        );
                    }
                }
            }
        }

        // 记录伤害时间
        LivingEntity entity = event.getEntity();
        lastDamageReceivedTime.put(entity.m_20148_(), System.currentTimeMillis());

        // 记录最后受伤时间
        if (entity instanceof Player) {
            lastDamageTimeMap.put(entity.m_20148_(), System.currentTimeMillis());
        }
    }

    /**
     * 处理击退事件，免疫期内取消击退
     */
    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            CompoundTag data = player.getPersistentData();
            if (data.m_128441_("MME_ImmunityEndTime")) {
                long immunityTime = data.m_128454_("MME_ImmunityEndTime");
                if (player.m_9236_().m_46467_() <= immunityTime) {
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * 处理玩家每tick更新，实现各种持续性魔咒效果
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // 处理诅咒之根魔咒
            handleCurseRoot(event.player);

            Player player = event.player;
            handleHolyProtection(player);
            handleAllMagic(player);

            UUID playerId = player.m_20148_();
            if (pendingDurabilityChanges.containsKey(playerId)) {
                legacyDurabilityMap.put(playerId, pendingDurabilityChanges.get(playerId));
                pendingDurabilityChanges.remove(playerId);
                updateHealthBonus(player);
            }
            handleSupremacy(player);
            handleCharge(event.player);
            handleNaturalRegeneration(event.player);
            handleRadiance(event.player);
            handleOceanSerenity(event.player);
            handleBloomingStep(event.player);
            handleAnimalAffinity(event.player);
            handleShadowStep(event.player);
            handleMessEnchantment(event.player);
            if (event.phase == TickEvent.Phase.START) {
                return;
            }

            // 隐影步状态下定期向其他玩家隐藏装备
            if (player.m_6084_() && shadowStepPlayers.containsKey(player.m_20148_()) && player.f_19797_ % 5 == 0
                    && !player.m_9236_().f_46443_) {
                sendEmptyEquipmentPacket((ServerPlayer) player);
            }
            handleWickedStep(event.player);
            handleSwiftWind(event.player);
            handleEarthFury(event.player);

            // 副手持有有效附魔书时处理书本魔咒
            ItemStack offhandItem = player.m_21206_();
            boolean hasValidBook = isValidEnchantedBook(offhandItem);
            player.m_21206_();
            if (hasValidBook) {
                spawnBookParticles(player, offhandItem);
            }
            handleShenSong(player, offhandItem, hasValidBook);
            handleYueChen(player, offhandItem, hasValidBook);
            handleRuMeng(player, offhandItem, hasValidBook);
            handleZhongZhang(player, offhandItem, hasValidBook);
        }

        if (event.phase != TickEvent.Phase.START) {
            if (!event.player.m_9236_().m_5776_()) {
                Player player = event.player;
                UUID playerId = player.m_20148_();

                // 清理过期的狂暴增益
                Queue<Long> times = BERSERK_BUFF_TIMES.get(playerId);
                if (times != null && !times.isEmpty()) {
                    long currentTime = player.m_9236_().m_46467_();
                    // 移除超过3秒的增益
                    while (!times.isEmpty() && currentTime - times.peek() > 60) {
                        times.poll();
                    }

                    // 根据当前层数应用/移除属性
                    int stacks = times.size();
                    if (stacks > 0) {
                        applyBerserkModifiers(player, stacks);
                    } else {
                        removeBerserkModifiers(player);
                        BERSERK_BUFF_TIMES.remove(playerId);
                    }
                } else {
                    removeBerserkModifiers(player);
                }
            }
        }
    }

    /**
     * 处理玩家数据更新事件，实现魔法相关魔咒
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerUpdate(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        if (event.player.m_9236_().f_46443_) return;

        Player player = event.player;

        // 检查副手是否为有效的附魔书
        ItemStack book = player.m_21206_();
        boolean active = isValidEnchantedBook(book);

        // 处理系列魔法魔咒
        handleZhongZhang(player, book, active);
        handleYueChen(player, book, active);
        handleRuMeng(player, book, active);
        handleShenSong(player, book, active);
    }

    /**
     * 处理生物目标切换事件，实现隐影步魔咒效果
     */
    @SubscribeEvent
    public static void onLivingSetAttackTarget(LivingChangeTargetEvent event) {
        if (event.getNewTarget() instanceof Player player
                && shadowStepPlayers.containsKey(player.m_20148_())) {
            event.setCanceled(true);
        }
    }

    /**
     * 处理实体死亡事件
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
    }

    /**
     * 处理盾牌阻挡事件，实现反伤魔咒
     */
    @SubscribeEvent
    public static void onShieldBlock(ShieldBlockEvent event) {
        handleShieldReflect(event);
    }

    /**
     * 处理物品提示事件，显示魔咒信息
     */
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (EnchantmentHelper.m_44843_(MyMoreEnchantments.LEGACY.get(), stack) > 0) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128441_("LegacyStacks")) {
                int stacks = tag.m_128451_("LegacyStacks");
                event.getToolTip().add(Component.m_237113_("§a传承印记: " + stacks + "层"));
            }
        }

        // 显示灵吸印记信息
        if (EnchantmentHelper.m_44843_(MyMoreEnchantments.SOUL_SIPHON.get(), stack) > 0) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128441_(SOUL_SIPHON_TAG)) {
                int stacks = tag.m_128451_(SOUL_SIPHON_TAG);
                event.getToolTip().add(Component.m_237113_("§d灵吸印记: " + stacks + "层"));
            }
        }

        // 显示梦境印记信息
        if (EnchantmentHelper.m_44843_(MyMoreEnchantments.DREAMCATCHER.get(), stack) > 0) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128441_("DreamcatcherStacks")) {
                int stacks = tag.m_128451_("DreamcatcherStacks");
                event.getToolTip().add(Component.m_237113_("§d梦境印记: " + stacks + "层"));
            }
        }
    }

    /**
     * 处理生物受到伤害事件，实现传承魔咒的耐久处理
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            for (ItemStack stack : player.m_6168_()) {
                if (!stack.m_41619_() &&
                        EnchantmentHelper.m_44843_(MyMoreEnchantments.LEGACY.get(), stack) > 0) {
                    if (stack.m_41773_() >= stack.m_41776_() - 1) {
                        stack.m_41721_(0);
                        event.setCanceled(true);

                        CompoundTag tag = stack.m_41784_();
                        int stacks = tag.m_128451_("LegacyStacks") + 1;
                        tag.m_128405_("LegacyStacks", stacks);
                        stack.m_41751_(tag);

                        UUID playerUUID = player.m_20148_();
                        int stackHash = System.identityHashCode(stack);
                        legacyDurabilityMap.computeIfAbsent(playerUUID, k -> new HashMap<>()).put(stackHash, ModEnchantmentConfig.LEGACY_DURABILITY_RESET.get());
                    }
                }
            }
        }
    }

    /**
     * 处理装甲变化事件，更新魔咒效果
     */
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof Player player) {
            // 胸甲槽位变化时，恢复碰撞并清除冲锋加速
            if (event.getSlot() == EquipmentSlot.CHEST) {
                player.f_19794_ = false;
                AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
                if (speedAttr != null) {
                    speedAttr.m_22120_(CHARGE_SPEED_UUID);
                }
                CHARGE_START_TIME.remove(player.m_20148_());
                CHARGE_SPEED_BOOST.remove(player.m_20148_());
            }

            // 处理梦境印记魔咒效果
            if (event.getSlot() == EquipmentSlot.LEGS) {
                AttributeInstance health = player.m_21051_(Attributes.f_22276_);
                if (health != null) {
                    health.m_22120_(DREAMCATCHER_UUID);

                    // 检查是否穿上了带印记的护腿
                    ItemStack newLeggings = event.getTo();
                    if (newLeggings.m_41782_()) {
                        CompoundTag tag = newLeggings.m_41783_();
                        int stacks = tag.m_128451_("DreamcatcherStacks");
                        AttributeModifier modifier = new AttributeModifier(
                                DREAMCATCHER_UUID,
                                "mme:dreamcatcher_health",
                                stacks,
                                AttributeModifier.Operation.ADDITION
                        );
                        health.m_22125_(modifier);
                    }
                }
            }
        }
    }

    private static class SimplePair<L, R> {
        private final L left;
        private final R right;

        public SimplePair(L left, R right) {
            this.left = left;
            this.right = right;
        }

        public static SimplePair<Long, Float> of(long currentTime, float amount) {
            return new SimplePair<>(currentTime, amount);
        }

        public L getLeft() {
            return left;
        }

        public R getRight() {
            return right;
        }
    }

    /**
     * 处理生物死亡事件，清除诅咒层数并累积灵吸印记
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        CURSE_STACKS_MAP.remove(event.getEntity());
        handleDetonation(event);
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SOUL_SIPHON.get(), weapon);
            if (level > 0) {
                CompoundTag tag = weapon.m_41784_();
                int stacks = tag.m_128451_(SOUL_SIPHON_TAG);
                if (stacks < ModEnchantmentConfig.SOUL_SIPHON_MAX_STACKS.get()) {
                    tag.m_128405_(SOUL_SIPHON_TAG, stacks + 1);
                    weapon.m_41751_(tag);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        handleChainMining(event);
        handleProspecting(event);
    }

    /**
     * 玩家在清晨醒来时触发梦境魔咒
     */
    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();
        if (!level.m_5776_() && level.m_46468_() % 24000L < 1000L) {
            handleDreamcatcher(player);
        }
    }

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        handleAnglersGift(event);
    }

    private static final UUID CURSE_ROOT_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345700");
    private static final Map<UUID, Long> CURSE_ROOT_COOLDOWNS = new ConcurrentHashMap<>();
    private static final Map<LivingEntity, Integer> CURSE_STACKS_MAP = new ConcurrentHashMap<>();
    private static final List<MobEffect> CURSE_EFFECTS = new ArrayList<>();

    /**
     * 收集所有有害药水效果，供诅咒之根随机施加
     */
    public static void initializeCurseEffects() {
        synchronized (CURSE_EFFECTS) {
            CURSE_EFFECTS.clear();
            ForgeRegistries.MOB_EFFECTS.getValues().stream()
                    .filter(effect -> effect.m_19483_() == MobEffectCategory.HARMFUL).forEach(CURSE_EFFECTS::add);
            if (CURSE_EFFECTS.isEmpty()) {
                LogManager.getLogger().warn("No harmful effects found! Check effect registrations.");
            }
        }
    }

    /**
     * 诅咒之根：冷却结束后自伤并对周围生物施加随机负面效果
     */
    private static void handleCurseRoot(Player player) {
        if (!player.m_9236_().f_46443_ && !CURSE_EFFECTS.isEmpty()) {
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.CURSE_ROOT.get(), helmet);
            if (level > 0) {
                long currentTime = player.m_9236_().m_46467_();
                long cooldown = (13 - (level - 1) * 3) * 20;
                long lastTrigger = CURSE_ROOT_COOLDOWNS.getOrDefault(player.m_20148_(), 0L);
                if (currentTime - lastTrigger >= cooldown) {
                    CURSE_ROOT_COOLDOWNS.put(player.m_20148_(), currentTime);
                    player.m_6469_(player.m_269291_().m_269425_(), 2.0F);
                    double radius = 13 + level;
                    AABB area = player.m_20191_().m_82400_(radius);
                    List<LivingEntity> entities = player.m_9236_()
                            .m_6443_(LivingEntity.class, area, e -> e != player && e.m_6084_());
                    entities.forEach(entity -> {
                        addCurseEffect(entity, level);
                        checkCurseExplosion(entity, player);
                    });
                    if (player.m_9236_() instanceof ServerLevel serverLevel) {
                        spawnWeatherParticles(serverLevel, player.m_20182_(), radius);
                    }
                }
            }
        }
    }

    private static void addCurseEffect(LivingEntity entity, int level) {
        MobEffect effect = CURSE_EFFECTS.get(entity.m_217043_().m_188503_(CURSE_EFFECTS.size()));
        entity.m_7292_(new MobEffectInstance(effect, 260, level - 1));
        CURSE_STACKS_MAP.merge(entity, 1, Integer::sum);
    }

    /**
     * 诅咒叠满6层时引发爆炸，目标死亡则在其位置放置方块
     */
    private static void checkCurseExplosion(LivingEntity entity, Player source) {
        int stacks = CURSE_STACKS_MAP.getOrDefault(entity, 0);
        if (stacks >= 6) {
            Level level = entity.m_9236_();
            if (!level.f_46443_) {
                level.m_254849_(source, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 33.0F,
                        Level.ExplosionInteraction.MOB);
                if (entity.m_21224_()) {
                    net.minecraft.core.BlockPos pos = entity.m_20183_();
                    if (level.m_46859_(pos)) {
                        level.m_46597_(pos, Blocks.f_50135_.m_49966_());
                    }
                }
            }
            CURSE_STACKS_MAP.remove(entity);
        }
    }

    /**
     * 在玩家周围的圆环上随机生成天气粒子
     */
    private static void spawnWeatherParticles(ServerLevel level, Vec3 center, double radius) {
        ParticleOptions[] particles = {ParticleTypes.f_123761_, ParticleTypes.f_123769_, ParticleTypes.f_123783_};
        for (int i = 0; i < 150; i++) {
            double angle = level.f_46441_.m_188500_() * 3.141592653589793 * 2.0;
            double x = center.f_82479_ + Math.cos(angle) * radius;
            double z = center.f_82481_ + Math.sin(angle) * radius;
            level.m_8767_(particles[level.f_46441_.m_188503_(particles.length)], x,
                    center.f_82480_ + 3.0 + level.f_46441_.m_188503_(5), z, 3, 0.5, 0.5, 0.5, 0.1);
        }
    }

    private static final UUID CHARGE_SPEED_UUID = UUID.fromString("a1b2c3d4-5678-9abc-def0-123456789abc");
    private static final Map<UUID, Long> CHARGE_START_TIME = new ConcurrentHashMap<>();
    private static final Map<UUID, Float> CHARGE_SPEED_BOOST = new ConcurrentHashMap<>();
}
