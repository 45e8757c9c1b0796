/*
 * Applies the custom enchantment effects of the mod "mme" by subscribing static methods to the
 * Forge event bus: hurt, damage, death, knockback, tick, interaction, block-break, fishing,
 * tooltip, XP and heal events each pass to helpers that read enchantment levels from the held
 * item, worn stacks or an offhand book. The events share state through static maps keyed by UUID,
 * entity id or entity: cooldowns, berserk buff timestamps, frozen-entity snapshots, shadow-step
 * players, forced-chunk fireball lists and legacy durability snapshots. Attribute effects use a
 * fixed UUID per effect, so each helper removes its modifier before adding a recalculated one
 * instead of stacking copies. Several effects take two steps, with one event recording data that a
 * later tick or event reads, such as damage times, durability snapshots and buff timestamps. Horn
 * enchantments go through a map from enchantment registry id to handler method.
 */
package com.main.mymoreenchantments;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import com.mojang.datafixers.util.Pair;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Shearable;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.apache.logging.log4j.LogManager;
import org.jetbrains.annotations.Nullable;

/**
 * Enchantment effect handlers for the player and combat events, such as
 * pruning, wicked step, swift wind, earth fury and shadow step.
 */
/**
 * 魔咒效果处理器，负责处理所有自定义魔咒的逻辑实现
 * 包含战斗、防御、工具、辅助等效果
 */
