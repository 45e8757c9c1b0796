package com.main.mymoreenchantments;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentHandler {
    private static final UUID DREAMCATCHER_UUID;
    private static final UUID BERSERK_SPEED_UUID;
    private static final UUID BERSERK_ATTACK_SPEED_UUID;
    private static final Map<UUID, Queue<Long>> BERSERK_BUFF_TIMES;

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
                if (state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_)) {
                    float chance = (float) (ModEnchantmentConfig.HUSBANDRY_BASE_CHANCE.get()
                            + enchantLevel * ModEnchantmentConfig.HUSBANDRY_CHANCE_PER_LEVEL.get());
                    if (player.m_217043_().m_188501_() < chance) {
                        // Only the server spawns the dropped item
                        if (!world.f_46443_) {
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

    private static void handleProspecting(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        ItemStack shovel = player.m_21205_();

        if (shovel.m_41720_() instanceof ShovelItem) {
            int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.PROSPECTING.get(), shovel);
            if (enchantLevel > 0) {
                double baseChance = ModEnchantmentConfig.PROSPECTING_BASE_CHANCE.get()
                        + enchantLevel * ModEnchantmentConfig.PROSPECTING_CHANCE_PER_LEVEL.get();
                int fortuneLevel = EnchantmentHelper.m_44843_(Enchantments.f_44987_, shovel);
                baseChance *= 1.0 + fortuneLevel * ModEnchantmentConfig.PROSPECTING_FORTUNE_MULTIPLIER.get();

                if (player.m_217043_().m_188500_() < baseChance) {
                    ItemStack ore = getRandomOre(player.m_217043_());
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

    public static ItemStack getRandomOre(RandomSource random) {
        // Weighted pick: each threshold closes one item's share of the roll
        double roll = random.m_188500_();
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

    private static void handleChainMining(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        ItemStack pickaxe = player.m_21205_();
        BlockState originalState = event.getState();
        BlockPos originalPos = event.getPos();

        if (pickaxe.m_41720_() instanceof PickaxeItem) {
            int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.CHAIN_MINING.get(), pickaxe);
            if (enchantLevel > 0 && !event.isCanceled()) {
                ServerLevel serverWorld = (ServerLevel) player.m_9236_();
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
                    BlockState state = serverWorld.m_8055_(pos);
                    if (state.m_60713_(originalState.m_60734_())) {
                        Block.m_49881_(state, serverWorld, pos, serverWorld.m_7702_(pos), player, pickaxe);
                        serverWorld.m_46961_(pos, false);
                    }
                });

                int durabilityCost = brokenBlocks * serverWorld.m_213780_().m_188503_(2);
                pickaxe.m_41622_(durabilityCost, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
                event.setCanceled(true);
            }
        }
    }

    private static void handleAnimalAffinity(Player player) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.ANIMAL_AFFINITY.get(), helmet);

        if (level > 0) {
            AABB area = player.m_20191_().m_82400_(
                    ModEnchantmentConfig.ANIMAL_AFFINITY_BASE_RANGE.get()
                            + level * ModEnchantmentConfig.ANIMAL_AFFINITY_RANGE_PER_LEVEL.get()
            );
            List<Animal> animals = player.m_9236_().m_45976_(Animal.class, area);
            for (Animal animal : animals) {
                // Animals without a target walk towards the player
                if (animal.m_5448_() == null) {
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
        if (player.f_19797_ % 10 == 0) {
            ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);
            int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.OCEAN_SERENITY.get(), chestplate);

            if (enchantLevel > 0 && (player.m_20069_() || player.m_9236_().m_46758_(player.m_20183_()))) {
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

    private static void handleDreamcatcher(Player player) {
        ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.DREAMCATCHER.get(), leggings);
        if (enchantLevel > 0 && !player.m_9236_().m_5776_()) {
            CompoundTag tag = leggings.m_41784_();
            long currentWorldTime = player.m_9236_().m_46467_();
            tag.m_128454_("LastSleepTime");
            tag.m_128356_("LastSleepTime", currentWorldTime);
            int stacks = tag.m_128451_("DreamcatcherStacks") + 1;
            tag.m_128405_("DreamcatcherStacks", stacks);
            leggings.m_41751_(tag);
            player.m_8061_(EquipmentSlot.LEGS, leggings.m_41777_());

            AttributeInstance health = player.m_21051_(Attributes.f_22276_);
            if (health != null) {
                health.m_22120_(DREAMCATCHER_UUID);
                AttributeModifier modifier = new AttributeModifier(
                        DREAMCATCHER_UUID,
                        "mme:dreamcatcher_health",
                        stacks * ModEnchantmentConfig.DREAMCATCHER_HEALTH_PER_STACK.get(),
                        AttributeModifier.Operation.ADDITION
                );
                health.m_22125_(modifier);

                if (player instanceof ServerPlayer serverPlayer) {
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

    private static void handleBloomingStep(Player player) {
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.BLOOMING_STEP.get(), boots);

        if (enchantLevel > 0 && player.f_19797_ % ModEnchantmentConfig.BLOOMING_STEP_TRIGGER_INTERVAL.get() == 0) {
            if (player.m_9236_() instanceof ServerLevel serverWorld) {
                BlockPos.m_121990_(
                        player.m_20183_().m_7918_(-1, -1, -1),
                        player.m_20183_().m_7918_(1, 0, 1)
                ).forEach(pos -> {
                    BlockState state = serverWorld.m_8055_(pos);
                    Block targetBlock = state.m_60734_();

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

    private static void addBerserkBuff(Player player) {
        UUID playerId = player.m_20148_();
        long currentTime = player.m_9236_().m_46467_();
        Queue<Long> times = BERSERK_BUFF_TIMES.computeIfAbsent(playerId, k -> new LinkedList<>());
        times.add(currentTime);
    }

    private static void applyBerserkModifiers(Player player, int stacks) {
        int enchantmentLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.BERSERK.get(), player.m_21205_());
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);

        if (speed != null) {
            speed.m_22120_(BERSERK_SPEED_UUID);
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

    private static void handleDetonation(LivingDeathEvent event) {
        if (event.getSource().m_7640_() instanceof AbstractArrow arrow &&
                arrow.m_19749_() instanceof Player player) {
            ItemStack crossbow = player.m_21205_();
            int enchantLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.DETONATION.get(), crossbow);

            if (enchantLevel > 0 && crossbow.m_41720_() instanceof CrossbowItem) {
                ServerLevel serverWorld = (ServerLevel) arrow.m_9236_();
                BlockPos pos = event.getEntity().m_20183_();
                float radius = 4.0F;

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
                float damage = baseDamage + (damagePerLevel * (enchantLevel - 1));

                AABB area = new AABB(
                        pos.m_123341_() - radius,
                        pos.m_123342_() - radius,
                        pos.m_123343_() - radius,
                        pos.m_123341_() + radius,
                        pos.m_123342_() + radius,
                        pos.m_123343_() + radius
                );

                List<LivingEntity> entities = serverWorld.m_6443_(
                        LivingEntity.class,
                        area,
                        e -> e != player && e != event.getEntity()
                );

                for (LivingEntity entity : entities) {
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
}
