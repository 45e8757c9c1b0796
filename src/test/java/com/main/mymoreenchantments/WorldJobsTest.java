/*
 * Checks the mod's changes to vanilla mobs, effects, loot tables, the lodestone compass and
 * carried items in a live server world from GameTest. Tests force random triggers with config
 * chances of 1.0, spawn entities at fixed spots, advance time with tick, and assert health,
 * effects, motion, entity counts, loot contents or chat lines. messages drops lines starting with
 * the system prefix, so only a feature's own text is compared. roll draws a loot table once and
 * sums the counts per item. The sniffer test must reload the server's loot data after changing
 * chances before rolling.
 */
package com.main.mymoreenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.mymoreenchantments.buff.ModEffects;
import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class WorldJobsTest extends GameTest {

    /**
     * Uses the level's generic damage source, so no attacking entity is involved.
     */
    private void hurt(LivingEntity entity, float amount) {
        entity.m_6469_(level.m_269111_().generic(), amount);
    }

    private void holdSword(int damage) {
        // An iron sword hits for the tier's 2 plus the given value plus the player's own 1, so
        // subtracting 3 makes the blow deal exactly damage; holdSword(50) builds 47 + 2 + 1.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new SwordItem(Tiers.IRON, damage - 3, -2.4F, new Item.Properties())));
    }

    private List<String> messages(ServerPlayer who) {
        return who.getMessages().stream().map(m -> m.text().getString()).filter(s -> !s.startsWith("§6[系统]")).toList();
    }

    @Test
    void awfulWindPushesAgainstTheLook() {
        // Yaw 90 faces -x; after one tick the wind must push the zombie +0.3 along x with no z
        // motion, against its look.
        Zombie zombie = spawn(EntityType.ZOMBIE, 3.5, 1, 3.5);
        zombie.setYRot(90);
        zombie.m_7292_(new MobEffectInstance(ModEffects.AWFUL_WIND.get(), 100, 0));
        tick(1);
        assertEquals(0.3, zombie.m_20184_().f_82479_, 1e-7);
        assertEquals(0.0, zombie.m_20184_().f_82481_, 1e-7);
    }

    @Test
    void miracleStarlightGivesExperienceAndValuableDrops() {
        // At amplifier 1, twenty ticks must give 14 experience; a one-blow kill then drops exactly
        // one stack, whose count must match its item in valuable.
        player.m_7292_(new MobEffectInstance(ModEffects.MIRACLE_STARLIGHT.get(), 400, 1));
        tick(20);
        assertEquals(14, player.totalExperience);
        Zombie zombie = spawn(EntityType.ZOMBIE, 1.5, 1, 0.5);
        holdSword(50);
        player.m_5706_(zombie);
        assertFalse(zombie.m_6084_());
        Map<Item, Integer> valuable = Map.of(Items.f_42534_, 6, Items.f_42417_, 14, Items.f_42415_, 4, Items.f_42419_, 2);
        List<ItemStack> drops = all(ItemEntity.class).stream().map(ItemEntity::getItem).toList();
        assertEquals(1, drops.size());
        assertEquals(valuable.get(drops.get(0).m_41720_()), drops.get(0).m_41613_());
    }

    @Test
    void evokerShrugsOffALethalBlow() {
        // Hurting the evoker by 14 first leaves it at 10 of its 24, so the 50 blow is lethal; with
        // chance 1.0 it survives at 22.
        ModEnchantmentConfig.EVOKER_IMMUNITY_TRIGGER_CHANCE.set(1.0);
        Evoker evoker = spawn(EntityType.EVOKER, 1.5, 1, 0.5);
        hurt(evoker, 14);
        holdSword(50);
        player.m_5706_(evoker);
        assertTrue(evoker.m_6084_());
        assertEquals(22, evoker.m_21223_());
    }

    @Test
    void snowGolemSnowballsHurtAndSlow() {
        ModEnchantmentConfig.SNOW_GOLEM_TRIGGER_CHANCE.set(1.0);
        // The snowball leaves the golem at z 5.5 moving 1 along +z and reaches the zombie at z 8.5
        // within 3 ticks; it must deal 2 and apply two effects for 40 ticks each.
        SnowGolem golem = spawn(EntityType.SNOW_GOLEM, 0.5, 1, 5.5);
        Zombie zombie = spawn(EntityType.ZOMBIE, 0.5, 1, 8.5);
        Snowball snowball = new Snowball(level, golem);
        snowball.m_20334_(0, 0, 1);
        level.m_7967_(snowball);
        tick(3);
        assertEquals(18, zombie.m_21223_());
        assertEquals(40, zombie.m_21124_(MobEffects.f_19613_).m_19557_());
        assertEquals(40, zombie.m_21124_(MobEffects.f_19597_).m_19557_());
    }

    @Test
    void endermanSendsItsVictimAway() {
        ModEnchantmentConfig.ENDERMAN_TELEPORT_TRIGGER_CHANCE.set(1.0);
        EnderMan enderman = spawn(EntityType.ENDERMAN, 1.5, 1, 0.5);
        // The hit must move the player from (0.5, 1, 0.5) by more than 0 and at most 13 blocks,
        // onto a spot whose block below passes m_280296_ and whose own block passes m_60795_.
        enderman.doHurtTarget(player);
        BlockPos at = player.m_20183_();
        double moved = player.m_20182_().distanceTo(new Vec3(0.5, 1, 0.5));
        assertTrue(moved > 0 && moved <= 13);
        assertTrue(level.m_8055_(at.m_7495_()).m_280296_() && level.m_8055_(at).m_60795_());

        // walls two blocks high on every third row: the victim lands clear of them
        for (int x = -24; x <= 24; x++) {
            for (int z = -23; z <= 24; z += 3) {
                level.m_46597_(new BlockPos(x, 1, z), Blocks.STONE.m_49966_());
                level.m_46597_(new BlockPos(x, 2, z), Blocks.STONE.m_49966_());
            }
        }
        // Each of ten teleports from the same start must leave the player's box passing m_45756_;
        // the failure message names where it landed.
        for (int i = 0; i < 10; i++) {
            player.m_6034_(0.5, 1, 0.5);
            enderman.doHurtTarget(player);
            assertTrue(level.m_45756_(player, player.m_20191_()), "inside a wall at " + player.m_20182_());
        }
    }

    @Test
    void witchPotionStartsOneVolley() {
        ModEnchantmentConfig.WITCH_POTION_TRIGGER_CHANCE.set(1.0);
        // A 25x25 stone layer at y 8 sits above the witch. After one tick exactly four potions
        // must exist, all owned by the witch, each a different one of the four listed, and none
        // may remain 40 ticks later.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_46597_(new BlockPos(x, 8, z), Blocks.STONE.m_49966_());
            }
        }
        Witch witch = spawn(EntityType.WITCH, 0.5, 1, 0.5);
        ThrownPotion potion = new ThrownPotion(level, witch);
        potion.m_20334_(0, -1, 0);
        level.m_7967_(potion);
        tick(1);
        List<ThrownPotion> volley = all(ThrownPotion.class);
        assertEquals(4, volley.size());
        assertTrue(volley.stream().allMatch(p -> p.m_19749_() == witch));
        assertEquals(Set.of(Potions.f_43585_, Potions.f_43594_, Potions.f_43616_, Potions.f_43583_),
                volley.stream().map(p -> PotionUtils.getPotion(p.getItem())).collect(Collectors.toSet()));
        tick(40);
        assertTrue(all(ThrownPotion.class).isEmpty());
    }

    @Test
    void vexBecomesAllayAndAllayHeals() {
        // The named vex is hurt from 14 to 10 and given f_19613_. One tick later it must be gone,
        // and an Allay with health 10 and the name Bob stands in the level. Over 240 ticks the
        // player, hurt to 14, must reach 16 and gain 1 experience.
        Vex vex = spawn(EntityType.VEX, 5.5, 1, 0.5);
        vex.m_6593_(net.minecraft.network.chat.Component.m_237113_("Bob"));
        hurt(vex, 4);
        hurt(player, 6);
        vex.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200));
        tick(1);
        assertFalse(vex.m_6084_());
        Allay allay = all(Allay.class).get(0);
        assertEquals(10, allay.m_21223_());
        assertEquals("Bob", allay.m_7770_().getString());
        tick(240);
        assertEquals(16, player.m_21223_());
        assertEquals(1, player.totalExperience);
    }

    @Test
    void snifferLootTables() {
        ModEnchantmentConfig.SNIFFER_EXP_BOTTLE_CHANCE.set(1.0);
        ModEnchantmentConfig.SNIFFER_SPECTRAL_ARROW_CHANCE.set(1.0);
        ModEnchantmentConfig.SNIFFER_ENCHANTED_GOLDEN_APPLE_CHANCE.set(1.0);
        ModEnchantmentConfig.SNIFFER_EGG_CHANCE.set(1.0);
        // Reloading rebuilds the loot tables from the new chances; without it the roll would use
        // the tables as they were first loaded.
        game.server.m_278653_().reload();
        Map<Item, Integer> dug = roll(BuiltInLootTables.f_283841_);
        assertEquals(4, dug.size());
        assertTrue(dug.get(Items.f_42612_) >= 2 && dug.get(Items.f_42612_) <= 4);
        assertTrue(dug.get(Items.f_42737_) >= 4 && dug.get(Items.f_42737_) <= 6);
        assertTrue(dug.get(Items.f_42437_) >= 1 && dug.get(Items.f_42437_) <= 2);
        assertEquals(1, dug.get(Items.f_276468_));
        assertEquals(Map.of(Items.f_151016_, 1), roll(new ResourceLocation("minecraft", "entities/sniffer")));
    }

    private Map<Item, Integer> roll(ResourceLocation table) {
        // Parameters carry only the level and the f_81415_ set. Equal items are merged by summing
        // counts, so two stacks of one item become a single entry.
        LootParams params = new LootParams.Builder(level).m_287235_(LootContextParamSets.f_81415_);
        return game.server.m_278653_().m_278676_(table).m_287195_(params).stream()
                .collect(Collectors.toMap(ItemStack::m_41720_, ItemStack::m_41613_, Integer::sum));
    }

    @Test
    void glowingBurnsTheUndeadOnly() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 3.5, 1, 0.5);
        LivingEntity pig = spawn(EntityType.PIG, -3.5, 1, 0.5);
        // Both mobs get f_19619_ from the player for 200 ticks. After 40 ticks only the zombie has
        // lost 4 health, and the player is its recorded attacker; the pig keeps its 10.
        zombie.m_147207_(new MobEffectInstance(MobEffects.f_19619_, 200), player);
        pig.m_147207_(new MobEffectInstance(MobEffects.f_19619_, 200), player);
        tick(40);
        assertEquals(16, zombie.m_21223_());
        assertSame(player, zombie.getLastHurtByMob());
        assertEquals(10, pig.m_21223_());
    }

    @Test
    void lodestoneCompassTeleports() {
        // The compass points at (50, 0, 0) in the overworld. The first use lands the player at
        // (50.5, 2, 0.5), the second is refused by the 2 min 30 s cooldown, and after moving to
        // Level.f_46429_ the third is refused by the dimension check, each leaving one message in
        // order.
        level.m_46597_(new BlockPos(50, 0, 0), Blocks.STONE.m_49966_());
        ItemStack compass = new ItemStack(Items.f_42522_);
        CompoundTag pos = new CompoundTag();
        pos.m_128405_("X", 50);
        pos.m_128405_("Y", 0);
        pos.m_128405_("Z", 0);
        compass.m_41784_().m_128365_("LodestonePos", pos);
        compass.m_41784_().m_128359_("LodestoneDimension", "minecraft:overworld");
        player.setItemInHand(InteractionHand.MAIN_HAND, compass);
        player.f_8941_.useItem(player, level, compass, InteractionHand.MAIN_HAND);
        assertEquals(new Vec3(50.5, 2, 0.5), player.m_20182_()); // one above the column's first free block
        player.f_8941_.useItem(player, level, compass, InteractionHand.MAIN_HAND);
        player.m_8999_(game.server.m_129880_(Level.f_46429_), 0.5, 64, 0.5, 0, 0);
        player.f_8941_.useItem(player, player.m_9236_(), compass, InteractionHand.MAIN_HAND);
        assertEquals(List.of("§a传送成功！", "§6传送冷却中，剩余时间: 2分30秒", "§c必须在磁石所在维度使用！"), messages(player));
    }

    @Test
    void golemsTakeUpThePlayersTarget() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 0.5, 1, 2.5);
        IronGolem iron = spawn(EntityType.f_20460_, 10.5, 1, 0.5);
        SnowGolem snow = spawn(EntityType.SNOW_GOLEM, -14.5, 1, 0.5);
        // One player attack on the zombie; a tick later both golems, 10 and 15 blocks away, must
        // target it.
        player.m_5706_(zombie);
        tick(1);
        assertSame(zombie, iron.m_5448_());
        assertSame(zombie, snow.m_5448_());
    }

    @Test
    void zombieKillingAVillagerMakesAZombie() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 0.5, 1, 3.5);
        Villager villager = spawn(EntityType.VILLAGER, 1.5, 1, 3.5);
        // The zombie hits until the villager dies; the new zombie must be second in the list and
        // stand exactly where the villager was.
        while (villager.m_6084_()) {
            zombie.doHurtTarget(villager);
        }
        List<Zombie> zombies = all(Zombie.class);
        assertEquals(2, zombies.size());
        assertEquals(villager.m_20182_(), zombies.get(1).m_20182_());
    }

    @Test
    void skeletonSidestepsWhenItShoots() {
        ModEnchantmentConfig.SKELETON_SPEED_TRIGGER_CHANCE.set(1.0);
        Skeleton skeleton = spawn(EntityType.SKELETON, 0.5, 1, 5.5);
        // Adding an arrow owned by the skeleton counts as its shot. The speed attribute gains a
        // MULTIPLY_TOTAL modifier of 2.0, taking 0.25 to 0.75, and the skeleton moves 0.2 up and
        // 0.8 toward -z. The boost lasts exactly 40 ticks.
        level.m_7967_(new Arrow(level, skeleton));
        AttributeModifier bonus = skeleton.m_21051_(Attributes.f_22279_).getModifiers().iterator().next();
        assertEquals(2.0, bonus.getAmount());
        assertEquals(AttributeModifier.Operation.MULTIPLY_TOTAL, bonus.getOperation());
        assertEquals(0.75, skeleton.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(0.2, skeleton.m_20184_().f_82480_, 1e-9);
        assertEquals(-0.8, skeleton.m_20184_().f_82481_, 1e-9);
        tick(39);
        assertEquals(0.75, skeleton.m_21133_(Attributes.f_22279_), 1e-9);
        tick(1);
        assertEquals(0.25, skeleton.m_21133_(Attributes.f_22279_), 1e-9);
    }

    @Test
    void highAltitudeWindCatchesOnlyTheHighPlayer() {
        // Only the player at y 530 may catch the wind, and the loop waits up to 260 ticks for it.
        // Level 20 shows as amplifier 19 for 40 ticks, reported as 2 seconds, while the player at
        // y 100 gets neither effect nor messages over 260 more ticks.
        player.m_6034_(0.5, 530, 0.5);
        ServerPlayer low = game.login(UUID.randomUUID(), "Low");
        low.m_6034_(3.5, 100, 0.5);
        for (int i = 0; i < 260 && !player.m_21023_(ModEffects.AWFUL_WIND.get()); i++) {
            tick(1);
        }
        MobEffectInstance wind = player.m_21124_(ModEffects.AWFUL_WIND.get());
        assertEquals(19, wind.m_19564_());
        assertEquals(40, wind.m_19557_());
        assertEquals(List.of("! 你被高度20级的厄风笼罩！", "效果将持续2秒"), messages(player));
        tick(260);
        assertFalse(low.m_21023_(ModEffects.AWFUL_WIND.get()));
        assertTrue(messages(low).isEmpty());
    }

    @Test
    void deadStarStrikesFiveTimesThenClearsTheWeak() {
        // Eight zombies stand in a row from x -8.5 to 5.5 at z 6.5, each hurt to 16. For 419 ticks
        // nothing happens; at tick 420 one zombie is struck down to 6. After 100 more ticks every
        // survivor is back at 16.
        player.f_36078_ = 2;
        player.m_36356_(new ItemStack(ModItems.DEAD_STAR.get()));
        for (int i = 0; i < 8; i++) {
            hurt(spawn(EntityType.ZOMBIE, -8.5 + 2 * i, 1, 6.5), 4);
        }
        tick(419);
        assertTrue(all(Zombie.class).stream().allMatch(z -> z.m_21223_() == 16));
        tick(1);
        assertEquals(1, all(Zombie.class).stream().filter(z -> z.m_21223_() == 6).count());
        tick(100);
        List<Zombie> left = all(Zombie.class);
        assertTrue(left.stream().allMatch(z -> z.m_21223_() == 16));
        // five strikes of 10, one a second: a zombie struck once (6 left) dies in the final sweep, one struck twice
        // dies at once, so the sweep kills 2 * dead - 5
        int dead = 8 - left.size();
        List<String> told = messages(player);
        assertTrue(told.contains("五芒光辉 - 阶段 5/5"));
        assertEquals("§d五芒星清除了 §c" + (2 * dead - 5) + " §d个低血量生物", told.get(told.size() - 1));
    }

    @Test
    void balanceHeartLengthensTheGoodAndClearsTheBad() {
        // After 141 ticks the f_19596_ effect must have 600 - 141 ticks left plus 100 added, the
        // f_19614_ effect must be gone, and exactly one message reports the change.
        player.m_36356_(new ItemStack(ModItems.BALANCE_HEART.get()));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 600));
        tick(141);
        assertEquals(600 - 141 + 100, player.m_21124_(MobEffects.f_19596_).m_19557_());
        assertNull(player.m_21124_(MobEffects.f_19614_));
        assertEquals(List.of("§e平衡之心§6调整了你的状态 §a↑ §c×"), messages(player));
    }
}