@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentHandler {

    /**
     * Fixed modifier id that lets handleSupremacy remove and re-add the same knockback modifier
     * every tick without stacking copies.
     */
    private static final UUID SUPREMACY_KNOCKBACK_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345682");
    /**
     * NBT key on the weapon holding the soul siphon counter; onLivingDeath increments it,
     * applySoulSiphon turns it into bonus damage and onItemTooltip displays it.
     */
    private static final String SOUL_SIPHON_TAG = "SoulSiphonStacks";

    /**
     * 处理玩家受伤事件，实现各种魔咒效果
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Returns before any handler runs when the f_46443_ flag of the victim's level is set, so
        // neither the enchantment effects nor the damage timestamps at the end of the method are
        // written in that case.
        if (event.getEntity().m_9236_().f_46443_) return;

        // 处理无双剑效果
        if (event.getSource().m_7640_() instanceof Player player) {
            // The peerless sword path looks at the entity from m_7640_ rather than m_7639_ and
            // only fires when the main-hand item is exactly PEERLESS_SWORD; SwordEffectHandler
            // applies its fire and damage bonus before any handler below rewrites the amount.
            ItemStack mainHandItem = player.m_21205_();
            if (mainHandItem.m_41720_() == ModItems.PEERLESS_SWORD.get()) {
                LivingEntity target = event.getEntity();
                SwordEffectHandler.applyInfiniteFire(target);
                SwordEffectHandler.processDamageBonus(event, mainHandItem, player, target);
            }
        }

        // 免疫期内取消受到的伤害
        if (event.getEntity() instanceof Player playerEntity && !playerEntity.m_9236_().m_5776_()) {
            // MME_ImmunityEndTime is written by handleAdmireStars as the current m_46467_ value
            // plus 60. The comparison is inclusive: a value of 1000 cancels hurt events at every
            // tick up to and including 1060.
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
                    // Returning here skips every enchantment handler and also the timestamp maps,
                    // so a hit absorbed by immunity does not count as recent damage for
                    // handleTimeSlash or handleNaturalRegeneration.
                    return;
                }
            }
        }

        // Order matters because many handlers rewrite the same amount: flat additions such as time
        // slash and soul siphon come before the sanction, judgment, critical and mercy
        // multipliers, so the multipliers scale the additions. handleLifeSteal reads the amount at
        // its own position, so later multipliers do not raise the heal. handleDodge runs last, so
        // a dodged hit has still triggered the side effects of the earlier handlers.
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
            // Berserk only fires with an AxeItem in the main hand of the m_7640_ entity. The push
            // uses the attacker's m_20154_ vector scaled by 0.5 times the level, so level 2
            // applies the vector unscaled, with a fixed vertical part of 0.2. Each qualifying hit
            // also queues one buff timestamp for onPlayerTick.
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
        // Wall-clock milliseconds of the latest hurt event for any living entity. It is written
        // after handleTimeSlash has run, so that handler compares against the previous hit, not
        // the current one.
        lastDamageReceivedTime.put(entity.m_20148_(), System.currentTimeMillis());

        // 记录最后受伤时间
        if (entity instanceof Player) {
            // Only players are recorded here; handleNaturalRegeneration waits on this value before
            // it starts healing.
            lastDamageTimeMap.put(entity.m_20148_(), System.currentTimeMillis());
        }
    }

    /**
     * 处理击退事件，免疫期内取消击退
     */
    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        // Uses the same inclusive end-time rule as onLivingHurt, so knockback is cancelled for the
        // whole window in which damage is cancelled.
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
        // All per-player tick work runs in the END phase. The START phase is handled separately by
        // onPlayerUpdate at HIGH priority.
        if (event.phase == TickEvent.Phase.END) {
            // 处理诅咒之根魔咒
            handleCurseRoot(event.player);

            Player player = event.player;
            handleHolyProtection(player);
            handleAllMagic(player);

            // pendingDurabilityChanges is filled during damage handling and becomes the legacy
            // baseline one tick later. Moving it here, instead of inside the damage event, lets
            // the next damage event compare against durability values recorded after the previous
            // hit finished.
            UUID playerId = player.m_20148_();
            if (!player.m_9236_().f_46443_ && pendingDurabilityChanges.containsKey(playerId)) {
                legacyDurabilityMap.put(playerId, pendingDurabilityChanges.get(playerId));
                pendingDurabilityChanges.remove(playerId);
                // Recomputed only when a pending snapshot was consumed, so the legacy health bonus
                // follows the LegacyStacks counters whenever damage has changed them.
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
                // Runs every fifth f_19797_ tick while the player is recorded in
                // shadowStepPlayers, hiding the player's equipment from other viewers again. The
                // cast to ServerPlayer relies on the f_46443_ check in the same condition.
                sendEmptyEquipmentPacket((ServerPlayer) player);
            }
            handleWickedStep(event.player);
            handleSwiftWind(event.player);
            handleEarthFury(event.player);

            // 副手持有有效附魔书时处理书本魔咒
            ItemStack offhandItem = player.m_21206_();
            // Checked once and reused, so the particle effect and the three book handlers agree on
            // whether the offhand book counts.
            boolean hasValidBook = isValidEnchantedBook(offhandItem);
            player.m_21206_();
            if (hasValidBook) {
                spawnBookParticles(player, offhandItem);
            }
            // These three handlers also run from onPlayerUpdate in the START phase. The two
            // attribute handlers check whether the modifier is already present before adding it,
            // so a second call in the same tick adds nothing.
            handleYueChen(player, offhandItem, hasValidBook);
            handleRuMeng(player, offhandItem, hasValidBook);
            handleZhongZhang(player, offhandItem, hasValidBook);
        }

        // Berserk stacks decay here, on the side where m_5776_ is false, by pruning timestamps
        // older than 60 ticks and rebuilding the modifiers from the number that remain.
        if (event.phase != TickEvent.Phase.START) {
            if (!event.player.m_9236_().m_5776_()) {
                Player player = event.player;
                UUID playerId = player.m_20148_();

                // 清理过期的狂暴增益
                Queue<Long> times = BERSERK_BUFF_TIMES.get(playerId);
                if (times != null && !times.isEmpty()) {
                    // The queue is FIFO in insertion order, so the oldest timestamp is always at
                    // the head and pruning can stop at the first one still inside the window.
                    long currentTime = player.m_9236_().m_46467_();
                    // 移除超过3秒的增益
                    while (!times.isEmpty() && currentTime - times.peek() > 60) {
                        // Worked example: with timestamps 100, 130 and 170 and a current time of
                        // 195, the first two are 95 and 65 ticks old and are dropped, leaving 1
                        // stack.
                        times.poll();
                    }

                    // 根据当前层数应用/移除属性
                    int stacks = times.size();
                    // A positive count re-applies the modifiers scaled by it. An empty queue
                    // removes both the modifiers and the map entry, so a player who stops hitting
                    // loses the bonus within 60 ticks of the last hit.
                    if (stacks > 0) {
                        applyBerserkModifiers(player, stacks);
                    } else {
                        removeBerserkModifiers(player);
                        BERSERK_BUFF_TIMES.remove(playerId);
                    }
                } else {
                    // Players with no queue also get the modifiers removed every tick; removal by
                    // UUID does nothing when no modifier is present.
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
        // HIGH priority, START phase and a clear f_46443_ flag: the book effects are refreshed
        // before the END-phase handlers in onPlayerTick run for the same tick.
        if (event.phase != TickEvent.Phase.START) return;
        if (event.player.m_9236_().f_46443_) return;

        Player player = event.player;

        // 检查副手是否为有效的附魔书
        ItemStack book = player.m_21206_();
        // The book counts only when it is one of the two accepted items and carries at least one
        // "mme" enchantment; each handler still reads its own level from it.
        boolean active = isValidEnchantedBook(book);

        // 处理系列魔法魔咒
        handleZhongZhang(player, book, active);
        handleYueChen(player, book, active);
        handleRuMeng(player, book, active);
        // handleShenSong is called only from here, so its healing interval is measured against
        // START-phase ticks.
        handleShenSong(player, book, active);
    }

    /**
     * 处理生物目标切换事件，实现隐影步魔咒效果
     */
    @SubscribeEvent
    public static void onLivingSetAttackTarget(LivingChangeTargetEvent event) {
        // Any change of target to a player currently in shadowStepPlayers is cancelled, so mobs
        // cannot pick up a shadow-stepping player until removeShadowEffect clears the entry.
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
        // Each of the three enchantments adds a tooltip line only when the stack both carries the
        // enchantment and already has its counter key in NBT; the "§" prefixes are colour codes
        // embedded in the text.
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
        // Legacy check on the stacks from m_6168_: a stack at the threshold m_41773_ ≥ m_41776_ −
        // 1 is reset instead of being allowed to wear further.
        if (event.getEntity() instanceof Player player) {
            for (ItemStack stack : player.m_6168_()) {
                if (!stack.m_41619_() &&
                        EnchantmentHelper.m_44843_(MyMoreEnchantments.LEGACY.get(), stack) > 0) {
                    // Example: with m_41776_ at 250, the reset fires once m_41773_ reaches 249.
                    if (stack.m_41773_() >= stack.m_41776_() - 1) {
                        stack.m_41721_(0);
                        // Cancelling the damage event means the hit that brought a legacy stack to
                        // its threshold deals no damage to the player at all.
                        event.setCanceled(true);

                        CompoundTag tag = stack.m_41784_();
                        // LegacyStacks counts resets on this stack; updateHealthBonus later turns
                        // the sum across worn stacks into extra max health.
                        int stacks = tag.m_128451_("LegacyStacks") + 1;
                        tag.m_128405_("LegacyStacks", stacks);
                        stack.m_41751_(tag);

                        UUID playerUUID = player.m_20148_();
                        int stackHash = System.identityHashCode(stack);
                        // The key is the identity hash of this exact ItemStack object, so a copied
                        // stack gets a different key. The queued value, LEGACY_DURABILITY_RESET
                        // from config, becomes the baseline that onPlayerTick moves into
                        // legacyDurabilityMap.
                        pendingDurabilityChanges.computeIfAbsent(playerUUID, k -> new HashMap<>()).put(stackHash, ModEnchantmentConfig.LEGACY_DURABILITY_RESET.get());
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
        // A chest-slot change undoes everything handleCharge maintains: it clears the f_19794_
        // flag, removes the charge speed modifier and forgets the start time, so the next charge
        // starts again from zero boost.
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
                // A legs-slot change always drops the dreamcatcher health modifier first, so
                // taking the leggings off removes the bonus, and putting on other leggings
                // rebuilds it from their own counter.
                AttributeInstance health = player.m_21051_(Attributes.f_22276_);
                if (health != null) {
                    health.m_22120_(DREAMCATCHER_UUID);

                    // 检查是否穿上了带印记的护腿
                    ItemStack newLeggings = event.getTo();
                    // Only leggings with an NBT tag are read; the amount is DreamcatcherStacks
                    // times DREAMCATCHER_HEALTH_PER_STACK, so 3 stacks at 2.0 per stack gives +6
                    // max health.
                    if (newLeggings.m_41782_()) {
                        CompoundTag tag = newLeggings.m_41783_();
                        int stacks = tag.m_128451_("DreamcatcherStacks");
                        AttributeModifier modifier = new AttributeModifier(
                                DREAMCATCHER_UUID,
                                "mme:dreamcatcher_health",
                                stacks * ModEnchantmentConfig.DREAMCATCHER_HEALTH_PER_STACK.get(),
                                AttributeModifier.Operation.ADDITION
                        );
                        health.m_22125_(modifier);
                    }
                }
            }
        }
    }

    /**
     * Immutable two-value holder; of() builds the Long/Float form used as the value type of
     * lastAttackData.
     */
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
        // CURSE_STACKS_MAP is keyed by entity object, so a dead entity's entry is removed here,
        // whatever killed it, rather than kept in the map.
        CURSE_STACKS_MAP.remove(event.getEntity());
        // Detonation runs before the soul siphon count, and it reads the killer's current main
        // hand as well.
        handleDetonation(event);
        // Soul siphon counts kills whose m_7639_ entity is a player holding a SOUL_SIPHON weapon;
        // the counter stops growing at SOUL_SIPHON_MAX_STACKS, so with a cap of 10 a weapon at 10
        // stays at 10.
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

    /**
     * Chain mining runs first and may cancel the event; handleProspecting does not check
     * cancellation, so it can still drop an ore for the same break.
     */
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
        // Only wake-ups in the first 1000 ticks of each 24000-tick m_46468_ cycle count: 48500
        // gives 500 and triggers, while 49500 gives 1500 and does not.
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
    /**
     * Last trigger time per player, in m_46467_ ticks.
     */
    private static final Map<UUID, Long> CURSE_ROOT_COOLDOWNS = new ConcurrentHashMap<>();
    /**
     * Curse stacks per affected entity; checkCurseExplosion clears an entry once it detonates, and
     * onLivingDeath clears it on death.
     */
    private static final Map<LivingEntity, Integer> CURSE_STACKS_MAP = new ConcurrentHashMap<>();
    /**
     * Filled by initializeCurseEffects; handleCurseRoot does nothing while it is empty, so that
     * method must run once the effect registry is populated.
     */
    private static final List<MobEffect> CURSE_EFFECTS = new ArrayList<>();

    /**
     * 收集所有有害药水效果，供诅咒之根随机施加
     */
    public static void initializeCurseEffects() {
        // Clearing and refilling inside one synchronized block keeps concurrent callers from
        // interleaving their writes. Only effects whose category is HARMFUL are kept.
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
        // Needs a clear f_46443_ flag and a non-empty effect list before the helmet is even read.
        if (!player.m_9236_().f_46443_ && !CURSE_EFFECTS.isEmpty()) {
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.CURSE_ROOT.get(), helmet);
            if (level > 0) {
                long currentTime = player.m_9236_().m_46467_();
                // Cooldown in ticks is (13 − (level − 1) × 3) × 20: level 1 gives 260, level 2
                // gives 200, level 3 gives 140, level 4 gives 80 and level 5 gives 20. From level
                // 6 the value is negative, so the check passes on every tick.
                long cooldown = (13 - (level - 1) * 3) * 20;
                // With no record the last trigger is 0, so the first pulse fires as soon as the
                // level's time exceeds the cooldown.
                long lastTrigger = CURSE_ROOT_COOLDOWNS.getOrDefault(player.m_20148_(), 0L);
                if (currentTime - lastTrigger >= cooldown) {
                    CURSE_ROOT_COOLDOWNS.put(player.m_20148_(), currentTime);
                    // Each pulse costs the wearer 2.0 damage from the m_269425_ source before the
                    // curse spreads.
                    player.m_6469_(player.m_269291_().m_269425_(), 2.0F);
                    double radius = 13 + level;
                    // Radius 13 + level around the player's box; every other live entity inside is
                    // cursed, hostile or not.
                    AABB area = player.m_20191_().m_82400_(radius);
                    List<LivingEntity> entities = player.m_9236_()
                            .m_6443_(LivingEntity.class, area, e -> e != player && e.m_6084_());
                    // addCurseEffect increments the stack count before checkCurseExplosion reads
                    // it, so the pulse that brings an entity to its sixth stack also detonates it.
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
        // Picks a uniformly random entry of CURSE_EFFECTS through the entity's own random source;
        // the list must be non-empty, which handleCurseRoot guarantees.
        MobEffect effect = CURSE_EFFECTS.get(entity.m_217043_().m_188503_(CURSE_EFFECTS.size()));
        // Duration 260 ticks, amplifier level − 1, so level 1 applies the base strength.
        entity.m_7292_(new MobEffectInstance(effect, 260, level - 1));
        CURSE_STACKS_MAP.merge(entity, 1, Integer::sum);
    }

    /**
     * 诅咒叠满6层时引发爆炸，目标死亡则在其位置放置方块
     */
    private static void checkCurseExplosion(LivingEntity entity, Player source) {
        // A detonation needs 6 or more stacks, which takes six curse pulses; the explosion has
        // power 33.0, is attributed to the wearer and uses the MOB interaction.
        int stacks = CURSE_STACKS_MAP.getOrDefault(entity, 0);
        if (stacks >= 6) {
            Level level = entity.m_9236_();
            if (!level.f_46443_) {
                level.m_254849_(source, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 33.0F,
                        Level.ExplosionInteraction.MOB);
                // If the explosion leaves the entity in the m_21224_ state, Blocks.f_50135_ is
                // placed at its block position, but only where m_46859_ holds.
                if (entity.m_21224_()) {
                    net.minecraft.core.BlockPos pos = entity.m_20183_();
                    if (level.m_46859_(pos)) {
                        level.m_46597_(pos, Blocks.f_50135_.m_49966_());
                    }
                }
            }
            // Stacks reset even when the f_46443_ flag skips the explosion, so the count starts
            // again from zero either way.
            CURSE_STACKS_MAP.remove(entity);
        }
    }

    /**
     * 在玩家周围的圆环上随机生成天气粒子
     */
    private static void spawnWeatherParticles(ServerLevel level, Vec3 center, double radius) {
        // 150 bursts at random angles on a circle of the given radius, each using one of three
        // particle types picked at random and raised at least 3 blocks above the centre.
        ParticleOptions[] particles = {ParticleTypes.f_123761_, ParticleTypes.f_123769_, ParticleTypes.f_123783_};
        for (int i = 0; i < 150; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            double x = center.f_82479_ + Math.cos(angle) * radius;
            double z = center.f_82481_ + Math.sin(angle) * radius;
            level.m_8767_(particles[level.f_46441_.m_188503_(particles.length)], x,
                    center.f_82480_ + 3.0 + level.f_46441_.m_188503_(5), z, 3, 0.5, 0.5, 0.5, 0.1);
        }
    }

    /**
     * Charge state: the modifier id plus the wall-clock start and last computed boost per player,
     * read together by handleCharge and cleared by onEquipmentChange.
     */
    private static final UUID CHARGE_SPEED_UUID = UUID.fromString("a1b2c3d4-5678-9abc-def0-123456789abc");
    private static final Map<UUID, Long> CHARGE_START_TIME = new ConcurrentHashMap<>();
    private static final Map<UUID, Float> CHARGE_SPEED_BOOST = new ConcurrentHashMap<>();

    private static void handleCharge(Player player) {
        // Nothing runs when the f_46443_ flag is set, so the maps are only touched on the other
        // side.
        if (player.m_9236_().f_46443_) {
            return;
        }

        ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.CHARGE.get(), chestplate);

        // The charge lasts only while the chest enchantment is present and m_20142_ holds;
        // f_19794_ stays set for as long as that is true.
        if (level > 0 && player.m_20142_()) {
            // 冲锋期间忽略碰撞
            player.f_19794_ = true;

            // 开始计时
            if (!CHARGE_START_TIME.containsKey(player.m_20148_())) {
                // The start time is recorded only once per charge, so the duration below keeps
                // growing until the stop branch removes it.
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
                // Removing by UUID before adding keeps exactly one MULTIPLY_TOTAL charge modifier
                // whose amount follows the latest boost.
                speedAttr.m_22120_(CHARGE_SPEED_UUID);
                speedAttr.m_22118_(new AttributeModifier(
                        CHARGE_SPEED_UUID,
                        "charge_speed",
                        boost,
                        AttributeModifier.Operation.MULTIPLY_TOTAL
                ));
            }

            // Stored so the stop branch knows how strong the charge was when it ended.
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
            // The stop branch runs only for players with a recorded start, so players who never
            // charged do not have f_19794_ or their speed modifier touched.
            if (speedAttr != null) {
                speedAttr.m_22120_(CHARGE_SPEED_UUID);
            }

            // 音效反馈
            if (CHARGE_SPEED_BOOST.getOrDefault(player.m_20148_(), 0.0F) > 0.3F) {
                // The stop sound plays only if the last boost exceeded 0.3, so short sprints end
                // silently.
                player.m_9236_().m_5594_(
                        null, player.m_20183_(),
                        SoundEvents.f_11937_,
                        SoundSource.PLAYERS,
                        0.7F, 1.2F
                );
            }

            // Clearing both maps makes the next sprint start a new charge from zero.
            CHARGE_START_TIME.remove(player.m_20148_());
            CHARGE_SPEED_BOOST.remove(player.m_20148_());
        }
    }



    // 定义音效常量
    private static final SoundEvent MESS_AMBIENT_SOUND = SoundEvents.f_11851_;
    /**
     * Sounds used by triggerMessEffect: one for the player on activation, one at each redirected
     * mob and one at each chosen new target.
     */
    private static final SoundEvent MOB_REDIRECT_SOUND = SoundEvents.f_215672_;
    private static final SoundEvent TARGET_SELECT_SOUND = SoundEvents.f_12499_;
    private static final SoundEvent PLAYER_EFFECT_SOUND = SoundEvents.f_144243_;

    /**
     * Last trigger time per player in m_46467_ ticks.
     */
    private static final Map<UUID, Long> MESS_COOLDOWNS = new ConcurrentHashMap<>();

    private static void handleMessEnchantment(Player player) {
        // triggerMessEffect casts the level to ServerLevel, which relies on this early return for
        // a set f_46443_ flag.
        if (player.m_9236_().f_46443_) {
            return;
        }

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.MESS.get(), helmet);

        if (level > 0) {
            long currentTime = player.m_9236_().m_46467_();
            long lastTrigger = MESS_COOLDOWNS.getOrDefault(player.m_20148_(), 0L);

            // The interval is a fixed 260 ticks whatever the enchantment level; the first trigger
            // fires once the level's time passes 260 because a missing entry reads as 0.
            if (currentTime - lastTrigger >= 260) {
                MESS_COOLDOWNS.put(player.m_20148_(), currentTime);
                triggerMessEffect(player, level);
            }
        }
    }

    private static void triggerMessEffect(Player player, int enchantLevel) {
        // Range is 13 blocks for both the mob search around the player and the target search
        // around each mob.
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
            // The second activation sound plays only when the player is a ServerPlayer.
            serverLevel.m_6263_(
                    null, player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(),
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

        // Each affected mob passes both m_6084_ and m_6072_; it plays a sound, then tries to
        // switch to a random non-player target.
        for (Mob mob : mobs) {
            // 播放狂怒音效
            serverLevel.m_6263_(
                    null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    MOB_REDIRECT_SOUND, SoundSource.HOSTILE,
                    0.4F, 0.5F + serverLevel.f_46441_.m_188501_() * 0.5F
            );

            // Candidates are live entities within 13 blocks of the mob, excluding the wearer, the
            // mob itself and every Player, so the effect only turns mobs on other non-player
            // entities.
            List<LivingEntity> candidates = serverLevel.m_6443_(
                    LivingEntity.class,
                    mob.m_20191_().m_82400_(range),
                    e -> e.m_6084_() &&
                            e != player &&
                            e != mob &&
                            !(e instanceof Player)
            );

            // A mob with no candidate keeps its current target and gets no particles.
            if (!candidates.isEmpty()) {
                LivingEntity newTarget = candidates.get(
                        serverLevel.f_46441_.m_188503_(candidates.size())
                );

                // Every mob picks independently, so two mobs may choose each other or the same
                // entity.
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

    /**
     * Snapshots of entities frozen by handleTimeStopStrike, keyed by their m_19879_ id;
     * onServerTick restores and removes each one once its unfreeze time passes.
     */
    private static final Map<Integer, FrozenEntityData> FROZEN_ENTITIES = new ConcurrentHashMap<>();

    /**
     * Filled by reflection in the static block below; stays null if neither field name is found.
     */
    private static Field HURT_TIME_FIELD = null;

    static {
        // Tries the first field name, then the second, making the field accessible on success;
        // when both fail only a stack trace is printed.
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
        // Keys are enchantment registry ids; onHornUse looks up the first enchantment on a horn
        // with an entry here and runs only that handler.
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.CALL_COMER.getId(), EnchantmentHandler::handleCallComer); // 呼君归
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.ADMIRE_STARS.getId(), EnchantmentHandler::handleAdmireStars); // 仰星望
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.DREAM_FUTURE.getId(), EnchantmentHandler::handleDreamFuture); // 梦前程
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.YEARN_SHORE.getId(), EnchantmentHandler::handleYearnShore); // 念乡岸
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.PONDER_PAST.getId(), EnchantmentHandler::handlePonderPast); // 思过往
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.SING_LIFE.getId(), EnchantmentHandler::handleSingLife); // 歌生活
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.SEEK_SOMETHING.getId(), EnchantmentHandler::handleSeekSomething); // 寻踪里
        HORN_ENCHANT_HANDLERS.put(MyMoreEnchantments.FEEL_NOW.getId(), EnchantmentHandler::handleFeelNow);
    }

    /**
     * Fireball fall tuning: each tick the vertical speed moves 20% of the way toward −0.5, and the
     * horizontal speed keeps 95%. From −0.1 the sequence is −0.18, then −0.244, approaching −0.5.
     */
    private static final double TARGET_SPEED = -0.5; // 目标速度
    private static final double ACCEL_FACTOR = 0.2;  // 加速因子
    private static final double HORIZONTAL_DRAG = 0.95;  // 水平方向阻力系数

    //============强制区块加载火球==============
    // 结构：维度 -> 区块坐标 -> 火球实体列表
    private static final Map<ResourceKey<Level>, Map<ChunkPos, List<SmallFireball>>> forcedChunks = new ConcurrentHashMap<>();


    /**
     * Structure tag keys built from resource ids; STRUCTURE_CONFIGS maps them, along with the
     * built-in StructureTags entries, to the display name, particle and colour that
     * handleSeekSomething uses.
     */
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
    /**
     * Fixed modifier ids for the book effects, so handleRuMeng and handleYueChen can check for,
     * replace and remove their own modifiers.
     */
    private static final UUID YUE_CHEN_DAMAGE_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345690");

    // 冷却记录
    private static final Map<UUID, Integer> LAST_HEAL_TICK = new ConcurrentHashMap<>();

    // 使用线程安全的Map存储冷却时间
    private static final Map<UUID, Long> COOLDOWN_MAP = new ConcurrentHashMap<>();

    private static final Map<UUID, Long> MAGIC_TRACKER = new ConcurrentHashMap<>();

    /**
     * Same UUID string as BERSERK_ATTACK_SPEED_UUID; the two are applied to different attributes,
     * max health here and attack speed there.
     */
    private static final UUID DREAMCATCHER_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345688");
    /**
     * NBT key on the leggings where handleDreamcatcher writes the level's time at each qualifying
     * wake-up.
     */
    private static final String LAST_SLEEP_TIME_TAG = "LastSleepTime";

    // BLOOMING_STEP 冷却（基于tick）
    private static final Map<UUID, Integer> BLOOMING_STEP_COOLDOWN = new ConcurrentHashMap<>();

    // 属性修改器UUID
    private static final UUID BERSERK_SPEED_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345687");
    /**
     * Attack-speed id for berserk, paired with BERSERK_SPEED_UUID; both are rebuilt from the
     * current stack count every tick in applyBerserkModifiers.
     */
    private static final UUID BERSERK_ATTACK_SPEED_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345688");

    // 跟踪玩家的buff时间记录
    private static final Map<UUID, Queue<Long>> BERSERK_BUFF_TIMES = new ConcurrentHashMap<>();

    // 记录处于暗影步状态的玩家
    private static final Map<UUID, Integer> shadowStepPlayers = new ConcurrentHashMap<>();

    // 暗影步效果的唯一速度修改器 UUID
    private static final UUID SHADOW_STEP_SPEED_UUID = UUID.fromString("1a2b3c4d-5e6f-7a8b-9c0d-1e2f3a4b5c6d");
    /**
     * Wall-clock time of the last full sync per player; forceFullInventorySync uses it to allow
     * one sync per 100 ms.
     */
    private static final Map<UUID, Long> lastSyncTime = new ConcurrentHashMap<>();

    /**
     * Id of the holy protection max-health modifier, removed and re-added every tick by
     * handleHolyProtection.
     */
    private static final UUID HOLY_PROTECTION_HEALTH_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345678");

    // 传承生命值修改器UUID
    private static final UUID LEGACY_HEALTH_UUID = UUID.fromString("a3d8a7c1-7e8f-4e5d-b87a-1e7f9d1a3c7b");
    // 存储玩家耐久重置状态的Map
    private static final Map<UUID, Map<Integer, Integer>> legacyDurabilityMap = new HashMap<>();
    // Durability values recorded per player and stack while damage is handled.
    private static final Map<UUID, Map<Integer, Integer>> pendingDurabilityChanges = new HashMap<>();

    /**
     * Wall-clock time of the last hurt event per player, written by onLivingHurt and read by
     * handleNaturalRegeneration.
     */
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

    /**
     * Snapshot of a living entity's movement, AI flag, target, rotations and navigation state at
     * freeze time; onServerTick restores only the AI flag, target and movement from it.
     */
    private static class FrozenEntityData {
        final Vec3 originalDeltaMovement;
        final long unfreezeTime;
        final boolean originalAIState;
        @Nullable final LivingEntity originalTarget;
        final float originalYHeadRot;
        final float originalYBodyRot;
        final boolean wasNavigating;

        FrozenEntityData(LivingEntity entity) {
            this.originalDeltaMovement = entity.m_20184_();
            // Frozen for 60 ticks counted on the entity's own level's time, which is the clock
            // onServerTick compares against.
            this.unfreezeTime = entity.m_9236_().m_46467_() + 60L; // 持续3秒
            this.originalAIState = entity instanceof Mob mob && mob.m_21525_();
            this.originalTarget = entity instanceof Mob mob ? mob.m_5448_() : null;
            this.originalYHeadRot = entity.f_20885_;
            this.originalYBodyRot = entity.f_20883_;
            // The AI flag, target and navigation values are only read from Mob instances; other
            // entities keep false and null.
            this.wasNavigating = entity instanceof Mob mob && mob.m_21573_().m_26572_();
        }
    }

    // ================== 停滞打击 ==================
    private static void handleTimeStopStrike(LivingHurtEvent event) {
        // Time stop requires the m_7639_ entity to be a player holding the enchanted main-hand
        // item and the victim's m_5776_ check to be false.
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.TIME_STOP_STRIKE.get(), weapon);
            if (level > 0 && !event.getEntity().m_9236_().m_5776_()) {
                LivingEntity target = event.getEntity();

                // Skipping entities that are already frozen keeps a second hit from overwriting
                // the original snapshot with the frozen state, which would then be restored as
                // "original".
                if (FROZEN_ENTITIES.containsKey(target.m_19879_())) return;

                // Chance is base + level × per-level; for example 0.1 + 2 × 0.05 gives 0.2, a
                // one-in-five roll on the attacker's random source.
                float chance = (float) (ModEnchantmentConfig.TIME_STOP_STRIKE_BASE_CHANCE.get()
                        + level * ModEnchantmentConfig.TIME_STOP_STRIKE_CHANCE_PER_LEVEL.get());
                if (player.m_217043_().m_188501_() < chance) {
                    // The snapshot is taken before the mob is changed below, so restoration gets
                    // the pre-freeze AI flag, target and movement.
                    FROZEN_ENTITIES.put(target.m_19879_(), new FrozenEntityData(target));

                    if (target instanceof Mob mob) {
                        // A frozen mob gets m_21557_(true), its target cleared, its motion zeroed
                        // and its navigation stopped.
                        mob.m_21557_(true);
                        mob.m_6710_(null);
                        mob.m_20256_(Vec3.f_82478_);
                        mob.m_21573_().m_26573_();
                    }

                    // f_19864_ is set for every frozen target; a ServerPlayer target is also sent
                    // its own motion packet directly.
                    target.f_19864_ = true;
                    if (target instanceof ServerPlayer serverPlayer) {
                        serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
                    }
                }
            }
        }
    }

    /**
     * Horn handler: runs when the m_5776_ check of the level is false and the used item is an
     * InstrumentItem. The first enchantment in the map's iteration order that has a handler runs,
     * so a horn with several horn enchantments triggers only one of them.
     */
    @SubscribeEvent
    public static void onHornUse(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_()) return;

        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (stack.m_41720_() instanceof InstrumentItem) {
            Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(stack);
            enchants.keySet().stream()
                    .filter(e -> HORN_ENCHANT_HANDLERS.containsKey(ForgeRegistries.ENCHANTMENTS.getKey(e)))
                    .findFirst()
                    .ifPresent(e -> {
                        // The handler runs before the cooldown is applied; after it, the horn item
                        // gets a 100-tick cooldown when the f_46443_ flag is clear.
                        HORN_ENCHANT_HANDLERS.get(ForgeRegistries.ENCHANTMENTS.getKey(e)).accept(player);
                        if (!player.m_9236_().f_46443_) {
                            player.m_36335_().m_41524_(stack.m_41720_(), 100);
                        }
                    });
        }
    }

    /**
     * Summons at most one iron golem per use; the cast to ServerLevel relies on onHornUse having
     * returned early when m_5776_ is true.
     */
    private static void handleCallComer(Player player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos center = player.m_20183_();

        for (int i = 0; i < 5; i++) {
            // Up to five random positions in the 3×3 column around the player at the player's own
            // block height; the first whose block above passes m_46859_ receives the golem and the
            // loop stops.
            BlockPos pos = center.m_7918_(
                    player.m_217043_().m_188503_(3)-1,
                    0,
                    player.m_217043_().m_188503_(3)-1
            );

            if (level.m_46859_(pos.m_7494_())) {
                IronGolem golem = new IronGolem(EntityType.f_20460_, level);
                golem.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
                // The owner UUID is stored in the golem's persistent data under OwnerUUID, and
                // m_28887_(true) is called on the golem before it is added.
                golem.getPersistentData().m_128362_("OwnerUUID", player.m_20148_());
                golem.m_28887_(true);

                if (!level.f_46443_) {
                    level.m_7967_(golem);
                    level.m_8767_(ParticleTypes.f_123759_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5, 20, 0.3, 0.3, 0.3, 0.1);
                    player.m_213846_(Component.m_237113_(
                            "✧玩家 " + player.m_7755_().getString() + " 呼唤来钢铁守护者。"
                    ).m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD, ChatFormatting.ITALIC));
                }
                // The loop breaks after the first valid position, even when the f_46443_ check
                // skipped adding the golem.
                break;
            }
        }
    }

    /**
     * Per-level END tick on the side where m_5776_ is false: moves every SmallFireball inside a
     * fixed ±300 box around the world origin that carries the MME_Fireball tag, using the same
     * fall rule as updateFireballPhysics.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) return;

        // The cast relies on the m_5776_ return above.
        ServerLevel level = (ServerLevel) event.level;

        level.m_45976_(
                SmallFireball.class,
                new AABB(-300, -300, -300, 300, 300, 300)
        ).forEach(fireball -> {
            // Untagged fireballs are left alone, so vanilla fireballs in the box keep their normal
            // behaviour.
            if (!fireball.getPersistentData().m_128441_("MME_Fireball")) return;

            try {
                // 使用向量插值模拟平滑下落
                Vec3 motion = fireball.m_20184_();
                // Worked step: from −0.18 the new speed is −0.18 + (−0.5 + 0.18) × 0.2 = −0.244.
                double newY = motion.f_82480_ + (TARGET_SPEED - motion.f_82480_) * ACCEL_FACTOR; // 逐步接近目标速度
                // Because each step approaches −0.5 from above, the max only matters for a
                // fireball already falling faster: from −0.8 the step gives −0.74, which is
                // clamped to −0.5.
                newY = Math.max(newY, TARGET_SPEED); // 限制最大下落速度
                fireball.m_20334_(motion.f_82479_ * HORIZONTAL_DRAG, newY, motion.f_82481_ * HORIZONTAL_DRAG);
                fireball.m_6478_(MoverType.SELF, fireball.m_20184_());
                fireball.f_19864_ = true;

                // 立即碰撞检测
                AABB scanBox = fireball.m_20191_().m_82369_(fireball.m_20184_());
                // Entity contact uses the box swept by this tick's motion; other fireballs are
                // excluded so the falling fireballs do not set each other off.
                List<Entity> entities = level.m_6249_(fireball, scanBox,
                        e -> e.m_6084_() && !(e instanceof SmallFireball));

                if (!entities.isEmpty()) {
                    triggerExplosion(fireball, fireball.m_20182_());
                } else {
                    BlockPos currentPos = fireball.m_20183_();
                    // With no entity hit, a block position that fails m_46859_ explodes the
                    // fireball at that block's centre.
                    if (!level.m_46859_(currentPos)) {
                        triggerExplosion(fireball, Vec3.m_82512_(currentPos));
                    }
                }
            } catch (Exception e) {
                // Any exception during movement or explosion discards the fireball instead of
                // letting the error escape the level tick.
                fireball.m_146870_();
            }

        });
    }

    /**
     * Grants three seconds of damage and knockback immunity through MME_ImmunityEndTime, then
     * rains 13 tagged fireballs around the player.
     */
    private static void handleAdmireStars(Player player) {
        if (player.m_9236_().f_46443_) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos center = player.m_20183_();
        // 1. 设置伤害免疫期
        player.getPersistentData().m_128356_("MME_ImmunityEndTime", level.m_46467_() + 60);
        // The effect lasts 60 ticks to match the immunity window; its flags are true and false.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 4, true, false));

        // 2. 粒子效果
        level.m_8767_(ParticleTypes.f_123767_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                100, 0.5, 0.5, 0.5, 0.2);

        // 3. 火球生成
        int count = 13;
        // Fireballs start 34 blocks above the player's block, spread up to 24 blocks each way on x
        // and z: a roll of 0.75 gives (0.75 − 0.5) × 2 × 24 = +12.
        int range = 24;
        int baseY = 34;
        level.m_6263_(null, center.m_123341_(), center.m_123342_(), center.m_123343_(),
                SoundEvents.f_11923_, SoundSource.PLAYERS, 2.0F, 0.8F);
        SmallFireball fireball = null;
        for (int i = 0; i < count; i++) {
            double xOffset = (level.f_46441_.m_188500_() - 0.5 ) * 2 * range;
            double zOffset = (level.f_46441_.m_188500_() - 0.5 ) * 2 * range;

            fireball = new SmallFireball(EntityType.f_20527_, level);
            fireball.m_6034_(
                    center.m_123341_() + xOffset + 0.5,
                    center.m_123342_() + baseY + 0.5,
                    center.m_123343_() + zOffset + 0.5
            );

            // A small downward start speed; the three f_3681x_ fields are zeroed so the fall is
            // driven only by the physics in this class.
            fireball.m_20334_(0, -0.1, 0); // 初始微下坠
            fireball.f_36813_ = 0;
            fireball.f_36814_ = 0;
            fireball.f_36815_ = 0;

            // m_20242_(true) is set so the per-tick physics here alone controls the vertical
            // speed.
            fireball.m_20242_(true);

            // The player is set as owner through m_5602_ before the fireball is added.
            fireball.m_5602_(player);

            // MME_Fireball marks the fireball for onLevelTick and onProjectileImpact;
            // ExplosionPower 4 is the strength triggerExplosion reads.
            fireball.getPersistentData().m_128379_("MME_Fireball", true);
            fireball.getPersistentData().m_128405_("ExplosionPower", 4);
            level.m_7967_(fireball);
            // Registered after being added to the level, so the forced-chunk tick in onServerTick
            // also moves and checks it.
            registerFireball(fireball, level);
        }
        player.m_213846_(Component.m_237113_("✧玩家 " + player.m_7755_().getString() + " 向星辰祈求并被回应。")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD, ChatFormatting.ITALIC));
    }

    /**
     * Files the fireball under its level key and the chunk it spawned in; the first fireball for a
     * chunk forces that chunk through m_8602_(x, z, true).
     */
    private static void registerFireball(SmallFireball fireball, ServerLevel level) {
        ChunkPos chunkPos = new ChunkPos(fireball.m_20183_());
        ResourceKey<Level> dimKey = level.m_46472_();

        // 初始化维度数据结构
        forcedChunks.computeIfAbsent(dimKey, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(chunkPos, k -> {
                    // 强制加载区块
                    level.m_8602_(k.f_45578_, k.f_45579_, true);
                    // CopyOnWriteArrayList lets onServerTick call removeIf while other code adds
                    // fireballs. A fireball stays filed under its spawn chunk even after it moves
                    // elsewhere.
                    return new CopyOnWriteArrayList<>();
                })
                .add(fireball);
    }

    /**
     * END-phase server tick: advances every registered fireball, then restores frozen entities
     * whose time is up.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // 处理所有强制加载的火球
        forcedChunks.forEach((dimKey, chunkMap) -> {
            // A dimension whose level cannot be resolved is skipped for this tick but kept in the
            // map.
            ServerLevel level = getServerLevel(dimKey);
            if (level == null) return;

            // After each chunk's list is filtered, releaseChunk unforces and removes the chunk if
            // nothing is left; removing entries during forEach is allowed on these concurrent
            // maps.
            chunkMap.forEach((chunkPos, fireballs) -> {
                // Returning true drops the fireball from the list: either it failed m_6084_ or its
                // update threw, in which case it is also discarded.
                fireballs.removeIf(fireball -> {
                    // 清理无效实体
                    if (!fireball.m_6084_()) {
                        return true;
                    }

                    try {
                        // 核心物理逻辑
                        updateFireballPhysics(fireball, level);

                        // 每4游戏刻（5Hz）检测碰撞
                        if (level.m_46467_() % 4 == 0) {
                            // Collision checks run only when the level's time is divisible by 4,
                            // one tick in four, while the movement runs on every tick.
                            checkCollisions(fireball, level);
                        }

                        return false;
                    } catch (Exception e) {
                        fireball.m_146870_();
                        return true;
                    }
                });
                // 列表清空后释放区块
                releaseChunk(dimKey, chunkPos, fireballs);
            });
        });
        // ===== 处理冻结实体===
        if (event.phase == TickEvent.Phase.START) return;
        // Explicit iterator so expired or missing entries can be removed while walking the map.
        Iterator<Map.Entry<Integer, FrozenEntityData>> it = FROZEN_ENTITIES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, FrozenEntityData> entry = it.next();
            // The stored id is resolved by searching every loaded level, since the map does not
            // record which dimension the entity is in.
            Entity entity = findEntityAcrossDimensions(entry.getKey());
            if (entity instanceof LivingEntity livingEntity) {
                long currentTime = livingEntity.m_9236_().m_46467_();
                FrozenEntityData data = entry.getValue();

                // Restores the AI flag, target and movement only for Mob instances; other living
                // entities are simply removed from the map at expiry.
                if (currentTime >= data.unfreezeTime) {
                    if (livingEntity instanceof Mob mob) {
                        mob.m_21557_(data.originalAIState);
                        mob.m_6710_(data.originalTarget);
                        mob.m_20256_(data.originalDeltaMovement);
                    }
                    it.remove();
                }
            } else {
                // Entries whose id no longer resolves to a living entity are dropped, so the
                // frozen state of that entity is not restored.
                it.remove();
            }
        }
    }

    /**
     * Checks each level of the current server in iteration order and returns the first entity with
     * the id, or null when none matches.
     */
    private static Entity findEntityAcrossDimensions(int entityId) {
        for (ServerLevel level : ServerLifecycleHooks.getCurrentServer().m_129785_()) {
            Entity entity = level.m_6815_(entityId);
            if (entity != null) return entity;
        }
        return null;
    }

    /**
     * Same fall rule as onLevelTick: move the vertical speed 20% toward −0.5, clamp it, damp
     * horizontal speed by 0.95, then move with MoverType.SELF.
     */
    private static void updateFireballPhysics(SmallFireball fireball, ServerLevel level) {
        Vec3 motion = fireball.m_20184_();
        double newY = motion.f_82480_ + (TARGET_SPEED - motion.f_82480_) * ACCEL_FACTOR;
        newY = Math.max(newY, TARGET_SPEED);
        fireball.m_20334_(motion.f_82479_ * HORIZONTAL_DRAG, newY, motion.f_82481_ * HORIZONTAL_DRAG);

        fireball.m_6478_(MoverType.SELF, fireball.m_20184_());
        fireball.f_19864_ = true;

        if (!level.f_46443_) {
            ClientboundSetEntityMotionPacket packet = new ClientboundSetEntityMotionPacket(fireball);
            // When the f_46443_ flag is clear, a motion packet for the fireball is passed to
            // m_7654_().m_6846_().m_11268_.
            level.m_7654_().m_6846_().m_11268_(packet);
        }
    }

    /**
     * Looks 12 ticks ahead: with motion (0, −0.5, 0) the ray and the swept box reach 6 blocks
     * below the fireball.
     */
    private static void checkCollisions(SmallFireball fireball, ServerLevel level) {
        AABB collisionBox = fireball.m_20191_().m_82369_(fireball.m_20184_().m_82490_(12));


        // The chunk is requested from the chunk source first; the block ray and entity test run in
        // the callback once it completes.
        level.m_7726_().m_8431_(
                ChunkPos.m_45592_(fireball.m_20183_().m_123341_()),
                ChunkPos.m_45602_(fireball.m_20183_().m_123343_()),
                ChunkStatus.f_62326_,
                true
        ).thenAccept(chunk -> {
            BlockHitResult blockHit = level.m_45547_(new ClipContext(
                    fireball.m_20182_(),
                    fireball.m_20182_().m_82549_(fireball.m_20184_().m_82490_(12)),
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    fireball
            ));

            // A block hit takes priority and explodes at the hit point; the entity box is only
            // checked when the ray misses.
            if (blockHit.m_6662_() != HitResult.Type.MISS) {
                triggerExplosion(fireball, blockHit.m_82450_());
                return;
            }

            List<Entity> entities = level.m_6249_(fireball, collisionBox,
                    e -> e.m_6084_() && !(e instanceof SmallFireball));
            if (!entities.isEmpty()) {
                triggerExplosion(fireball, fireball.m_20182_());
            }
        });
    }

    /**
     * Resolves a level key through the current server; returns whatever m_129880_ gives for that
     * key.
     */
    private static ServerLevel getServerLevel(ResourceKey<Level> dimKey) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server.m_129880_(dimKey);
    }

    /**
     * Only acts on an empty list: the chunk is unforced with m_8602_(x, z, false) and its entry
     * removed, so the next fireball in that chunk forces it again.
     */
    private static void releaseChunk(ResourceKey<Level> dimKey, ChunkPos pos, List<SmallFireball> fireballs) {
        if (fireballs.isEmpty()) {
            ServerLevel level = getServerLevel(dimKey);
            if (level != null) {
                // 取消强制加载 (false=恢复常规加载)
                level.m_8602_(pos.f_45578_, pos.f_45579_, false);
            }
            // The dimension entry itself is kept, even once all of its chunk entries are gone.
            forcedChunks.get(dimKey).remove(pos);
        }
    }

    /**
     * Shared detonation for tagged fireballs: explodes with the ExplosionPower from NBT and the
     * TNT interaction, adds particles, then discards the fireball so it can explode only once
     * through this path.
     */
    private static void triggerExplosion(SmallFireball fireball, Vec3 pos) {
        ServerLevel level = (ServerLevel) fireball.m_9236_();
        CompoundTag data = fireball.getPersistentData();

        Explosion explosion = level.m_254849_(
                fireball,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                data.m_128451_("ExplosionPower"),
                Level.ExplosionInteraction.TNT
        );

        level.m_8767_(ParticleTypes.f_123812_,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                9, 0.5, 0.5, 0.5, 0.2);

        if (explosion != null) {
            // Each position the explosion lists through m_46081_ has a 10% chance of receiving
            // Blocks.f_50083_, provided it passes m_46859_, its fluid passes m_76178_ and the
            // block below passes m_60804_.
            explosion.m_46081_().forEach(blockPos -> {
                if (level.m_46859_(blockPos) &&
                        level.m_6425_(blockPos).m_76178_() &&
                        level.f_46441_.m_188501_() < 0.1f &&
                        level.m_8055_(blockPos.m_7495_()).m_60804_(level, blockPos.m_7495_())) {
                    level.m_46597_(blockPos, Blocks.f_50083_.m_49966_());
                }
            });
        }

        // Discarding here makes m_6084_ fail, so onServerTick drops the fireball from its list on
        // the next pass.
        fireball.m_146870_();
    }

    // 防止普通碰撞触发效果
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Only tagged SmallFireballs are handled; every other projectile impact passes through
        // untouched.
        if (!(event.getProjectile() instanceof SmallFireball fireball)) return;
        if (!fireball.getPersistentData().m_128441_("MME_Fireball")) return;

        // The result is set to DENY and the explosion is triggered at the hit location from here,
        // using the same path as the tick collision checks.
        event.setResult(Event.Result.DENY);
        triggerExplosion(fireball, event.getRayTraceResult().m_82450_());
    }

    /**
     * Applies f_19596_ for 80 ticks at amplifier 2 to every living entity in a 32-block inflation
     * of the player's block, the player included, then messages the player.
     */
    private static void handleDreamFuture(Player player) {
        AABB area = new AABB(player.m_20183_()).m_82400_(32);
        player.m_9236_().m_45976_(LivingEntity.class, area).forEach(e -> {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, 2));
            if (e.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        e.m_20185_(), e.m_20186_() + (e.m_20206_() / 2.0F), e.m_20189_(),
                        16, 0.3, 0.5, 0.3, 0.02);
            }
        });
        player.m_213846_(Component.m_237113_(
                "✧玩家 " + player.m_7755_().getString() + " 激发了大家的斗志。"
        ).m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD, ChatFormatting.ITALIC));
    }

    /**
     * Applies f_19620_ for 100 ticks and f_19591_ for 140 ticks, both at amplifier 1, to every
     * living entity within the same 32-block area.
     */
    private static void handleYearnShore(Player player) {
        AABB area = new AABB(player.m_20183_()).m_82400_(32);
        player.m_9236_().m_45976_(LivingEntity.class, area).forEach(e -> {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 1));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 140, 1));
            if (e.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        e.m_20185_(), e.m_20186_(), e.m_20189_(), 10,
                        0.4, 0.2, 0.4, 0.1);
                serverLevel.m_8767_(
                        ParticleTypes.f_175827_,
                        e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 8,
                        0.2, 0.5, 0.2, 0.0);
            }
        });
        player.m_213846_(Component.m_237113_(
                "✧玩家 " + player.m_7755_().getString() + " 创造出一片想象的领域。"
        ).m_130944_(ChatFormatting.BLUE, ChatFormatting.BOLD, ChatFormatting.ITALIC));
    }

    /**
     * Applies f_19597_ for 80 ticks at amplifier 2 to every living entity in the 32-block area,
     * with no exception for the player or for allies.
     */
    private static void handlePonderPast(Player player) {
        AABB area = new AABB(player.m_20183_()).m_82400_(32);
        player.m_9236_().m_45976_(LivingEntity.class, area).forEach(e -> {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2));
            if (e.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123762_,
                        e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 16,
                        0.3, 0.1, 0.3, 0.02);
            }
        });
        player.m_213846_(Component.m_237113_(
                "✧玩家 " + player.m_7755_().getString() + " 让万物沉思。"
        ).m_130944_(ChatFormatting.GRAY, ChatFormatting.BOLD, ChatFormatting.ITALIC));
    }

	/**
	 * Heals every living entity in the 32-block area by 8 through m_5634_; no side check is needed
	 * because onHornUse has already returned when m_5776_ is true.
	 */
	private static void handleSingLife(Player player) {
		AABB area = new AABB(player.m_20183_()).m_82400_(32);
		player.m_9236_().m_45976_(LivingEntity.class, area)
				.forEach(e -> {
					e.m_5634_(8f);
					if (e.m_9236_() instanceof ServerLevel serverLevel) {
						serverLevel.m_8767_(ParticleTypes.f_123750_, e.m_20185_(), e.m_20186_() + 1.2, e.m_20189_(), 4, 0.2, 0.3, 0.2, 0);
					}
				});

		player.m_213846_(Component.m_237113_("✧玩家 " + player.m_7755_().getString() + " 歌颂了生灵。")
				.m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD, ChatFormatting.ITALIC));
	}

	// 结构配置类（集中管理结构参数）
	private record StructureConfig(
			String displayName,
			ParticleOptions particleType,
			ChatFormatting color
	) {}

	// 技能实现
	private static void handleSeekSomething(Player player) {
		// Searches each configured structure tag within radius 380 and keeps the single nearest
		// result, then shows a direction trail toward it for 40 ticks.
		if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

		// With a 40-tick duration and a burst every 4 ticks, the trail shows 10 bursts.
		final int searchRadius = 380;
		final int duration = 40;
		final int interval = 4;

		BlockPos nearestPos = null;
		TagKey<Structure> foundStructureTag = null;
		double minDistanceSq = Double.MAX_VALUE;

		// 在所有已配置的结构中查找最近的一个
		for (TagKey<Structure> structureTag : STRUCTURE_CONFIGS.keySet()) {
			// Runs one m_215011_ search per configured tag from the player's block position with
			// the fourth argument false; a null result means that tag was not found.
			BlockPos pos = serverLevel.m_215011_(
					structureTag,
					player.m_20183_(),
					searchRadius,
					false
			);

			if (pos != null) {
				double distanceSq = player.m_20183_().m_123331_(pos);
				// A strict comparison keeps the first of several structures at the same distance,
				// in the map's iteration order.
				if (distanceSq < minDistanceSq) {
					minDistanceSq = distanceSq;
					nearestPos = pos;
					foundStructureTag = structureTag;
				}
			}
		}

		// 提前返回避免复杂嵌套
		if (nearestPos == null) {
			// No structure found: the player gets a red message and no listener is registered.
			player.m_213846_(Component.m_237113_("✧附近未发现特殊结构")
					.m_130940_(ChatFormatting.RED));
			return;
		}

		// 获取结构配置
		StructureConfig config = STRUCTURE_CONFIGS.get(foundStructureTag);
		// The squared distance is converted to whole metres by truncation: 10000 gives 100 and
		// 10200 gives 100.
		int distance = (int) Math.sqrt(minDistanceSq);

		// 发送带格式的消息
		player.m_213846_(Component.m_237113_(
						"✧发现" + config.displayName() + " [距离: " + distance + "米]")
				.m_130944_(config.color(), ChatFormatting.BOLD));

		Vec3 initialPos = player.m_20182_();
		Vec3 targetPos = Vec3.m_82512_(nearestPos);
		final Vec3 globalDirection = targetPos.m_82546_(initialPos).m_82541_();

		final StructureConfig finalConfig = config;
		// A one-off listener registered on the Forge bus; it captures the player, level and target
		// and removes itself after 40 ticks, when the player passes m_213877_, or when that player
		// logs out.
		Object listener = new Object() {
			private int ticksElapsed = 0;
			private final Vec3 lockDirection = globalDirection; // 锁定方向
			private final Vec3 lockTarget = targetPos;           // 锁定目标
			@SubscribeEvent
			public void onTick(TickEvent.ServerTickEvent event) {
				if (event.phase != TickEvent.Phase.END) return;

				// 检查终止条件
				if (ticksElapsed >= duration || player.m_213877_()) {
					MinecraftForge.EVENT_BUS.unregister(this);
					return;
				}

				// 维持方向有效性（每帧重新计算保证准确性）
				Vec3 currentPlayerPos = player.m_20182_();
				// The direction is recomputed each tick from the player's current position to the
				// locked target, so the trail follows the player as they move.
				Vec3 currentDirection = lockTarget.m_82546_(currentPlayerPos).m_82541_();

				// 每4帧生成一次粒子
				if (ticksElapsed % interval == 0) {
					// Bursts fall on ticks 0, 4, 8 and so on up to 36.
					generateDirectionParticles(currentPlayerPos, currentDirection, serverLevel, finalConfig.particleType());
				}

				// The counter advances only in the END phase, so the 40-tick limit counts server
				// ticks.
				ticksElapsed++;
			}

			// Seven points along the direction, 2 blocks apart and each 0.3 higher: the last one
			// is 12 blocks out and 2.5 blocks up. Only the x and z parts of the direction are
			// used, so a target far above or below shortens the horizontal spread.
			private void generateDirectionParticles(Vec3 center, Vec3 direction, ServerLevel level, ParticleOptions particleType) {
				// 方向粒子效果
				double speed = 0.3;
				for (int i = 0; i < 7; i++) {
					double progress = i * 2.0;

					level.m_8767_(
							particleType,
							center.f_82479_ + direction.f_82479_ * progress,
							center.f_82480_ + 0.7 + i * 0.3,  // 高度逐渐上升
							center.f_82481_ + direction.f_82481_ * progress,
							2,
							direction.f_82479_ * speed,  // 粒子运动方向
							0.1,
							direction.f_82481_ * speed,
							0.05
					);
				}
			}

			@SubscribeEvent
			public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
				// Unregisters when the logging-out entity equals the captured player, so the
				// listener does not outlive the player's session.
				if (event.getEntity().equals(player)) {
					MinecraftForge.EVENT_BUS.unregister(this);
				}
			}
		};
		// 注册事件监听器
		MinecraftForge.EVENT_BUS.register(listener);
	}

	/**
	 * Calls m_21219_ on every living entity in the 32-block area, the player included, then adds
	 * particles at each entity and a small three-level column at the player.
	 */
	private static void handleFeelNow(Player player) {
		AABB area = new AABB(player.m_20183_()).m_82400_(32);
		player.m_9236_().m_45976_(LivingEntity.class, area)
				.forEach(e -> {
					e.m_21219_();
					if (e.m_9236_() instanceof ServerLevel entityLevel) {
						entityLevel.m_8767_(ParticleTypes.f_123796_, e.m_20185_(), e.m_20186_() + e.m_20206_() / 2,
								e.m_20189_(), 15, 0.7, 0.5, 0.7, 0.3);
						entityLevel.m_8767_(ParticleTypes.f_123747_, e.m_20185_(), e.m_20186_() + 0.8,
								e.m_20189_(), 1, 0, 0, 0, 0);
					}
				});
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			// Three bursts at heights 0, 1 and 2 above the player, with speed 0, 0.1 and 0.2.
			for (int i = 0; i < 3; i++) {
				serverLevel.m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + i,
						player.m_20189_(), 5, 0.2, 0.5, 0.2, 0.1 * i);
			}
		}
		player.m_213846_(Component.m_237113_("✧玩家 " + player.m_7755_().getString() + " 驱散了一切雾霭。")
				.m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD, ChatFormatting.ITALIC));
	}

	// 生成书本环绕粒子
	private static void spawnBookParticles(Player player, ItemStack book) {
		// Particle ring around a player holding a valid book; it needs a clear f_46443_ flag and
		// only emits every tenth f_19797_ tick.
		if (player.m_9236_().f_46443_) return;
		double radius = 0.8;
		double yOffset = 0.6;
		int particlesPerCircle = 4; // 每圆圈4个粒子
		double rotationSpeed = 0.8;  // 旋转速度系数

		// 计算当前旋转角度
		double baseAngle = Math.toRadians(player.f_19797_ * rotationSpeed);
		// The base angle rotates 0.8° per tick: at tick 100 it is 80°, so the four points sit at
		// 80°, 170°, 260° and 350°.
		int particleInterval = 10; // 每10 ticks 发射一次

		// 确保每 particleInterval 个 tick 才发射
		if (player.f_19797_ % particleInterval != 0) return;

		// 生成四个环绕粒子
		for (int i = 0; i < particlesPerCircle; i++) {
			// 计算偏移角度（四个点均匀分布）
			double angle = baseAngle + Math.toRadians(i * 90); // 每90度一个点

			// 计算偏移位置（水平面XZ，Y轴保持偏移）
			double x = player.m_20185_() + radius * Math.cos(angle);
			// Each point gets up to ±0.05 of horizontal jitter and up to ±0.1 of vertical jitter
			// so the ring does not look rigid.
			double z = player.m_20189_() + radius * Math.sin(angle);
			double y = player.m_20186_() + yOffset + (player.m_217043_().m_188500_() - 0.5) * 0.2; // 轻微高度浮动

			// 添加轻微随机位移使效果自然
			x += (player.m_217043_().m_188500_() - 0.5) * 0.1;
			z += (player.m_217043_().m_188500_() - 0.5) * 0.1;

			// 发射魔法粒子
			((ServerLevel) player.m_9236_()).m_8767_(
					ParticleTypes.f_123758_,
					x, y, z,
					1,  // 粒子数量
					0.0, 0.0, 0.0, // 扩散范围
					0.5 // 粒子速度
			);
		}

		// 额外添加一个反向旋转的心形粒子
		if (player.f_19797_ % 10 == 0) {
			// The heart point uses the negated angle, so it circles in the opposite direction to
			// the four ring particles.
			double heartAngle = Math.toRadians(-player.f_19797_ * rotationSpeed);
			double heartX = player.m_20185_() + radius * Math.cos(heartAngle);
			double heartZ = player.m_20189_() + radius * Math.sin(heartAngle);
			double heartY = player.m_20186_() + yOffset;

			((ServerLevel) player.m_9236_()).m_8767_(
					ParticleTypes.f_123750_,
					heartX, heartY, heartZ,
					1, 0, 0, 0, 0
			);
		}
	}

	// == 核心逻辑 ==
	private static boolean isValidEnchantedBook(ItemStack stack) {
		// 检查物品类型
		if (stack.m_41720_() != Items.f_42614_ &&
				stack.m_41720_() != Items.f_42615_) {
			// A valid book is one of two specific items and must carry at least one enchantment
			// registered under the "mme" namespace; other mods' enchantments alone do not qualify.
			return false;
		}

		// 检查至少有一个本模组附魔
		return EnchantmentHelper.m_44831_(stack).keySet().stream()
				.anyMatch(e ->
						ForgeRegistries.ENCHANTMENTS.getKey(e)
								.m_135827_()
								.equals("mme")
				);
	}

	/**
	 * The XP multiplier applies only while the offhand item passes isValidEnchantedBook and has
	 * LV_YAO.
	 */
	@SubscribeEvent
	public static void onXpChange(PlayerXpEvent.XpChange event) {
		Player player = event.getEntity();
		ItemStack book = player.m_21206_();
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.LV_YAO.get(), book);
		if (level > 0 && isValidEnchantedBook(book)) {
			int original = event.getAmount();
			// The product is truncated toward zero: 7 × 1.5 gives 10, not 11.
			event.setAmount((int) (original * ModEnchantmentConfig.LV_YAO_EXP_MULTIPLIER.get()));
		}
	}

	/**
	 * Only healing of players is changed, and only while the offhand book passes
	 * isValidEnchantedBook and carries YUE_CHEN.
	 */
	@SubscribeEvent
	public static void onHeal(LivingHealEvent event) {
		/** 月嗔 加成 */
		if (!(event.getEntity() instanceof Player player)) return;

		ItemStack book = player.m_21206_();
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.YUE_CHEN.get(), book);
		if (level > 0 && isValidEnchantedBook(book)) {
			// The heal amount is scaled by the config multiplier: a 4.0 heal at ×1.5 becomes 6.0.
			event.setAmount((float) (event.getAmount() * ModEnchantmentConfig.YUE_CHEN_HEAL_MULTIPLIER.get()));
			if (player.m_9236_() instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(
						ParticleTypes.f_123750_,
						player.m_20185_(),
						player.m_20186_() + player.m_20206_(),
						player.m_20189_(),
						5, 0.5, 0.5, 0.5, 0.1);
			}
		}
	}

	// 具体技能触发逻辑
	private static void handleShenSong(Player player, ItemStack book, boolean active) {
		// Healing pulse from the offhand book, driven from onPlayerUpdate.
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SHEN_SONG.get(), book);
		// The cooldown in milliseconds is converted to ticks at 50 ms per tick: 2000 ms fires
		// every 40th f_19797_ tick. The configured value must be at least 50 so the divisor is not
		// zero.
		if (active && level != 0 && player.f_19797_ % (ModEnchantmentConfig.SHEN_SONG_COOLDOWN_MS.get() / 50) == 0) {
			// Heals every live non-Mob living entity within 3 blocks, the holder included.
			AABB area = player.m_20191_().m_82400_(3);
			player.m_9236_().m_45976_(LivingEntity.class, area).stream().filter(
					(e) -> !(e instanceof Mob) && e.m_6084_()
			).forEach(e -> {
				e.m_5634_(ModEnchantmentConfig.SHEN_SONG_HEAL_AMOUNT.get().floatValue());
				if (player.m_9236_() instanceof ServerLevel)
					((ServerLevel) player.m_9236_()).m_8767_(ParticleTypes.f_123750_, e.m_20185_(),
							e.m_20186_() + e.m_20206_() / 2, e.m_20189_(),
							ModEnchantmentConfig.SHEN_SONG_PARTICLE_COUNT.get(), 0.3, 0.3, 0.3, 0.0);
			});
		}
	}

	/**
	 * Adds a flat attack-damage bonus of level × YUE_CHEN_DAMAGE while the book is active and
	 * removes it otherwise.
	 */
	private static void handleYueChen(Player player, ItemStack book, boolean active) {
		AttributeInstance attr = player.m_21051_(Attributes.f_22281_);
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.YUE_CHEN.get(), book);
		if (attr == null) {
			return;
		}
		if (active && level > 0) {
			AttributeModifier modifier = new AttributeModifier(
					YUE_CHEN_DAMAGE_UUID,
					"yue_chen_damage",
					level * ModEnchantmentConfig.YUE_CHEN_DAMAGE.get(),
					AttributeModifier.Operation.ADDITION
			);
			// The modifier is only added when m_22109_ reports it absent, so repeated calls within
			// a tick and across ticks leave one copy.
			if (!attr.m_22109_(modifier)) attr.m_22118_(modifier);
		} else {
			// Removing by UUID when the book is inactive does nothing if the modifier was never
			// added.
			attr.m_22120_(YUE_CHEN_DAMAGE_UUID);
		}
	}

	/**
	 * XING_MOU: a player hit with the book active queues an explosion at the target, at most once
	 * per XING_MOU_COOLDOWN_MS per player.
	 */
	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		// Skips hurt events that a listener running earlier has cancelled, and hits with no
		// positive amount.
		if (event.isCanceled() || event.getAmount() <= 0) return;//排除无效事件
		if (!(event.getSource().m_7639_() instanceof Player player)) return;
		if (player.m_9236_().f_46443_) return;//确保服务端执行

		ItemStack book = player.m_21206_();
		int xmLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.XING_MOU.get(), book);
		if (xmLevel > 0 && isValidEnchantedBook(book)) {
			LivingEntity target = event.getEntity();
			if (target == null || target.m_213877_() || !target.m_6084_()) return;
			// The cooldown uses wall-clock milliseconds; a missing entry reads as 0, so the first
			// hit always qualifies.
			long lastTime = COOLDOWN_MAP.getOrDefault(player.m_20148_(), 0L);
			if (System.currentTimeMillis() - lastTime < ModEnchantmentConfig.XING_MOU_COOLDOWN_MS.get()) {
				return; // 冷却中,直接退出
			}
			// 记录冷却时间
			COOLDOWN_MAP.put(player.m_20148_(), System.currentTimeMillis());
			// 生成粒子效果
			ServerLevel serverLevel = (ServerLevel) player.m_9236_();
			// Particles appear at the target's mid-height right away; the explosion comes later.
			serverLevel.m_8767_(
					ParticleTypes.f_175827_,
					target.m_20185_(),
					target.m_20186_() + target.m_20206_() / 2,
					target.m_20189_(),
					20, 0.1, 0.1, 0.1, 0.05
			);
			// 安全执行爆炸（避免 ConcurrentModification）：交给服务端线程稍后执行
			serverLevel.m_7654_().execute(() -> {
				// The task reads the target's position when it runs, not at hit time, so a target
				// that moves in between is exploded at its new position.
				serverLevel.m_255391_(
						player,                 // 攻击者
						target.m_20185_(),          // X 坐标
						target.m_20186_() + target.m_20206_() / 2, // Y 坐标
						target.m_20189_(),          // Z 坐标
						ModEnchantmentConfig.XING_MOU_EXPLOSION_RADIUS.get().floatValue(), // 爆炸半径
						false,                  // 不产生火焰
						Level.ExplosionInteraction.MOB // 生物爆炸类型
				);
			});
		}
	}

	/**
	 * Multiplies base max health by level × RU_MENG_MULTIPLIER_PER_LEVEL while the book is active.
	 */
	private static void handleRuMeng(Player player, ItemStack book, boolean active) {
		AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.RU_MENG.get(), book);
		if (attr == null) {
			return;
		}

		// Example: with 0.25 per level, level 2 gives +50% of the base, so a base of 20 becomes a
		// maximum of 30.
		double multiplier = level * ModEnchantmentConfig.RU_MENG_MULTIPLIER_PER_LEVEL.get();
		if (active && level > 0) {
			AttributeModifier modifier = new AttributeModifier(
					RU_MENG_HEALTH_UUID,
					"ru_meng_health",
					multiplier,  // 根据等级提升
					AttributeModifier.Operation.MULTIPLY_BASE
			);
			// 应用属性修改（带防重叠校验）
			if (!attr.m_22109_(modifier)) {
				// Removing by UUID before adding ensures a modifier with an older amount does not
				// stay alongside the new one.
				attr.m_22120_(RU_MENG_HEALTH_UUID); // 清理旧修改
				attr.m_22125_(modifier);
			}
		} else {
			Optional<AttributeModifier> mod = Optional.ofNullable(attr.m_22111_(RU_MENG_HEALTH_UUID));
			if (mod.isPresent()) {
				attr.m_22120_(RU_MENG_HEALTH_UUID);
				// After removal the current health is clamped to the new maximum: 28 health with
				// the maximum back at 20 becomes 20.
				player.m_21153_((float) Math.min(player.m_21223_(), attr.m_22135_()));
			}
		}
	}

	private static void handleZhongZhang(Player player, ItemStack book, boolean active) {
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.ZHONG_ZHANG.get(), book);
		// Tops food back up each call by passing the gaps between ZHONG_ZHANG_BASE_FOOD and the
		// current m_38702_ and m_38722_ values to m_38707_.
		if (active && level > 0) {
			// 1.维持饱和度
			player.m_36324_().m_38707_(
					ModEnchantmentConfig.ZHONG_ZHANG_BASE_FOOD.get() - player.m_36324_().m_38702_(),
					ModEnchantmentConfig.ZHONG_ZHANG_BASE_FOOD.get() - player.m_36324_().m_38722_()
			);

			// 2. 每秒一次粒子效果
			if (player.f_19797_ % 20 == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
				// Particles appear every 20th f_19797_ tick while active, sized by
				// ZHONG_ZHANG_PARTICLE_COUNT.
				serverLevel.m_8767_(ParticleTypes.f_123748_,
						player.m_20185_(),
						player.m_20186_() + player.m_20206_(),
						player.m_20189_(),
						ModEnchantmentConfig.ZHONG_ZHANG_PARTICLE_COUNT.get(),
						0.5, 0.5, 0.5, 0.1
				);
			}

		}
	}

	private static DamageSource createMagicDamage(Player player) {
		return player.m_9236_().m_269111_().m_269425_();
	}

	/**
	 * LOW priority makes this run after the normal-priority LivingHurtEvent listeners, so the flat
	 * bonus is added after their multipliers and is not scaled by them.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onAttack(LivingHurtEvent event) {
		if (event.getSource().m_7639_() instanceof Player player) {
			ItemStack book = player.m_21206_();
			int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.ZHONG_ZHANG.get(), book);
			if (level > 0 && isValidEnchantedBook(book)) {
				float originalDamage = event.getAmount();
				LivingEntity target = event.getEntity();

				// 概率触发（50%几率）
				if (player.m_217043_().m_188501_() < 0.5f) {
					// Half of qualifying hits gain ZHONG_ZHANG_BASE_DAMAGE; Witch, EnderDragon and
					// WitherBoss targets multiply it, so a base of 4 at ×2 adds 8.
					float bonusDamage = ModEnchantmentConfig.ZHONG_ZHANG_BASE_DAMAGE.get().floatValue();

					// Boss级目标二次加成
					if (target instanceof Witch || target instanceof EnderDragon || target instanceof WitherBoss) {
						bonusDamage *= ModEnchantmentConfig.ZHONG_ZHANG_BOSS_MULTIPLIER.get(); // 对Boss额外伤害
					}

					// 应用额外伤害
					event.setAmount(originalDamage + bonusDamage);

					// 粒子效果
					if (player.m_9236_() instanceof ServerLevel serverLevel) {
						spawnMagicParticles(serverLevel, target);
					}
				}
			}
		}
	}

	private static void spawnMagicParticles(ServerLevel level, LivingEntity target) {
		// Particles start at the target's mid-height: one central burst of 24, then eight bursts
		// scattered ±0.75 horizontally and up to 1.5 upward.
		Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0);
		// 生成魔法粒子
		level.m_8767_(ParticleTypes.f_123799_,
				pos.f_82479_, pos.f_82480_, pos.f_82481_,
				24, 0.3, 0.5, 0.3, 0.3
		);
		// 在目标周围随机散布的粒子
		for (int i = 0; i < 8; i++) {
			level.m_8767_(ParticleTypes.f_123808_,
					pos.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 1.5,
					pos.f_82480_ + (level.f_46441_.m_188500_() * 1.5),
					pos.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 1.5,
					7, 0, 0.1, 0, 0.15
			);
		}
	}

    /**
     * HUSBANDRY hoe use on either of two block types: a chance roll drops level ×
     * HUSBANDRY_BONE_MEAL_COUNT items, for example 3 × 2 = 6, above the block.
     */
    @SubscribeEvent
    public static void onHusbandryRightClick(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack hoe = event.getItemStack();
        BlockPos pos = event.getPos();
        Level world = player.m_9236_();

        if (hoe.m_41720_() instanceof HoeItem) {
            int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.HUSBANDRY.get(), hoe);
            if (enchantLevel > 0 && !event.isCanceled()) {
                BlockState state = world.m_8055_(pos);
                // Only Blocks.f_50440_ and Blocks.f_50493_ qualify; right-clicking any other block
                // with the hoe does nothing here.
                if (state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_)) {
                    // Chance is base + level × per-level, rolled on the player's random source.
                    float chance = (float) (ModEnchantmentConfig.HUSBANDRY_BASE_CHANCE.get()
                            + enchantLevel * ModEnchantmentConfig.HUSBANDRY_CHANCE_PER_LEVEL.get());
                    if (player.m_217043_().m_188501_() < chance) {
                        // Only the server spawns the dropped item
                        if (!world.f_46443_) {
                            // The item spawns at the centre of the block's top face with a small
                            // random upward push of 0.1 to 0.2.
                            double centerX = pos.m_123341_() + 0.5;
                            double centerY = pos.m_123342_() + 1.0;
                            double centerZ = pos.m_123343_() + 0.5;
                            ItemEntity boneMeal = new ItemEntity(
                                    world,
                                    centerX,
                                    centerY,
                                    centerZ,
                                    new ItemStack(Items.f_42499_,
                                            enchantLevel * ModEnchantmentConfig.HUSBANDRY_BONE_MEAL_COUNT.get())
                            );
                            boneMeal.m_20334_(0.0, 0.1 + world.f_46441_.m_188500_() * 0.1, 0.0);
                            world.m_7967_(boneMeal);
                        }
                        // The particle call runs outside the f_46443_ check, so it is issued on
                        // either side whenever the roll succeeds.
                        world.m_7106_(
                                ParticleTypes.f_123748_,
                                pos.m_123341_() + 0.5,
                                pos.m_123342_() + 1.0,
                                pos.m_123343_() + 0.5,
                                0.0, 0.1, 0.0
                        );
                    }
                }
            }
        }
    }

    /**
     * Prospecting on a ShovelItem: each broken block may also drop one random ore from
     * getRandomOre.
     */
    private static void handleProspecting(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        ItemStack shovel = player.m_21205_();

        if (shovel.m_41720_() instanceof ShovelItem) {
            int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.PROSPECTING.get(), shovel);
            if (enchantLevel > 0) {
                // Example: base 0.05 + level 2 × 0.02 gives 0.09.
                double baseChance = ModEnchantmentConfig.PROSPECTING_BASE_CHANCE.get()
                        + enchantLevel * ModEnchantmentConfig.PROSPECTING_CHANCE_PER_LEVEL.get();
                int fortuneLevel = EnchantmentHelper.m_44843_(Enchantments.f_44987_, shovel);
                // Fortune scales the chance: 0.09 × (1 + 3 × 0.5) = 0.225 for fortune 3 with a
                // multiplier of 0.5.
                baseChance *= 1.0 + fortuneLevel * ModEnchantmentConfig.PROSPECTING_FORTUNE_MULTIPLIER.get();

                if (player.m_217043_().m_188500_() < baseChance) {
                    ItemStack ore = getRandomOre(player.m_217043_());
                    // The cast to ServerLevel assumes the break event is handled where the level
                    // is a ServerLevel.
                    ServerLevel serverWorld = (ServerLevel) player.m_9236_();
                    BlockPos pos = event.getPos();
                    serverWorld.m_7967_(new ItemEntity(
                            serverWorld,
                            pos.m_123341_() + 0.5,
                            pos.m_123342_() + 0.5,
                            pos.m_123343_() + 0.5,
                            ore
                    ));
                    serverWorld.m_8767_(
                            ParticleTypes.f_123797_,
                            pos.m_123341_() + 0.5,
                            pos.m_123342_() + 0.5,
                            pos.m_123343_() + 0.5,
                            ModEnchantmentConfig.PROSPECTING_PARTICLE_COUNT.get(),
                            0.3, 0.3, 0.3, 0.1
                    );
                }
            }
        }
    }

    /**
     * Returns one item per call: the shares are 25%, then four items at 10% each, then 8%, 7%, 5%,
     * 5%, 7%, 2% and 1%, which add up to 100%.
     */
    public static ItemStack getRandomOre(RandomSource random) {
        // Weighted pick: each threshold closes one item's share of the roll
        double roll = random.m_188500_();
        // A roll of 0.5 falls past the first three thresholds and returns Items.f_151050_.
        if (roll < 0.25) {
            return Items.f_42413_.m_7968_();
        }
        if (roll < 0.35) {
            return Items.f_151051_.m_7968_();
        }
        if (roll < 0.45) {
            return Items.f_151049_.m_7968_();
        }
        if (roll < 0.55) {
            return Items.f_151050_.m_7968_();
        }
        if (roll < 0.65) {
            return Items.f_42451_.m_7968_();
        }
        if (roll < 0.73) {
            return Items.f_42484_.m_7968_();
        }
        if (roll < 0.8) {
            return Items.f_42692_.m_7968_();
        }
        if (roll < 0.85) {
            return Items.f_42616_.m_7968_();
        }
        if (roll < 0.9) {
            return Items.f_42534_.m_7968_();
        }
        if (roll < 0.97) {
            return Items.f_42461_.m_7968_();
        }
        if (roll < 0.99) {
            return Items.f_42415_.m_7968_();
        }
        return Items.f_42419_.m_7968_();
    }

    /**
     * Chain mining on a PickaxeItem: breaks the mined block and every same-block neighbour in the
     * surrounding 3×3×3 cube, then cancels the original break.
     */
    private static void handleChainMining(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        ItemStack pickaxe = player.m_21205_();
        BlockState originalState = event.getState();
        BlockPos originalPos = event.getPos();

        if (pickaxe.m_41720_() instanceof PickaxeItem) {
            int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.CHAIN_MINING.get(), pickaxe);
            if (enchantLevel > 0 && !event.isCanceled()) {
                // The cast to ServerLevel assumes the event comes from a ServerLevel.
                ServerLevel serverWorld = (ServerLevel) player.m_9236_();
                // Drops are produced with m_49881_ using the player and the pickaxe, before the
                // block is removed with m_46961_(pos, false).
                Block.m_49881_(originalState, serverWorld, originalPos, serverWorld.m_7702_(originalPos), player,
                        pickaxe);
                serverWorld.m_46961_(originalPos, false);

                // Count the matching neighbours while they are still in place
                int brokenBlocks = 1 + (int) BlockPos.m_121990_(
                        originalPos.m_7918_(-1, -1, -1),
                        originalPos.m_7918_(1, 1, 1)
                ).filter(pos -> !pos.equals(originalPos))
                        .filter(pos -> serverWorld.m_8055_(pos).m_60713_(originalState.m_60734_()))
                        .count();

                // Break every neighbour of the same block in the surrounding 3x3x3 cube
                BlockPos.m_121990_(
                        originalPos.m_7918_(-1, -1, -1),
                        originalPos.m_7918_(1, 1, 1)
                ).filter(pos -> !pos.equals(originalPos)).forEach(pos -> {
                    // The neighbours are read after the centre has already been removed, so only
                    // the 26 surrounding positions can match, and matching is by block type only,
                    // ignoring state.
                    BlockState state = serverWorld.m_8055_(pos);
                    if (state.m_60713_(originalState.m_60734_())) {
                        Block.m_49881_(state, serverWorld, pos, serverWorld.m_7702_(pos), player, pickaxe);
                        serverWorld.m_46961_(pos, false);
                    }
                });

                // Cost is brokenBlocks times a single m_188503_(2) draw shared by the whole batch:
                // with 5 blocks broken it is either 0 or 5.
                int durabilityCost = brokenBlocks * serverWorld.m_213780_().m_188503_(2);
                pickaxe.m_41622_(durabilityCost, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
                // The event is cancelled because every block has already been dropped and removed
                // by hand.
                event.setCanceled(true);
            }
        }
    }

    /**
     * Animals without a target walk toward a player wearing ANIMAL_AFFINITY; the range and speed
     * both grow with the level.
     */
    private static void handleAnimalAffinity(Player player) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.ANIMAL_AFFINITY.get(), helmet);

        if (level > 0) {
            AABB area = player.m_20191_().m_82400_(
                    ModEnchantmentConfig.ANIMAL_AFFINITY_BASE_RANGE.get()
                            + level * ModEnchantmentConfig.ANIMAL_AFFINITY_RANGE_PER_LEVEL.get()
            );
            // The search box is the player's box inflated by base + level × per-level on every
            // side.
            List<Animal> animals = player.m_9236_().m_45976_(Animal.class, area);
            for (Animal animal : animals) {
                // Animals without a target walk towards the player
                if (animal.m_5448_() == null) {
                    // Animals that already have a target are left alone, so this does not override
                    // a chase.
                    animal.m_21573_().m_5624_(
                            player,
                            ModEnchantmentConfig.ANIMAL_AFFINITY_BASE_SPEED.get()
                                    + level * ModEnchantmentConfig.ANIMAL_AFFINITY_SPEED_PER_LEVEL.get()
                    );
                }
            }
        }
    }

    private static void handleOceanSerenity(Player player) {
        // Runs every tenth f_19797_ tick; heals when the chest enchantment is present and either
        // m_20069_ or m_46758_ holds at the player's position.
        if (player.f_19797_ % 10 == 0) {
            ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);
            int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.OCEAN_SERENITY.get(), chestplate);

            if (enchantLevel > 0 && (player.m_20069_() || player.m_9236_().m_46758_(player.m_20183_()))) {
                // The heal is a fixed config amount per check, twice a second at 20 ticks per
                // second.
                player.m_5634_(ModEnchantmentConfig.OCEAN_SERENITY_HEAL_AMOUNT.get().floatValue());
                if (player.m_9236_() instanceof ServerLevel serverWorld) {
                    serverWorld.m_8767_(
                            ParticleTypes.f_175827_,
                            player.m_20185_(),
                            player.m_20186_() + ModEnchantmentConfig.OCEAN_SERENITY_PARTICLE_OFFSET_Y.get(),
                            player.m_20189_(),
                            ModEnchantmentConfig.OCEAN_SERENITY_PARTICLE_COUNT.get(),
                            ModEnchantmentConfig.OCEAN_SERENITY_PARTICLE_OFFSET_X.get(),
                            ModEnchantmentConfig.OCEAN_SERENITY_PARTICLE_OFFSET_Y.get(),
                            ModEnchantmentConfig.OCEAN_SERENITY_PARTICLE_OFFSET_Z.get(),
                            ModEnchantmentConfig.OCEAN_SERENITY_PARTICLE_SPEED.get()
                    );
                }
            }
        }
    }

    /**
     * Each qualifying wake-up adds one DreamcatcherStacks to the worn leggings, records the wake
     * time and rebuilds the health modifier from the new count.
     */
    private static void handleDreamcatcher(Player player) {
        ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.DREAMCATCHER.get(), leggings);
        // Needs both the enchantment and a false m_5776_ check before the tag is touched.
        if (enchantLevel > 0 && !player.m_9236_().m_5776_()) {
            CompoundTag tag = leggings.m_41784_();
            long currentWorldTime = player.m_9236_().m_46467_();
            tag.m_128454_(LAST_SLEEP_TIME_TAG);
            tag.m_128356_(LAST_SLEEP_TIME_TAG, currentWorldTime);
            // Count grows by one per qualifying wake with no cap, so the bonus keeps increasing.
            int stacks = tag.m_128451_("DreamcatcherStacks") + 1;
            tag.m_128405_("DreamcatcherStacks", stacks);
            leggings.m_41751_(tag);
            // The slot is set to a copy of the modified stack with m_8061_, after the tag has been
            // written.
            player.m_8061_(EquipmentSlot.LEGS, leggings.m_41777_());

            AttributeInstance health = player.m_21051_(Attributes.f_22276_);
            if (health != null) {
                // Removing first keeps one dreamcatcher modifier; the amount is stacks ×
                // DREAMCATCHER_HEALTH_PER_STACK, for example 4 × 2.0 = +8.
                health.m_22120_(DREAMCATCHER_UUID);
                AttributeModifier modifier = new AttributeModifier(
                        DREAMCATCHER_UUID,
                        "mme:dreamcatcher_health",
                        stacks * ModEnchantmentConfig.DREAMCATCHER_HEALTH_PER_STACK.get(),
                        AttributeModifier.Operation.ADDITION
                );
                health.m_22125_(modifier);

                if (player instanceof ServerPlayer serverPlayer) {
                    // For a ServerPlayer, m_22100_ is called with the attribute's own m_22115_
                    // value and the current health is passed back to m_21153_.
                    serverPlayer.m_21051_(Attributes.f_22276_).m_22100_(health.m_22115_());
                    serverPlayer.m_21153_(serverPlayer.m_21223_());
                }
            }

            ServerLevel serverLevel = (ServerLevel) player.m_9236_();
            serverLevel.m_8767_(
                    ParticleTypes.f_175827_,
                    player.m_20185_(),
                    player.m_20186_() + ModEnchantmentConfig.DREAMCATCHER_PARTICLE_OFFSET_Y.get(),
                    player.m_20189_(),
                    ModEnchantmentConfig.DREAMCATCHER_PARTICLE_COUNT.get(),
                    ModEnchantmentConfig.DREAMCATCHER_PARTICLE_OFFSET_X.get(),
                    ModEnchantmentConfig.DREAMCATCHER_PARTICLE_OFFSET_Y.get(),
                    ModEnchantmentConfig.DREAMCATCHER_PARTICLE_OFFSET_Z.get(),
                    ModEnchantmentConfig.DREAMCATCHER_PARTICLE_SPEED.get()
            );
        }
    }

    /**
     * Applies m_214148_ to bonemealable blocks around the feet every
     * BLOOMING_STEP_TRIGGER_INTERVAL ticks; the interval must be nonzero.
     */
    private static void handleBloomingStep(Player player) {
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.BLOOMING_STEP.get(), boots);

        if (enchantLevel > 0 && player.f_19797_ % ModEnchantmentConfig.BLOOMING_STEP_TRIGGER_INTERVAL.get() == 0) {
            if (player.m_9236_() instanceof ServerLevel serverWorld) {
                // The box runs from one below to feet level and one block each way horizontally: 3
                // × 2 × 3 = 18 positions.
                BlockPos.m_121990_(
                        player.m_20183_().m_7918_(-1, -1, -1),
                        player.m_20183_().m_7918_(1, 0, 1)
                ).forEach(pos -> {
                    BlockState state = serverWorld.m_8055_(pos);
                    Block targetBlock = state.m_60734_();

                    // A block grows only if m_7370_ allows it and the separate success-chance roll
                    // passes.
                    if (targetBlock instanceof BonemealableBlock bonemealableBlock) {
                        if (bonemealableBlock.m_7370_(
                                serverWorld,
                                pos,
                                state,
                                serverWorld.f_46443_)
                                && serverWorld.f_46441_.m_188501_() < ModEnchantmentConfig.BLOOMING_STEP_SUCCESS_CHANCE.get()) {

                            bonemealableBlock.m_214148_(serverWorld, serverWorld.f_46441_, pos, state);
                            serverWorld.m_8767_(
                                    ParticleTypes.f_123748_,
                                    pos.m_123341_() + 0.5,
                                    pos.m_123342_() + 0.5,
                                    pos.m_123343_() + 0.5,
                                    ModEnchantmentConfig.BLOOMING_STEP_PARTICLE_COUNT.get(),
                                    0.3, 0.3, 0.3, 0.1
                            );
                        }
                    }
                });

                // The sound plays on every trigger, even when no block grew.
                serverWorld.m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        SoundEvents.f_12211_.m_203334_(),
                        SoundSource.AMBIENT,
                        0.7F,
                        1.2F
                );
            }
        }
    }

    /**
     * Each axe hit appends the current m_46467_ time; onPlayerTick drops entries older than 60
     * ticks, so the queue length is the number of hits in the last 3 seconds.
     */
    private static void addBerserkBuff(Player player) {
        UUID playerId = player.m_20148_();
        long currentTime = player.m_9236_().m_46467_();
        // The LinkedList is created on the first hit and removed once it empties in onPlayerTick.
        Queue<Long> times = BERSERK_BUFF_TIMES.computeIfAbsent(playerId, k -> new LinkedList<>());
        times.add(currentTime);
    }

    private static void applyBerserkModifiers(Player player, int stacks) {
        // The level is read from the current main hand on each call, so switching to a weapon
        // without BERSERK leaves only the base amount per stack until the stacks expire.
        int enchantmentLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.BERSERK.get(), player.m_21205_());
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);

        if (speed != null) {
            speed.m_22120_(BERSERK_SPEED_UUID);
            // Amount is (base + per-level × level) × stacks as MULTIPLY_TOTAL: base 0.05,
            // per-level 0.02, level 2 and 3 stacks give 0.27.
            speed.m_22118_(new AttributeModifier(
                    BERSERK_SPEED_UUID,
                    "berserk_speed",
                    (ModEnchantmentConfig.BERSERK_SPEED_BASE.get() + (ModEnchantmentConfig.BERSERK_SPEED_PER_LEVEL.get() * enchantmentLevel)) * stacks,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        if (attackSpeed != null) {
            attackSpeed.m_22120_(BERSERK_ATTACK_SPEED_UUID);
            attackSpeed.m_22118_(new AttributeModifier(
                    BERSERK_ATTACK_SPEED_UUID,
                    "berserk_attack_speed",
                    (ModEnchantmentConfig.BERSERK_ATTACK_SPEED_BASE.get() + (ModEnchantmentConfig.BERSERK_ATTACK_SPEED_PER_LEVEL.get() * enchantmentLevel)) * stacks,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }
    }

    /**
     * Removes both berserk modifiers by UUID; calling it with no modifiers present changes
     * nothing.
     */
    private static void removeBerserkModifiers(Player player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            speed.m_22120_(BERSERK_SPEED_UUID);
        }

        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        if (attackSpeed != null) {
            attackSpeed.m_22120_(BERSERK_ATTACK_SPEED_UUID);
        }
    }

    /**
     * Detonation: an entity killed by an arrow owned by a player holding a CrossbowItem with
     * DETONATION in the main hand explodes at its block position.
     */
    private static void handleDetonation(LivingDeathEvent event) {
        if (event.getSource().m_7640_() instanceof AbstractArrow arrow &&
                arrow.m_19749_() instanceof Player player) {
            ItemStack crossbow = player.m_21205_();
            int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.DETONATION.get(), crossbow);

            // The crossbow is checked at the moment of death, not when the arrow was fired.
            if (enchantLevel > 0 && crossbow.m_41720_() instanceof CrossbowItem) {
                ServerLevel serverWorld = (ServerLevel) arrow.m_9236_();
                BlockPos pos = event.getEntity().m_20183_();
                float radius = 4.0F;

                // The explosion has no source entity, radius 4 and the NONE interaction; the
                // separate damage pass below carries the enchantment's scaling.
                serverWorld.m_254849_(
                        null,
                        pos.m_123341_(),
                        pos.m_123342_(),
                        pos.m_123343_(),
                        radius,
                        Level.ExplosionInteraction.NONE
                );

                float baseDamage = ModEnchantmentConfig.DETONATION_BASE_DAMAGE.get().floatValue();
                float damagePerLevel = ModEnchantmentConfig.DETONATION_DAMAGE_PER_LEVEL.get().floatValue();
                // Damage is base + per-level × (level − 1): base 6, 2 per level and level 3 give
                // 10.
                float damage = baseDamage + (damagePerLevel * (enchantLevel - 1));

                AABB area = new AABB(
                        pos.m_123341_() - radius,
                        pos.m_123342_() - radius,
                        pos.m_123343_() - radius,
                        pos.m_123341_() + radius,
                        pos.m_123342_() + radius,
                        pos.m_123343_() + radius
                );

                // The cube of ±4 around the death position includes every living entity except the
                // shooter and the killed entity.
                List<LivingEntity> entities = serverWorld.m_6443_(
                        LivingEntity.class,
                        area,
                        e -> e != player && e != event.getEntity()
                );

                for (LivingEntity entity : entities) {
                    // Each entity in the cube takes the computed damage from the m_269036_(player,
                    // null) source.
                    entity.m_6469_(player.m_269291_().m_269036_(player, null), damage);
                }

                int particleCount = 20;
                double xOffset = 1.2;
                double yOffset = 1.2;
                double zOffset = 1.2;
                double speed = 0.5;

                serverWorld.m_8767_(
                        ParticleTypes.f_175830_,
                        pos.m_123341_(),
                        pos.m_123342_() + 1.0,
                        pos.m_123343_(),
                        particleCount, xOffset, yOffset, zOffset, speed
                );
            }
        }
    }

    /**
     * 修剪：在实体上使用剪刀时触发
     */
    @SubscribeEvent
    public static void onPruningEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Pruning: shears with PRUNING used on a living entity play a shear sound, then give
        // either an XP orb or loot-table drops, cost durability, and cancel the interaction.
        Player player = event.getEntity();
        ItemStack shears = event.getItemStack();
        Entity target = event.getTarget();

        // Only the exact shears item Items.f_42574_ qualifies, together with a LivingEntity
        // target.
        if (!(shears.m_41720_() == Items.f_42574_ && target instanceof LivingEntity livingEntity)) {
            return;
        }

        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.PRUNING.get(), shears);
        // Also skipped when an earlier listener has already cancelled the interaction.
        if (enchantLevel <= 0 || event.isCanceled()) {
            return;
        }

        Level world = player.m_9236_();
        int fortuneLevel = EnchantmentHelper.m_44843_(Enchantments.f_44987_, shears);

        // With the f_46443_ flag set only one particle is issued and the method returns without
        // cancelling, so the remaining work runs only with the flag clear.
        if (world.f_46443_) {
            world.m_7106_(ParticleTypes.f_123797_,
                    livingEntity.m_20185_(),
                    livingEntity.m_20186_() + livingEntity.m_20206_() * 0.5,
                    livingEntity.m_20189_(),
                    0, 0, 0);
            return;
        }

        ServerLevel serverWorld = (ServerLevel) world;

        // Entities that are Shearable and pass m_6220_ play their own shear sound; all others get
        // a generic sound at their position.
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

        // XP chance is base + per-level × (level − 1) − 0.02 × fortune: 0.3 + 0.1 × 2 − 0.06 =
        // 0.44 for level 3 with fortune 3. Fortune lowers this chance and raises the loot rolls.
        float expChance = (float) (ModEnchantmentConfig.PRUNING_EXP_CHANCE_BASE.get() +
                ModEnchantmentConfig.PRUNING_EXP_CHANCE_PER_LEVEL.get() * (enchantLevel - 1) -
                fortuneLevel * 0.02F);

        // On success the entity gives base + per-level × (level − 1) + 2 × fortune XP as one orb,
        // and no loot.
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
            // Loot parameters name the entity, its position, a damage source from the player, the
            // player and the shears, with luck set to m_36336_ plus the fortune level.
            LootParams lootParams = new LootParams.Builder(serverWorld)
                    .m_287286_(LootContextParams.f_81455_, livingEntity)
                    .m_287286_(LootContextParams.f_81460_, livingEntity.m_20182_())
                    .m_287286_(LootContextParams.f_81457_,
                            livingEntity.m_269291_().m_269075_(player))
                    .m_287289_(LootContextParams.f_81458_, player)
                    .m_287286_(LootContextParams.f_81463_, shears)

                    .m_287239_(player.m_36336_() + fortuneLevel)
                    .m_287235_(LootContextParamSets.f_81415_);

            // The entity's own loot table from m_5743_ is used, the same table its drops come
            // from.
            LootTable lootTable = serverWorld.m_7654_().m_278653_().m_278676_(
                    livingEntity.m_5743_());
            ObjectArrayList<ItemStack> list = lootTable.m_287195_(lootParams);

            // Each fortune level adds a 30% chance of one more full roll of the table, so fortune
            // 3 gives between one and four rolls.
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

        // Durability cost is base + per-level × (level − 1) − fortune, never below 1: base 2,
        // level 1 and fortune 3 give −1, which is raised to 1.
        int damage = ModEnchantmentConfig.PRUNING_BASE_DURABILITY.get() +
                ModEnchantmentConfig.PRUNING_DURABILITY_PER_LEVEL.get() * (enchantLevel - 1) -
                fortuneLevel;
        shears.m_41622_(Math.max(damage, 1), player,
                p -> p.m_21166_(EquipmentSlot.MAINHAND));

        // The event is cancelled only after the effect has run with the f_46443_ flag clear.
        event.setCanceled(true);
    }

    /**
     * 钓鱼启示：钓鱼时触发
     */
    private static void handleAnglersGift(ItemFishedEvent event) {
        // Angler's gift: every fished catch with the enchanted rod in the main hand spawns one XP
        // orb at the player.
        Player player = event.getEntity();
        ItemStack fishingRod = player.m_21205_();
        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.ANGLERS_GIFT.get(), fishingRod);
        if (enchantLevel <= 0 || event.isCanceled()) {
            return;
        }
        // XP = base + m_188503_(9) × level + (level − 1) × additional: base 3, draw 4, level 2 and
        // additional 2 give 13.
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
        // Whisper: arrow hits from a player holding a BowItem with WHISPER in the main hand; the
        // amount is scaled up to offset the target's armor, then a flat bonus is added.
        if (!(event.getSource().m_7640_() instanceof AbstractArrow arrow)) {
            return;
        }
        if (!(arrow.m_19749_() instanceof Player player)) {
            return;
        }

        ItemStack bow = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.WHISPER.get(), bow);

        // The bow is read from the shooter's main hand when the arrow lands.
        if (level <= 0 || !(bow.m_41720_() instanceof BowItem)) {
            return;
        }

        // 伤害重计算逻辑
        float baseDamage = event.getAmount(); // 原始伤害
        // Armor comes from m_21230_ and toughness from the f_22285_ attribute of the target.
        float armorValue = event.getEntity().m_21230_(); // 护甲值
        float toughness = (float) event.getEntity().m_21133_(Attributes.f_22285_); // 盔甲韧性

        // 计算真实伤害
        float reduction = Math.min(20.0F,
                Math.max(armorValue / 5.0F, armorValue - baseDamage / (2.0F + toughness / 4.0F))) / 25.0F;
        // reduction = min(20, max(armor/5, armor − amount/(2 + toughness/4)))/25. With amount 10,
        // armor 20 and toughness 8 that is 17.5/25 = 0.7, so 10/0.3 ≈ 33.3. Since reduction never
        // exceeds 0.8, the divisor stays at least 0.2.
        float trueDamage = baseDamage / (1.0F - reduction);

        // 添加额外真实伤害
        event.setAmount(trueDamage +
                ModEnchantmentConfig.WHISPER_BASE_DAMAGE_BONUS.get().floatValue());
    }

    /**
     * 汹涌：三叉戟命中时触发
     */
    private static void handleTidalSurge(LivingHurtEvent event) {
        // Tidal surge: melee hits from the m_7640_ player holding a TridentItem add upward
        // velocity to the target.
        if (!(event.getSource().m_7640_() instanceof Player player)) {
            return;
        }

        ItemStack trident = player.m_21205_();
        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.TIDAL_SURGE.get(), trident);

        // Requires both the enchantment and the TridentItem type on the main-hand item.
        if (enchantLevel <= 0 || !(trident.m_41720_() instanceof TridentItem)) {
            return;
        }

        LivingEntity target = event.getEntity();

        // 服务器端执行
        if (!(target.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Particles appear at the target's block position, centred on x and z.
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

        // Upward speed of base + per-level × level is added to the target's existing movement.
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
        // Soul siphon bonus: reads the counter straight from the main-hand item's tag, without
        // checking the enchantment level.
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }

        ItemStack weapon = player.m_21205_();
        CompoundTag tag = weapon.m_41783_();
        // Requires a tag containing the key, so a weapon that has never scored a siphon kill adds
        // nothing.
        if (tag != null && tag.m_128441_(SOUL_SIPHON_TAG)) {
            int stacks = tag.m_128451_(SOUL_SIPHON_TAG);
            float factor = ModEnchantmentConfig.SOUL_SIPHON_BASE_FACTOR.get().floatValue();
            // Adds stacks × SOUL_SIPHON_BASE_FACTOR to the amount: 5 stacks at 0.4 add 2.0.
            event.setAmount(event.getAmount() + stacks * factor);
        }
    }

    /**
     * 判断是否为需要移除的负面效果
     */
    private static boolean isRemovableBadEffect(MobEffect effect) {
        // 仅针对中毒效果
        return effect == MobEffects.f_19614_;
    }

    /**
     * 邪恶的步伐：踏步施放中毒云并移除负面效果
     */
    private static void handleWickedStep(Player player) {
        // Wicked step on the boots: strips effects matching isRemovableBadEffect every tick and
        // drops a damaging cloud every sixth tick.
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.WICKED_STEP.get(), boots);

        if (level <= 0)
            return;

        // 移除中毒效果
        List<MobEffect> toRemove = player.m_21220_().stream()
                .map(MobEffectInstance::m_19544_)
                .filter(EnchantmentHandler::isRemovableBadEffect)
                .collect(Collectors.toList());

        // The matching effects are collected into a list first, so the active-effect collection is
        // not changed while it is being streamed.
        toRemove.forEach(player::m_21195_);

        // 每0.3秒(6 ticks)生效一次
        if (player.f_19797_ % 6 == 0) {
            // A cloud is placed every sixth f_19797_ tick at the player's feet.
            ParticleOptions particle;
            List<MobEffectInstance> effects = new ArrayList<>();
            // 76 ticks, set on the cloud after construction so it overrides the constructor's 40.
            int cloudDuration = 76;

            // 根据等级选择效果
            int damage;
            switch (level) {
                case 1 -> {
                    particle = ParticleTypes.f_123811_;
                    // Every branch computes the same damage, truncated to int: base 1.0 + 0.5 × 3
                    // gives 2 at level 3.
                    damage = (int) (ModEnchantmentConfig.WICKED_STEP_BASE_DAMAGE.get() +
                            ModEnchantmentConfig.WICKED_STEP_DAMAGE_PER_LEVEL.get() * level);
                }
                case 2 -> {
                    particle = ParticleTypes.f_123799_;
                    damage = (int) (ModEnchantmentConfig.WICKED_STEP_BASE_DAMAGE.get() +
                            ModEnchantmentConfig.WICKED_STEP_DAMAGE_PER_LEVEL.get() * level);
                    // Level 2 adds f_19597_ at amplifier 0; level 3 and higher add f_19597_ and
                    // f_19613_ at amplifier 1.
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
            // A radius of 1.1 overrides the constructor's 1.0 default.
            cloud.m_19712_(1.1f); // 设置半径
            cloud.m_19734_(cloudDuration);

            player.m_9236_().m_7967_(cloud);
        }
    }

    /**
     * 自定义毒云类
     */
    public static class CustomPoisonCloud extends AreaEffectCloud {
        /**
         * The damage value, effect list and owner UUID used by each damage pulse.
         */
        private final int damage;
        private final List<MobEffectInstance> effects;
        private final UUID ownerUUID; // 存储玩家UUID而非对象

        public CustomPoisonCloud(Level level, double x, double y, double z,
                int damage, ParticleOptions particle,
                List<MobEffectInstance> effects, UUID ownerUUID) {
            super(level, x, y, z);
            this.damage = damage;
            // The effect list is copied, so the caller's list can change afterward without
            // affecting this cloud.
            this.effects = new ArrayList<>(effects);
            this.ownerUUID = ownerUUID;

            // The constructor sets particle, radius 1.0, duration 40 and m_19740_(0);
            // handleWickedStep then overrides the radius and duration.
            this.m_19724_(particle);
            this.m_19712_(1.0f);
            this.m_19734_(40);
            this.m_19740_(0);
        }

        @Override
        public void m_8119_() {
            // The parent tick runs first, then the cloud's own damage pulse.
            super.m_8119_();

            // A pulse fires every tenth f_19797_ tick when the f_46443_ flag is clear and hits
            // every living entity in the box inflated by m_19743_.
            if (!m_9236_().f_46443_ && this.f_19797_ % 10 == 0) {
                List<LivingEntity> entities = this.m_9236_().m_45976_(
                        LivingEntity.class,
                        this.m_20191_().m_82400_(this.m_19743_()));

                for (LivingEntity entity : entities) {
                    // 通过UUID比较避免保存Entity引用
                    if (entity.m_20148_().equals(ownerUUID)) {
                        // The owner is matched by UUID, so the wearer is spared without the cloud
                        // holding an Entity reference.
                        continue;
                    }

                    // Damage from the m_269425_ source with the stored amount, once per pulse per
                    // entity.
                    entity.m_6469_(entity.m_269291_().m_269425_(), damage);

                    for (MobEffectInstance effect : effects) {
                        // A fresh instance is built for each target from the stored effect's type,
                        // duration and amplifier, so no instance is shared between entities.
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
        // Swift wind on the leggings: a MULTIPLY_TOTAL speed modifier while m_20142_ holds,
        // removed as soon as it stops.
        ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SWIFT_WIND.get(), leggings);
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);

        if (speedAttr == null)
            return;

        if (level > 0 && player.m_20142_()) {
            // The amount is base + per-level × level, for example 0.1 + 0.05 × 2 = 0.2, i.e. +20%
            // total speed.
            double multiplier = ModEnchantmentConfig.SWIFT_WIND_BASE_SPEED.get() +
                    ModEnchantmentConfig.SWIFT_WIND_SPEED_PER_LEVEL.get() * level;

            AttributeModifier modifier = new AttributeModifier(
                    SWIFT_WIND_UUID,
                    "swift_wind_speed",
                    multiplier,
                    AttributeModifier.Operation.MULTIPLY_TOTAL);

            // The modifier is added only when m_22109_ reports it absent.
            if (!speedAttr.m_22109_(modifier)) {
                speedAttr.m_22118_(modifier);
            }
        } else {
            // Removal also runs when the enchantment is missing, so taking off the leggings clears
            // the bonus on the next tick.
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
        // Earth fury on the leggings: while m_20142_ holds, it launches nearby living entities
        // upward and then waits EARTH_FURY_BASE_COOLDOWN ticks.
        ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.EARTH_FURY.get(), leggings);

        // The cooldown only counts down on ticks that pass this check, so it measures ticks spent
        // moving with m_20142_, not real time.
        if (level <= 0 || !player.m_20142_())
            return;

        // 冷却机制
        int cooldown = earthFuryCooldown.getOrDefault(player.m_20148_(), 0);
        // A positive cooldown is decreased by one and the tick ends; once it reaches 0 the effect
        // fires and the cooldown is set again at the end of the method.
        if (cooldown > 0) {
            earthFuryCooldown.put(player.m_20148_(), cooldown - 1);
            return;
        }

        // AOE范围检测（半径=粒子范围）
        AABB area = player.m_20191_().m_82400_(ModEnchantmentConfig.EARTH_FURY_PARTICLE_RANGE.get());
        // The search box uses EARTH_FURY_PARTICLE_RANGE on every side and includes every living
        // entity except the player.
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
            // The upward push is base + per-level × level through m_5997_, with no horizontal
            // part.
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
            // Shadow step only runs with the f_46443_ flag clear; removeShadowEffect casts the
            // player to ServerPlayer.
            return;
        }

        boolean isSneaking = player.m_6144_();
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.SHADOW_STEP.get(), boots);
        UUID playerId = player.m_20148_();

        // While m_6144_ holds and the boots carry SHADOW_STEP, the effect is re-applied every tick
        // and the level recorded; onLivingSetAttackTarget then blocks new targeting.
        if (isSneaking && enchantLevel > 0) {
            applyShadowEffect(player, enchantLevel);
            shadowStepPlayers.put(playerId, enchantLevel);
        } else if (shadowStepPlayers.containsKey(playerId)) {
            // Removal runs once, on the first tick the condition fails, because removeShadowEffect
            // deletes the map entry.
            removeShadowEffect((ServerPlayer) player);
        }
    }

    private static void applyShadowEffect(Player player, int enchantLevel) {
        // A 60-tick f_19609_ effect is refreshed every tick while active, with all three display
        // flags false.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 60, 0, false, false, false));
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
        if (speedAttr != null) {
            speedAttr.m_22120_(SHADOW_STEP_SPEED_UUID);
            // Speed bonus is base + per-level × (level − 1) as MULTIPLY_TOTAL: 0.2 base and 0.1
            // per level give 0.4 at level 3.
            double bonus = ModEnchantmentConfig.SHADOW_STEP_BASE_SPEED.get() +
                    ModEnchantmentConfig.SHADOW_STEP_SPEED_PER_LEVEL.get() * (enchantLevel - 1);
            speedAttr.m_22118_(new AttributeModifier(
                    SHADOW_STEP_SPEED_UUID,
                    "shadow_step_speed",
                    bonus,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        // Sends the empty-equipment packet to other players every tick the effect is applied, on
        // top of the five-tick resend in onPlayerTick.
        syncShadowEffect((ServerPlayer) player);
    }

    private static void removeShadowEffect(ServerPlayer player) {
        // The map entry is removed first, so targeting and the five-tick equipment hiding stop
        // right away.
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

    /**
     * Hides the player's gear from others and spawns three particles near the feet through
     * m_7106_.
     */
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
        // Throttled to one full sync per 100 ms: a second call 60 ms after the first returns
        // without sending anything.
        long currentTime = System.currentTimeMillis();
        // 100毫秒内只同步一次
        if (currentTime - lastSyncTime.getOrDefault(player.m_20148_(), 0L) < 100L) return;
        lastSyncTime.put(player.m_20148_(), currentTime);

        // 1. 带数据更新的装备刷新
        Arrays.stream(EquipmentSlot.values()).forEach(slot -> {
            // Each slot is set back to its own current stack through m_8061_.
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
        // Sends the container contents of f_36096_ with its id, m_182424_, m_38927_ and an empty
        // carried stack, then the selected slot index.
        AbstractContainerMenu menu = player.f_36096_;
        // 发送期间暂停远程更新
        menu.m_150443_();

        try {
            // m_150443_ before and m_150444_ in the finally block bracket the send, so the second
            // call runs even if sending throws.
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
        // Attributes are then sent one packet per attribute, followed by a teleport packet built
        // from the player.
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

    /**
     * Pairs every equipment slot with an empty stack, so other players see no gear on this player.
     */
    private static void sendEmptyEquipmentPacket(ServerPlayer player) {
        List<Pair<EquipmentSlot, ItemStack>> emptyList = Arrays.stream(EquipmentSlot.values())
                .map(slot -> Pair.of(slot, ItemStack.f_41583_))
                .collect(Collectors.toList());
        // Other players in the same level receive it; the player's own client does not, so their
        // view of their own gear is unchanged.
        sendToOtherPlayers(player, new ClientboundSetEquipmentPacket(player.m_19879_(), emptyList));
    }

    /**
     * Same packet shape built from the player's real stacks; used by forceFullInventorySync to
     * undo the empty packets.
     */
    private static void sendRealEquipmentPacket(ServerPlayer player) {
        List<Pair<EquipmentSlot, ItemStack>> realList = Arrays.stream(EquipmentSlot.values())
                .map(slot -> Pair.of(slot, player.m_6844_(slot)))
                .collect(Collectors.toList());
        sendToOtherPlayers(player, new ClientboundSetEquipmentPacket(player.m_19879_(), realList));
    }

    // 装备包发给其他玩家：他们看到的是这名玩家的装备
    private static void sendToOtherPlayers(ServerPlayer player, ClientboundSetEquipmentPacket packet) {
        // Only players returned by the level's m_6907_ list are reached; players in other levels
        // are not sent anything.
        for (ServerPlayer other : ((ServerLevel) player.m_9236_()).m_6907_()) {
            if (other != player) {
                other.f_8906_.m_9829_(packet);
            }
        }
    }

    private static void handleNaturalRegeneration(Player player) {
        // Reads the stack from m_36052_(2) of the player's inventory.
        ItemStack chestplate = player.m_150109_().m_36052_(2);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.NATURAL_REGENERATION.get(), chestplate);
        if (level > 0) {
            // 获取最后受伤时间（毫秒）
            long lastDamageTime = lastDamageTimeMap.getOrDefault(player.m_20148_(), 0L);
            // A player with no recorded damage uses 0, so the delay has already passed and healing
            // starts at once.
            long currentTime = System.currentTimeMillis();

            // 从配置读取参数
            int baseDelaySeconds = ModEnchantmentConfig.NATURAL_REGENERATION_BASE_DELAY.get();
            // Required quiet time is (base − per-level × (level − 1)) seconds: base 10, 2 per
            // level and level 3 give 6 seconds.
            int delayReduction = ModEnchantmentConfig.NATURAL_REGENERATION_DELAY_PER_LEVEL.get() * (level - 1);
            float healAmount = (float) (ModEnchantmentConfig.NATURAL_REGENERATION_BASE_HEAL.get() +
                    ModEnchantmentConfig.NATURAL_REGENERATION_HEAL_PER_LEVEL.get() * (level - 1));

            // 检查是否满足回血条件（未受伤超过X秒）
            if (currentTime - lastDamageTime > (baseDelaySeconds - delayReduction) * 1000L) {
                // Heals on every player tick once the delay has passed, by base + per-level ×
                // (level − 1) each time, until the next hurt event resets the timer.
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

    /**
     * Time slash: when the target's last recorded hit is more than 2 seconds old, it is moved back
     * along its motion and takes extra flat damage.
     */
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
                // No record or a hit within the last 2000 ms skips the effect; the record read
                // here is from before the current hit, since onLivingHurt writes it afterward.
                if (lastDamageTime == null || (currentTime - lastDamageTime) <= 2000L) {
                    return;
                }

                // 从配置读取参数
                int timeAgoSeconds = ModEnchantmentConfig.TIME_SLASH_BASE_SECONDS.get()
                        + level * ModEnchantmentConfig.TIME_SLASH_SECONDS_PER_LEVEL.get();

                // Extra damage and the rewind span both grow with the level through their base and
                // per-level settings.
                int extraDamage = ModEnchantmentConfig.TIME_SLASH_BASE_DAMAGE.get()
                        + level * ModEnchantmentConfig.TIME_SLASH_DAMAGE_PER_LEVEL.get();

                // 计算目标过去位置
                Vec3 pastPos = target.m_20182_().m_82546_(target.m_20184_().m_82490_(timeAgoSeconds * 30));
                // The rewind subtracts motion × seconds × 30: motion (0.1, 0, 0) over 2 seconds
                // moves the target 6 blocks back on x.
                target.m_6021_(pastPos.f_82479_, pastPos.f_82480_, pastPos.f_82481_);

                // 应用配置的额外伤害
                event.setAmount(event.getAmount() + extraDamage);
            }
        }
    }

    private static void handleWinterChill(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.WINTER_CHILL.get(), weapon);
            if (level > 0) {
                // Applies f_19597_ for base + level × per-level ticks at amplifier
                // WINTER_SLOW_AMPLIFIER × level − 1, so 1 × 2 − 1 = 1 at level 2, then tries to
                // place snow blocks.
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

                // snowCount random positions in the 3×3 around the target at its block height;
                // repeats can land on the same spot, so fewer blocks may appear.
                for (int i = 0; i < snowCount; i++) {
                    BlockPos pos = target.m_20183_().m_7918_(
                            player.m_217043_().m_188503_(3) - 1,
                            0,
                            player.m_217043_().m_188503_(3) - 1
                    );
                    // Blocks.f_50125_ is placed only where m_46859_ holds, so existing blocks are
                    // never replaced.
                    if (target.m_9236_().m_46859_(pos)) {
                        target.m_9236_().m_46597_(pos, Blocks.f_50125_.m_49966_());
                    }
                }
            }
        }
    }

    private static void handleRadiance(Player player) {
        // Reads the stack from m_36052_(3) of the player's inventory.
        ItemStack helmet = player.m_150109_().m_36052_(3);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.RADIANCE.get(), helmet);
        if (level > 0) {
            // Only live Monster instances within base + level × per-level are pushed.
            List<LivingEntity> entities = player.m_9236_().m_6443_(
                    LivingEntity.class,
                    player.m_20191_().m_82400_(ModEnchantmentConfig.RADIANCE_BASE_RADIUS.get() + level * ModEnchantmentConfig.RADIANCE_RADIUS_PER_LEVEL.get()),
                    e -> e instanceof Monster && e.m_6084_()
            );

            entities.forEach(e -> {
                // 推离玩家
                Vec3 awayDir = e.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(ModEnchantmentConfig.RADIANCE_KNOCKBACK_DISTANCE.get());
                // The push moves each monster directly by RADIANCE_KNOCKBACK_DISTANCE along the x
                // and z of the unit direction away from the player, every tick, keeping its y.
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

    /**
     * Life steal heals the attacker by a fraction of the amount as it stands at this point in the
     * onLivingHurt chain.
     */
    private static void handleLifeSteal(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int lifeStealLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.LIFE_STEAL.get(), weapon);
            if (lifeStealLevel > 0) {
                // 从配置读取参数
                float healAmount = event.getAmount() *
                        (float) (ModEnchantmentConfig.LIFE_STEAL_BASE_FACTOR.get() +
                                ModEnchantmentConfig.LIFE_STEAL_FACTOR_PER_LEVEL.get() * lifeStealLevel);
                // The heal is rounded to the nearest whole number: 10 × 0.15 = 1.5 gives 2, and 3
                // × 0.15 = 0.45 gives 0.
                player.m_5634_(Math.round(healAmount));
            }
        }
    }

    /**
     * Critical strike: chance base + per-level × (level − 1), then the whole current amount is
     * multiplied by CRITICAL_DAMAGE_MULTIPLIER.
     */
    private static void handleCriticalStrike(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int criticalLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.CRITICAL_STRIKE.get(), weapon);
            if (criticalLevel > 0) {
                // 从配置读取概率
                float chance = (float) (ModEnchantmentConfig.CRITICAL_BASE_CHANCE.get() +
                        ModEnchantmentConfig.CRITICAL_CHANCE_PER_LEVEL.get() * (criticalLevel - 1));
                // One roll per hit on the player's random source; for example 0.1 + 0.05 × 2 = 0.2
                // at level 3.
                if (player.m_217043_().m_188501_() < chance) {
                    // 从配置读取伤害倍率
                    event.setAmount((float) (event.getAmount() *
                            ModEnchantmentConfig.CRITICAL_DAMAGE_MULTIPLIER.get()));
                }
            }
        }
    }

    /**
     * Soul strike adds a share of the target's m_21233_, rounded to a whole number.
     */
    private static void handleSoulStrike(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int soulStrikeLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.SOUL_STRIKE.get(), weapon);
            if (soulStrikeLevel > 0) {
                // 计算最大生命值百分比伤害
                float maxHealth = event.getEntity().m_21233_();
                // Example: 100 × (0.02 + 0.01 × 3) = 5 extra at level 3.
                float extraDamage = maxHealth *
                        (float) (ModEnchantmentConfig.SOUL_STRIKE_BASE_FACTOR.get() +
                                ModEnchantmentConfig.SOUL_STRIKE_FACTOR_PER_LEVEL.get() * soulStrikeLevel);

                // 应用额外伤害
                event.setAmount(event.getAmount() + Math.round(extraDamage));
            }
        }
    }

    /**
     * Fortitude subtracts a flat amount from damage to the player, based on the levels summed over
     * all stacks from m_6168_.
     */
    private static void handleFortitude(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            int fortitudeLevel = 0;
            // Levels from several pieces add up: pieces at levels 1 and 2 count as 3.
            for (ItemStack stack : player.m_6168_()) {
                fortitudeLevel += EnchantmentHelper.m_44843_(
                        MyMoreEnchantments.FORTITUDE.get(),
                        stack
                );
            }

            if (fortitudeLevel > 0) {
                float damage = event.getAmount();
                // The subtraction is base + per-level × total: 1 + 0.5 × 3 = 2.5 off each hit,
                // with no floor at zero.
                event.setAmount(damage - (ModEnchantmentConfig.FORTITUDE_BASE_REDUCTION.get() +
                        ModEnchantmentConfig.FORTITUDE_REDUCTION_PER_LEVEL.get() * fortitudeLevel));
            }
        }
    }

    /**
     * Vent fury: when a player carrying VENT_FURY on any stack from m_20158_ is hurt, nearby
     * living entities take magic damage and a small push.
     */
    private static void handleVentFury(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            // Presence is checked over m_20158_, but FuryLevel below is summed over m_6168_ only.
            if (!hasEnchantment(player, MyMoreEnchantments.VENT_FURY.get())) return;

            // 统计所有魔法注魔等级
            Map<Enchantment, Integer> enchantLevels = new HashMap<>();
            // ALL_MAGIC levels are summed over the m_20158_ stacks through getTagEnchantmentLevel.
            for (ItemStack stack : player.m_20158_()) {

                for (Enchantment ench : List.of(MyMoreEnchantments.ALL_MAGIC.get())) {
                    int level = EnchantmentHelper.getTagEnchantmentLevel(ench, stack);
                    enchantLevels.put(ench, enchantLevels.getOrDefault(ench, 0) + level);
                }
            }

            // Damage is base + (FuryLevel − 1) × per-level + 2 × ALL_MAGIC: base 4, 1 per level,
            // FuryLevel 2 and ALL_MAGIC 1 give 7.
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
            // Each ALL_MAGIC level adds a fixed 2 to the damage.
            baseDamage += allMagicLevel * 2;

            // 应用伤害效果
            applyVentFuryDamage(player, baseDamage);

            // 查找周围3格内的生物
            List<Entity> entities = player.m_9236_().m_6249_(
                    player,
                    player.m_20191_().m_82400_(3.0),
                    entity -> entity != player && entity instanceof LivingEntity
            );

            // Entities within 3 blocks are hit here after applyVentFuryDamage has already hit
            // them, so each receives two m_6469_ calls with the same amount per hurt event, plus a
            // push of 0.5 horizontal and 0.1 vertical.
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
        // Returns true on the first stack from m_20158_ that has the enchantment, and false if
        // none does.
        for (ItemStack stack : player.m_20158_()) {
            if (EnchantmentHelper.m_44843_(enchantment, stack) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Damages every living entity within 3 blocks except the player, with particles at each one
     * and the sound played once.
     */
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
                // The flag makes the sound play only at the first entity hit; with no entities
                // nearby it does not play at all, while the final particles always appear.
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
        // Dodge: a chance roll cancels the hit and moves the player to a nearby position that
        // passes isSafePosition, or to their own position if none is found.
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
                // Cancelling here undoes the damage, but the handlers that ran earlier in
                // onLivingHurt have already applied their effects.
                event.setCanceled(true);

                // 获取原始位置
                Vec3 originalPos = player.m_20182_();
                Level level = player.m_9236_();

                // 寻找安全位置
                boolean foundSafeSpot = false;
                double targetX = 0, targetY = 0, targetZ = 0;
                // Search heights are relative to the truncated y: from 64.7 the scan covers 61 to
                // 67.
                int startY = (int) originalPos.f_82480_;

                // 尝试5次寻找合适位置
                for (int attempts = 0; attempts < 5 && !foundSafeSpot; attempts++) {
                    // 随机X/Z偏移（-1~1）
                    int offsetX = player.m_217043_().m_188503_(3) - 1;
                    // Each of up to 5 attempts picks m_188503_(3) − 1 on x and z around the
                    // original position.
                    int offsetZ = player.m_217043_().m_188503_(3) - 1;

                    targetX = originalPos.f_82479_ + offsetX;
                    targetZ = originalPos.f_82481_ + offsetZ;

                    // 在上下3格范围内搜索安全位置
                    for (int yOffset = 0; yOffset <= 6; yOffset++) {
                        // Heights are scanned bottom-up, so the lowest valid y in the column wins.
                        int checkY = startY - 3 + yOffset;
                        BlockPos checkPos = new BlockPos((int) Math.floor(targetX), checkY, (int) Math.floor(targetZ));

                        // 检测位置是否安全
                        if (isSafePosition(level, checkPos)) {
                            // x and z keep the fractional part of the original position; only the
                            // scanned y is an integer.
                            targetY = checkY; // 位于方块上方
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

    /**
     * A position qualifies when the block below passes m_280296_ or is a LiquidBlockContainer, and
     * both the body and head blocks are m_60795_ or hold fluid in the f_13131_ tag.
     */
    private static boolean isSafePosition(Level level, BlockPos pos) {
        BlockState currentBlock = level.m_8055_(pos);
        BlockState belowBlock = level.m_8055_(pos.m_7495_());
        BlockState aboveBlock = level.m_8055_(pos.m_7494_());

        // A LiquidBlockContainer below counts as footing even if m_280296_ does not hold.
        boolean canStand = belowBlock.m_280296_() ||
                belowBlock.m_60734_() instanceof LiquidBlockContainer;

        boolean isBodyPassable = currentBlock.m_60795_() ||
                currentBlock.m_60819_().m_205070_(FluidTags.f_13131_);

        boolean isHeadClear = aboveBlock.m_60795_() ||
                aboveBlock.m_60819_().m_205070_(FluidTags.f_13131_);

        return canStand && isBodyPassable && isHeadClear;
    }

    /**
     * Handles the logic for the Holy Protection enchantment.
     * Temporarily increases base max health.
     * @param player The player whose armor is being checked.
     */
    private static void handleHolyProtection(Player player) {
        // Sums HOLY_PROTECTION over the stacks from m_6168_ and rebuilds a single ADDITION
        // max-health modifier every tick.
        int holyProtectionLevel = 0;
        for (ItemStack stack : player.m_6168_()) {
            holyProtectionLevel += EnchantmentHelper.m_44843_(MyMoreEnchantments.HOLY_PROTECTION.get(), stack);
        }

        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            // Always removed first, so taking the gear off clears the bonus on the next tick; 2 +
            // 1 × 4 gives +6 health for four levels in total.
            maxHealth.m_22120_(HOLY_PROTECTION_HEALTH_UUID);

            if (holyProtectionLevel > 0) {
                maxHealth.m_22118_(new AttributeModifier(
                        HOLY_PROTECTION_HEALTH_UUID,
                        "mme.holy_protection_health",
                        (ModEnchantmentConfig.HOLY_PROTECTION_BASE_HEALTH.get() + (ModEnchantmentConfig.HOLY_PROTECTION_HEALTH_PER_LEVEL.get() * holyProtectionLevel)),
                        AttributeModifier.Operation.ADDITION
                ));
            }
        }
    }

    /**
     * Handles the logic for the All Magic enchantment.
     * Converts health into damage based on the number of equipped "all magic" items.
     * @param player The player whose armor is being checked.
     */
    private static void handleAllMagic(Player player) {
        // Calculate total health penalty and damage boost from all magic enchantments
        int totalHealthPenalty = 0;
        // Each stack with the enchantment contributes −(base + per-level × level) health and
        // +(base + per-level × level) damage: pieces at levels 1 and 2, with base 2 and 1 per
        // level, give −7 health.
        double totalDamageBoost = 0.0;

        for (ItemStack stack : player.m_6168_()) {
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.ALL_MAGIC.get(), stack);
            // Level 0 skips the stack; any other level falls to the default branch.
            switch (level) {
                case 0:
                    break;
                default:
                    totalHealthPenalty -= (ModEnchantmentConfig.ALL_MAGIC_BASE_HEALTH_PENALTY.get() + ModEnchantmentConfig.ALL_MAGIC_HEALTH_PENALTY_PER_LEVEL.get() * level);
                    totalDamageBoost += ModEnchantmentConfig.ALL_MAGIC_BASE_DAMAGE_BOOST.get() + ModEnchantmentConfig.ALL_MAGIC_DAMAGE_BOOST_PER_LEVEL.get() * level;
                    break;
            }
        }

        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        AttributeInstance attackDamage = player.m_21051_(Attributes.f_22281_);
        // The ids are parsed from fixed strings on each call, so every call removes and re-adds
        // the same two modifiers.
        UUID healthModifierUUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345679");
        UUID damageModifierUUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345680");

        if (maxHealth != null) {
            maxHealth.m_22120_(healthModifierUUID);
        }
        if (attackDamage != null) {
            attackDamage.m_22120_(damageModifierUUID);
        }

        // Re-added only when one of the totals is nonzero; both modifiers are removed
        // unconditionally above.
        if (totalHealthPenalty < 0 || totalDamageBoost > 0) {
            if (maxHealth != null) {
                AttributeModifier currentHealthModifier = new AttributeModifier(
                        healthModifierUUID,
                        "mme.all_magic_health",
                        totalHealthPenalty,
                        AttributeModifier.Operation.ADDITION
                );
                maxHealth.m_22118_(currentHealthModifier);
            }

            if (attackDamage != null) {
                AttributeModifier currentDamageModifier = new AttributeModifier(
                        damageModifierUUID,
                        "mme.all_magic_damage",
                        totalDamageBoost,
                        AttributeModifier.Operation.ADDITION
                );
                attackDamage.m_22118_(currentDamageModifier);
            }
        }
    }

    /**
     * Sanction multiplies damage against targets above half their m_21233_; judgment covers the
     * rest, so the two never both apply to the same hit.
     */
    private static void handleSanction(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SANCTION.get(), weapon);
            if (level > 0) {
                // Check if target has more than 50% health
                if (event.getEntity().m_21223_() > event.getEntity().m_21233_() / 2) {
                    // Multiplier is base + (level − 1) × per-level: 1.2 + 0.1 × 2 = 1.4 at level
                    // 3.
                    float baseMultiplier = (float) ModEnchantmentConfig.SANCTION_BASE_MULTIPLIER.get().doubleValue();
                    float perLevel = (float) ModEnchantmentConfig.SANCTION_MULTIPLIER_PER_LEVEL.get().doubleValue();
                    float multiplier = baseMultiplier + (level - 1) * perLevel;
                    event.setAmount(event.getAmount() * multiplier);
                }
            }
        }
    }

    /**
     * Judgment applies at or below half of m_21233_, checked against the health before this hit
     * lands.
     */
    private static void handleJudgment(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.JUDGMENT.get(), weapon);
            if (level > 0) {
                // Condition: Target's HP is less than or equal to 50% of Max HP
                if (event.getEntity().m_21223_() <= event.getEntity().m_21233_() / 2) {
                    float base = (float) ModEnchantmentConfig.JUDGMENT_BASE_MULTIPLIER.get().doubleValue();
                    float perLevel = (float) ModEnchantmentConfig.JUDGMENT_MULTIPLIER_PER_LEVEL.get().doubleValue();
                    // Same form as sanction: base + (level − 1) × per-level, which multiplies the
                    // current amount.
                    float multiplier = base + (level - 1) * perLevel;
                    event.setAmount(event.getAmount() * multiplier);
                }
            }

        }
    }

    /**
     * Legacy durability tracking: for each stack with LEGACY in a slot passing m_254934_, compares
     * its m_41773_ with the baseline from the previous tick and hands increases or threshold hits
     * to handleLegacyEffect.
     */
    @SubscribeEvent
    public static void onPlayerDamaged(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            Map<Integer, Integer> changes = new HashMap<>();
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                // Only slots that pass m_254934_ are scanned.
                if (slot.m_254934_()) {
                    ItemStack stack = player.m_6844_(slot);
                    if (!stack.m_41619_()) {
                        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.LEGACY.get(), stack);
                        if (enchantLevel > 0) {
                            // Stacks are keyed by identity hash, matching the keys that
                            // onLivingDamage and handleLegacyEffect use.
                            int stackHash = System.identityHashCode(stack);
                            int currentDurability = stack.m_41773_();
                            // With no baseline yet, the current value counts as the baseline, so
                            // the first observation triggers nothing unless it is at the
                            // threshold.
                            int lastDurability = legacyDurabilityMap.computeIfAbsent(player.m_20148_(), k -> new HashMap<>())
                                    .getOrDefault(stackHash, currentDurability);

                            // The raw current value is recorded before handleLegacyEffect may
                            // change the stack.
                            changes.put(stackHash, currentDurability);

                            int maxDurability = stack.m_41776_();
                            // Triggers at the threshold m_41776_ − 1 or whenever the value rose
                            // since the baseline.
                            if (currentDurability >= maxDurability - 1 || currentDurability > lastDurability) {
                                handleLegacyEffect(player, stack, currentDurability, lastDurability, maxDurability);
                            }
                        }
                    }
                }
            }
            // The player's pending map is replaced as a whole by the values gathered here;
            // onPlayerTick moves it into legacyDurabilityMap on the next END tick.
            pendingDurabilityChanges.put(player.m_20148_(), changes);
        }
    }

    /**
     * Either resets a stack at the threshold and adds a LegacyStacks, or doubles an increase in
     * m_41773_, capped just below the maximum.
     */
    private static void handleLegacyEffect(Player player, ItemStack stack, int currentDura, int lastDura, int maxDura) {
        CompoundTag tag = stack.m_41784_();
        int stackHash = System.identityHashCode(stack);

        // At the threshold the value is set to 0 and the counter goes up by one.
        if (currentDura >= maxDura - 1) {
            stack.m_41721_(0);

            int stacks = tag.m_128451_("LegacyStacks") + 1;
            tag.m_128405_("LegacyStacks", stacks);
            stack.m_41751_(tag);

            pendingDurabilityChanges.computeIfAbsent(player.m_20148_(), k -> new HashMap<>())
                    .put(stackHash, 0);

        } else if (currentDura > lastDura) {
            // The rise since the baseline is applied again: a baseline of 100 and a current 110
            // give 120.
            int damageTaken = currentDura - lastDura;
            // Capped at m_41776_ − 1: with a maximum of 250, a baseline of 240 and a current 246,
            // the result 252 is capped to 249.
            int newDurability = Math.min(currentDura + damageTaken, maxDura - 1);

            stack.m_41721_(newDurability);

            if (newDurability >= maxDura - 1) {
                // Reaching the cap recurses into the threshold branch, so the stack is reset to 0
                // in the same call.
                handleLegacyEffect(player, stack, newDurability, lastDura, maxDura);
            } else {
                pendingDurabilityChanges.computeIfAbsent(player.m_20148_(), k -> new HashMap<>())
                        .put(stackHash, newDurability);
            }
        }
    }

    /**
     * Sums LegacyStacks over the tagged stacks from m_6168_ and rebuilds one ADDITION max-health
     * modifier of sum × LEGACY_HEALTH_PER_STACK.
     */
    private static void updateHealthBonus(Player player) {
        int totalStacks = 0;
        for (ItemStack stack : player.m_6168_()) {
            if (!stack.m_41619_() && stack.m_41783_() != null) {
                totalStacks += stack.m_41783_().m_128451_("LegacyStacks");
            }
        }

        AttributeInstance healthAttr = player.m_21051_(Attributes.f_22276_);
        if (healthAttr == null) return;

        // Always removed first; a sum of 0 leaves no modifier.
        healthAttr.m_22120_(LEGACY_HEALTH_UUID);

        if (totalStacks > 0) {
            AttributeModifier modifier = new AttributeModifier(
                    LEGACY_HEALTH_UUID,
                    "legacy_health_boost",
                    totalStacks * ModEnchantmentConfig.LEGACY_HEALTH_PER_STACK.get(),
                    AttributeModifier.Operation.ADDITION
            );
            healthAttr.m_22118_(modifier);
        }
    }

    /**
     * A separate LivingHurtEvent listener at default priority that only runs the vengeance check.
     */
    @SubscribeEvent
    public static void onPlayerHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        handleVengeance(event);
    }

    private static void handleVengeance(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        // Vengeance triggers on a hit whose amount is at least the player's current health, with
        // the m_5776_ check false.
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            // The amount compared is the value at this listener, before any listener that runs
            // after it changes the amount.
            if (event.getAmount() >= player.m_21223_()) {
                ItemStack chestplate = player.m_150109_().m_36052_(2);
                int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.VENGEANCE.get(), chestplate);

                // Reads the stack from m_36052_(2) and requires it to have no active cooldown on
                // its item.
                if (level > 0 && !player.m_36335_().m_41519_(chestplate.m_41720_())) {
                    // The amount is set to 0 instead of cancelling, so other listeners still see
                    // the event.
                    event.setAmount(0.0F); // Negate fatal damage

                    // Effects
                    float healAmount = (float) (ModEnchantmentConfig.VENGEANCE_BASE_HEAL.get() + (level * ModEnchantmentConfig.VENGEANCE_HEAL_PER_LEVEL.get()));
                    // Heal is base + level × per-level, added to the current health.
                    player.m_21153_(player.m_21223_() + healAmount);
                    ((ServerLevel) player.m_9236_()).m_8767_(
                            ParticleTypes.f_123812_,
                            player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(),
                            0, 1.0 * level, 1.0 * level, 1.0 * level, 1.0
                    );
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 1.2F);

                    // AOE
                    float damage = (float) (ModEnchantmentConfig.VENGEANCE_BASE_DAMAGE.get() + (level * ModEnchantmentConfig.VENGEANCE_DAMAGE_PER_LEVEL.get()));
                    // AoE radius is VENGEANCE_BASE_RADIUS + level; each living entity in it except
                    // the player takes base + level × per-level damage.
                    double radius = ModEnchantmentConfig.VENGEANCE_BASE_RADIUS.get() + level;
                    player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(radius), e -> e != player)
                            .forEach(target -> {
                                target.m_6469_(player.m_269291_().m_269425_(), damage);
                                // Knockback strength is 1 + 0.5 × level, toward the direction
                                // passed by m_147240_ from the player's and target's x and z.
                                target.m_147240_(1.0 + (level * 0.5), player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_());
                            });

                    // Durability and cooldown only apply to damageable chestplates
                    if (chestplate.m_41763_()) {
                        // Durability cost is base + level × per-level, applied only to stacks that
                        // pass m_41763_.
                        int durabilityCost = ModEnchantmentConfig.VENGEANCE_BASE_DURABILITY_COST.get() + (level * ModEnchantmentConfig.VENGEANCE_DURABILITY_PER_LEVEL.get());
                        chestplate.m_41622_(durabilityCost, player, p -> p.m_21166_(EquipmentSlot.CHEST));

                        // Cooldown
                        int cooldown = (int) (ModEnchantmentConfig.VENGEANCE_COOLDOWN.get() * 20);
                        // Cooldown in ticks is seconds × 20: 30 seconds gives 600. A chestplate
                        // that fails m_41763_ gets no cooldown, so it can trigger on every lethal
                        // hit.
                        player.m_36335_().m_41524_(chestplate.m_41720_(), cooldown);
                    }
                }
            }
        }
    }

    /**
     * Shield reflect: when a block succeeds, it heals the player and pushes every nearby living
     * entity away, all scaled by the level.
     */
    private static void handleShieldReflect(net.minecraftforge.event.entity.living.ShieldBlockEvent event) {
        if (event.getEntity() instanceof Player player) {
            ItemStack shield = player.m_21211_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SHIELD_REFLECT.get(), shield);

            if (level > 0) {
                // Heal player
                float healAmount = level * ModEnchantmentConfig.SHIELD_REFLECT_HEAL_AMOUNT.get().floatValue();
                // Heal is level × SHIELD_REFLECT_HEAL_AMOUNT: level 2 at 1.5 gives 3.
                player.m_5634_(healAmount);

                // Knockback nearby enemies
                double radius = level * ModEnchantmentConfig.SHIELD_REFLECT_RADIUS.get();
                // Radius and both knockback parts scale linearly with the level, so level 2
                // doubles each of them.
                double horizontalKnock = level * ModEnchantmentConfig.SHIELD_REFLECT_HORIZONTAL_KNOCKBACK.get();
                double verticalKnock = level * ModEnchantmentConfig.SHIELD_REFLECT_VERTICAL_KNOCKBACK.get();

                player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(radius),
                        e -> e != player).forEach(entity -> {
                    // Calculate direction away from player
                    Vec3 direction = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_();

                    // Apply knockback
                    entity.m_5997_(direction.f_82479_ * horizontalKnock,
                            verticalKnock,
                            direction.f_82481_ * horizontalKnock);
                });
            }
        }
    }

    /**
     * Mercy scales damage by the attacking player's own m_21233_: each stack from m_6168_
     * contributes m_21233_ × per-level × its level.
     */
    private static void handleMercy(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            float bonus = 0.0F;
            float bonusPerLevel = ModEnchantmentConfig.MERCY_DAMAGE_BONUS_PER_LEVEL.get().floatValue(); // Get from config

            for (ItemStack stack : player.m_6168_()) {
                int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.MERCY.get(), stack);
                // Example: m_21233_ of 20, 0.01 per level and a single level-2 stack give 0.4.
                bonus += player.m_21233_() * bonusPerLevel * level;
            }

            if (bonus > 0) {
                // Applied as amount × (1 + bonus): with a bonus of 0.4, 10 becomes 14.
                event.setAmount(event.getAmount() * (1 + bonus));
            }
        }
    }

    /**
     * Supremacy on the stack from m_36052_(3): adds a flat knockback-resistance modifier and, when
     * enabled in config, strips every HARMFUL effect each tick.
     */
    private static void handleSupremacy(Player player) {
        // Knockback resistance for helmets
        ItemStack helmet = player.m_150109_().m_36052_(3);
        // The level is read once and used both for the knockback modifier and for the
        // effect-immunity check.
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SUPREMACY.get(), helmet);

        AttributeInstance knockbackAttr = player.m_21051_(Attributes.f_22278_);
        if (knockbackAttr != null) {
            // Always removed first, so removing the item clears the resistance on the next tick.
            knockbackAttr.m_22120_(SUPREMACY_KNOCKBACK_UUID);

            if (level > 0) {
                double resistance = ModEnchantmentConfig.SUPREMACY_KNOCKBACK_RESISTANCE.get();
                knockbackAttr.m_22118_(new AttributeModifier(
                        SUPREMACY_KNOCKBACK_UUID,
                        "supremacy_knockback",
                        resistance,
                        AttributeModifier.Operation.ADDITION
                ));
            }
        }

        // Effect immunity (if enabled in config)
        if (level > 0 && ModEnchantmentConfig.SUPREMACY_IMMUNITY_ENABLED.get()) {
            // The harmful effects are collected into a list before removal, so the active-effect
            // collection is not changed while it is being streamed.
            player.m_21220_().stream()
                    .filter(effect -> effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL)
                    .map(MobEffectInstance::m_19544_)
                    .collect(Collectors.toList())
                    .forEach(player::m_21195_);
        }
    }
}
