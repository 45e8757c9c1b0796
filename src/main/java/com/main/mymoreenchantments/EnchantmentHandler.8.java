package com.main.mymoreenchantments;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentHandler {

    private static final UUID SUPREMACY_KNOCKBACK_UUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345682");
    private static final UUID HOLY_PROTECTION_HEALTH_UUID;

    private static final UUID LEGACY_HEALTH_UUID;

    private static final Map<UUID, Map<Integer, Integer>> legacyDurabilityMap;
    // Durability values recorded per player and stack while damage is handled.
    private static final Map<UUID, Map<Integer, Integer>> pendingDurabilityChanges;

    private static boolean isSafePosition(Level level, BlockPos pos) {
        BlockState currentBlock = level.m_8055_(pos);
        BlockState belowBlock = level.m_8055_(pos.m_7495_());
        BlockState aboveBlock = level.m_8055_(pos.m_7494_());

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
        int holyProtectionLevel = 0;
        for (ItemStack stack : player.m_6168_()) {
            holyProtectionLevel += EnchantmentHelper.m_44843_(MyMoreEnchantments.HOLY_PROTECTION.get(), stack);
        }

        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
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
        double totalDamageBoost = 0.0;

        for (ItemStack stack : player.m_6168_()) {
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.ALL_MAGIC.get(), stack);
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
        UUID healthModifierUUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345679");
        UUID damageModifierUUID = UUID.fromString("a1b2c3d4-1234-5678-9abc-def012345680");

        if (maxHealth != null) {
            maxHealth.m_22120_(healthModifierUUID);
        }
        if (attackDamage != null) {
            attackDamage.m_22120_(damageModifierUUID);
        }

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

    private static void handleSanction(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SANCTION.get(), weapon);
            if (level > 0) {
                // Check if target has more than 50% health
                if (event.getEntity().m_21223_() > event.getEntity().m_21233_() / 2) {
                    float baseMultiplier = (float) ModEnchantmentConfig.SANCTION_BASE_MULTIPLIER.get().doubleValue();
                    float perLevel = (float) ModEnchantmentConfig.SANCTION_MULTIPLIER_PER_LEVEL.get().doubleValue();
                    float multiplier = baseMultiplier + (level - 1) * perLevel;
                    event.setAmount(event.getAmount() * multiplier);
                }
            }
        }
    }

    private static void handleJudgment(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.JUDGMENT.get(), weapon);
            if (level > 0) {
                // Condition: Target's HP is less than or equal to 50% of Max HP
                if (event.getEntity().m_21223_() <= event.getEntity().m_21233_() / 2) {
                    float base = (float) ModEnchantmentConfig.JUDGMENT_BASE_MULTIPLIER.get().doubleValue();
                    float perLevel = (float) ModEnchantmentConfig.JUDGMENT_MULTIPLIER_PER_LEVEL.get().doubleValue();
                    float multiplier = base + (level - 1) * perLevel;
                    event.setAmount(event.getAmount() * multiplier);
                }
            }

        }
    }

    @SubscribeEvent
    public static void onPlayerDamaged(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            Map<Integer, Integer> changes = new HashMap<>();
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.m_254934_()) {
                    ItemStack stack = player.m_6844_(slot);
                    if (!stack.m_41619_()) {
                        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.LEGACY.get(), stack);
                        if (enchantLevel > 0) {
                            int stackHash = System.identityHashCode(stack);
                            int currentDurability = stack.m_41773_();
                            int lastDurability = legacyDurabilityMap.computeIfAbsent(player.m_20148_(), k -> new HashMap<>())
                                    .getOrDefault(stackHash, currentDurability);

                            changes.put(stackHash, currentDurability);

                            int maxDurability = stack.m_41776_();
                            if (currentDurability >= maxDurability - 1 || currentDurability > lastDurability) {
                                handleLegacyEffect(player, stack, currentDurability, lastDurability, maxDurability);
                            }
                        }
                    }
                }
            }
            pendingDurabilityChanges.put(player.m_20148_(), changes);
        }
    }

    private static void handleLegacyEffect(Player player, ItemStack stack, int currentDura, int lastDura, int maxDura) {
        CompoundTag tag = stack.m_41784_();
        int stackHash = System.identityHashCode(stack);

        if (currentDura >= maxDura - 1) {
            stack.m_41721_(0);

            int stacks = tag.m_128451_("LegacyStacks") + 1;
            tag.m_128405_("LegacyStacks", stacks);
            stack.m_41751_(tag);

            pendingDurabilityChanges.computeIfAbsent(player.m_20148_(), k -> new HashMap<>())
                    .put(stackHash, 0);

        } else if (currentDura > lastDura) {
            int damageTaken = currentDura - lastDura;
            int newDurability = Math.min(currentDura + damageTaken, maxDura - 1);

            stack.m_41721_(newDurability);

            if (newDurability >= maxDura - 1) {
                handleLegacyEffect(player, stack, newDurability, lastDura, maxDura);
            } else {
                pendingDurabilityChanges.computeIfAbsent(player.m_20148_(), k -> new HashMap<>())
                        .put(stackHash, newDurability);
            }
        }
    }

    private static void updateHealthBonus(Player player) {
        int totalStacks = 0;
        for (ItemStack stack : player.m_6168_()) {
            if (!stack.m_41619_() && stack.m_41783_() != null) {
                totalStacks += stack.m_41783_().m_128451_("LegacyStacks");
            }
        }

        AttributeInstance healthAttr = player.m_21051_(Attributes.f_22276_);
        if (healthAttr == null) return;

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

    @SubscribeEvent
    public static void onPlayerHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        handleVengeance(event);
    }

    private static void handleVengeance(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            if (event.getAmount() >= player.m_21223_()) {
                ItemStack chestplate = player.m_150109_().m_36052_(2);
                int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.VENGEANCE.get(), chestplate);

                if (level > 0 && !player.m_36335_().m_41519_(chestplate.m_41720_())) {
                    event.setAmount(0.0F); // Negate fatal damage

                    // Effects
                    float healAmount = (float) (ModEnchantmentConfig.VENGEANCE_BASE_HEAL.get() + (level * ModEnchantmentConfig.VENGEANCE_HEAL_PER_LEVEL.get()));
                    player.m_21153_(player.m_21223_() + healAmount);
                    player.m_9236_().m_7106_(
                            ParticleTypes.f_123812_,
                            player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(),
                            1.0 * level, 1.0 * level, 1.0 * level
                    );
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 1.2F);

                    // AOE
                    float damage = (float) (ModEnchantmentConfig.VENGEANCE_BASE_DAMAGE.get() + (level * ModEnchantmentConfig.VENGEANCE_DAMAGE_PER_LEVEL.get()));
                    double radius = ModEnchantmentConfig.VENGEANCE_BASE_RADIUS.get() + level;
                    player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(radius), e -> e != player)
                            .forEach(target -> {
                                target.m_6469_(player.m_269291_().m_269425_(), damage);
                                target.m_147240_(1.0 + (level * 0.5), player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_());
                            });

                    // Durability and cooldown only apply to damageable chestplates
                    if (chestplate.m_41763_()) {
                        int durabilityCost = ModEnchantmentConfig.VENGEANCE_BASE_DURABILITY_COST.get() + (level * ModEnchantmentConfig.VENGEANCE_DURABILITY_PER_LEVEL.get());
                        chestplate.m_41622_(durabilityCost, player, p -> p.m_21166_(EquipmentSlot.CHEST));

                        // Cooldown
                        int cooldown = (int) (ModEnchantmentConfig.VENGEANCE_COOLDOWN.get() * 20);
                        player.m_36335_().m_41524_(chestplate.m_41720_(), cooldown);
                    }
                }
            }
        }
    }

    private static void handleShieldReflect(net.minecraftforge.event.entity.living.ShieldBlockEvent event) {
        if (event.getEntity() instanceof Player player) {
            ItemStack shield = player.m_21211_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SHIELD_REFLECT.get(), shield);

            if (level > 0) {
                // Heal player
                float healAmount = level * ModEnchantmentConfig.SHIELD_REFLECT_HEAL_AMOUNT.get().floatValue();
                player.m_5634_(healAmount);

                // Knockback nearby enemies
                double radius = level * ModEnchantmentConfig.SHIELD_REFLECT_RADIUS.get();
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

    private static void handleMercy(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            float bonus = 0.0F;
            float bonusPerLevel = ModEnchantmentConfig.MERCY_DAMAGE_BONUS_PER_LEVEL.get().floatValue(); // Get from config

            for (ItemStack stack : player.m_6168_()) {
                int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.MERCY.get(), stack);
                bonus += player.m_21233_() * bonusPerLevel * level;
            }

            if (bonus > 0) {
                event.setAmount(event.getAmount() * (1 + bonus));
            }
        }
    }

    private static void handleSupremacy(Player player) {
        // Knockback resistance for helmets
        ItemStack helmet = player.m_150109_().m_36052_(3);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SUPREMACY.get(), helmet);

        AttributeInstance knockbackAttr = player.m_21051_(Attributes.f_22278_);
        if (knockbackAttr != null) {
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
            player.m_21220_().stream()
                    .filter(effect -> effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL)
                    .map(MobEffectInstance::m_19544_)
                    .collect(Collectors.toList())
                    .forEach(player::m_21195_);
        }
    }

}
