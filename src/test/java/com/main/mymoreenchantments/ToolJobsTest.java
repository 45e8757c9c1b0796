/*
 * Runs the mod's tool enchantments and special tools in a live game supplied by GameTest. A test
 * sets any random chance it relies on to 1.0 so the roll cannot miss, then places blocks or spawns
 * mobs near the player. It equips the item with hold and acts through player.f_8941_, a
 * right-click or an interaction. Results are read back from the world: item stacks via drops, orbs
 * via all, effect levels via amplifier, and wear, tags and chat lines on the stack and the player.
 * Where a feature picks between outcomes at random, the assertion accepts each allowed outcome.
 */
package com.main.mymoreenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.mymoreenchantments.buff.ModEffects;
import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ToolJobsTest extends GameTest {

    /**
     * Returns the very stack it equips, so the test can read its wear and tags after the game has
     * used it.
     */
    private ItemStack hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /**
     * Uses the main-hand item on the top face of pos, aiming at the block's centre, the path a
     * player's right-click on a block takes.
     */
    private void rightClickBlock(BlockPos pos) {
        player.f_8941_.useItemOn(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /**
     * Gathers the stacks of every item entity in the level; tests mostly compare sizes and
     * contents, so order matters only where an index is read.
     */
    private List<ItemStack> drops() {
        return all(ItemEntity.class).stream().map(ItemEntity::getItem).toList();
    }

    /**
     * Fails with a message naming the effect and the entity when the effect is missing, instead of
     * a null pointer later; the returned amplifier is 0-based, so 2 means level III.
     */
    private static int amplifier(LivingEntity entity, MobEffect effect) {
        MobEffectInstance instance = entity.m_21124_(effect);
        assertNotNull(instance, effect + " on " + entity);
        return instance.m_19564_();
    }

    @Test
    void husbandryHoeGrowsBoneMealFromGrass() {
        // Chance 1.0 removes the roll; at level 3 one stack of 3 must appear at (2.5, 1.0, 0.5),
        // the centre of the top face of the grass block at y 0.
        ModEnchantmentConfig.HUSBANDRY_BASE_CHANCE.set(1.0);
        BlockPos grass = new BlockPos(2, 0, 0);
        level.m_46597_(grass, Blocks.f_50440_.m_49966_());
        hold(enchanted(new HoeItem(Tiers.IRON, -2, -1.0F, new Item.Properties()), MyMoreEnchantments.HUSBANDRY.get(), 3));
        rightClickBlock(grass);
        ItemEntity boneMeal = all(ItemEntity.class).get(0);
        assertTrue(boneMeal.getItem().is(Items.f_42499_));
        assertEquals(3, boneMeal.getItem().m_41613_());
        assertEquals(new Vec3(2.5, 1.0, 0.5), boneMeal.m_20182_());
    }

    @Test
    void prospectingShovelDigsUpAnOre() {
        // The shovel still breaks the dirt normally, so one drop is the dirt itself and the only
        // other drop must be a single item from the ore list below.
        ModEnchantmentConfig.PROSPECTING_BASE_CHANCE.set(1.0);
        BlockPos dirt = new BlockPos(2, 1, 0);
        level.m_46597_(dirt, Blocks.f_50493_.m_49966_());
        hold(enchanted(new ShovelItem(Tiers.IRON, 1.5F, -3.0F, new Item.Properties()), MyMoreEnchantments.PROSPECTING.get(), 1));
        assertTrue(player.f_8941_.destroyBlock(dirt));
        List<Item> ores = List.of(Items.f_42413_, Items.f_151051_, Items.f_151049_, Items.f_151050_, Items.f_42451_,
                Items.f_42484_, Items.f_42692_, Items.f_42616_, Items.f_42534_, Items.f_42461_, Items.f_42415_, Items.f_42419_);
        List<ItemStack> drops = drops();
        assertEquals(2, drops.size());
        assertTrue(drops.stream().anyMatch(s -> s.is(Blocks.f_50493_.asItem())));
        assertTrue(drops.stream().anyMatch(s -> ores.contains(s.m_41720_())));
    }

    @Test
    void chainMiningPickaxeBreaksTheWholeCube() {
        BlockPos centre = new BlockPos(6, 3, 6);
        BlockPos.m_121990_(centre.m_7918_(-1, -1, -1), centre.m_7918_(1, 1, 1))
                .forEach(pos -> level.m_46597_(pos, Blocks.STONE.m_49966_()));
        ItemStack pickaxe = hold(enchanted(new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()),
                MyMoreEnchantments.CHAIN_MINING.get(), 1));
        // destroyBlock returns false here even though the break goes through, because the
        // enchantment handles the centre block itself; the test then requires all 27 cube
        // positions cleared and 27 single stone drops.
        assertFalse(player.f_8941_.destroyBlock(centre));
        assertTrue(BlockPos.m_121990_(centre.m_7918_(-1, -1, -1), centre.m_7918_(1, 1, 1)).allMatch(level::m_46859_));
        List<ItemStack> drops = drops();
        assertEquals(27, drops.size());
        assertTrue(drops.stream().allMatch(s -> s.is(Blocks.STONE.asItem()) && s.m_41613_() == 1));
        // Either outcome is accepted: no wear at all, or one point for each of the 27 blocks.
        assertTrue(pickaxe.m_41773_() == 0 || pickaxe.m_41773_() == 27, "wear " + pickaxe.m_41773_());
    }

    @Test
    void anglersGiftRodGivesExperienceOnACatch() {
        // Retrieving a freshly cast hook counts as a catch; level 2 must give one orb worth 24 to
        // 40, spawned at the player's position.
        ItemStack rod = hold(enchanted(new FishingRodItem(new Item.Properties().m_41503_(64)), MyMoreEnchantments.ANGLERS_GIFT.get(), 2));
        new FishingHook(player, level).retrieve(rod);
        List<ExperienceOrb> orbs = all(ExperienceOrb.class);
        assertEquals(1, orbs.size());
        assertTrue(orbs.get(0).getValue() >= 24 && orbs.get(0).getValue() <= 40, "orb " + orbs.get(0).getValue());
        assertEquals(player.m_20182_(), orbs.get(0).m_20182_());
    }

    @Test
    void pruningShearsTurnASheepIntoExperience() {
        // With the chance at 1.0, one shear must yield exactly one orb of 4 and put 14 points of
        // wear on the shears.
        ModEnchantmentConfig.PRUNING_EXP_CHANCE_BASE.set(1.0);
        Sheep sheep = spawn(EntityType.SHEEP, 2.5, 1, 0.5);
        ItemStack shears = hold(enchanted(Items.f_42574_, MyMoreEnchantments.PRUNING.get(), 1));
        player.interactOn(sheep, InteractionHand.MAIN_HAND);
        List<ExperienceOrb> orbs = all(ExperienceOrb.class);
        assertEquals(1, orbs.size());
        assertEquals(4, orbs.get(0).getValue());
        assertEquals(14, shears.m_41773_());
    }

    @Test
    void hastePickaxeBuffsTheMinerCursesMobsDoublesOresAndShields() {
        // Both values start at 10 so the single stone break can be seen raising each of them by
        // one, to 11.
        player.m_21153_(10.0F);
        player.m_36324_().m_38705_(10);
        // A zombie five blocks along x is within the pickaxe's reach on mobs; after the break it
        // must carry Misery at amplifier 1 and the f_19597_ effect at amplifier 2.
        Zombie zombie = spawn(EntityType.ZOMBIE, 5.5, 1, 0.5);
        ItemStack pickaxe = hold(new ItemStack(ModItems.HASTE_PICKAXE.get()));
        BlockPos stone = new BlockPos(3, 1, 0);
        level.m_46597_(stone, Blocks.STONE.m_49966_());
        assertTrue(player.f_8941_.destroyBlock(stone));
        assertEquals(2, amplifier(player, MobEffects.f_19598_));
        assertEquals(0, amplifier(player, MobEffects.f_19596_));
        assertEquals(11.0F, player.m_21223_());
        assertEquals(11, player.m_36324_().m_38702_());
        assertEquals(1, amplifier(zombie, ModEffects.MISERY.get()));
        assertEquals(2, amplifier(zombie, MobEffects.f_19597_));

        BlockPos ore = new BlockPos(-3, 1, 0);
        level.m_46597_(ore, Blocks.f_49996_.m_49966_());
        // On this block the pickaxe performs the break itself, so destroyBlock returns false; the
        // drop must be a single stack of 2 of that item.
        assertFalse(player.f_8941_.destroyBlock(ore));
        assertTrue(level.m_46859_(ore));
        assertEquals(List.of(2), drops().stream().filter(s -> s.is(Items.f_151050_)).map(ItemStack::m_41613_).toList());

        tick(160); // an unused pickaxe counts its cooldown from game time 0: a new world's first 8 s refuse the shield

        // Wear is read after the mining above, so the first shield use must add exactly one point
        // and the refused second use must add none.
        int wear = pickaxe.m_41773_();
        player.f_8941_.useItem(player, level, pickaxe, InteractionHand.MAIN_HAND);
        MobEffectInstance absorption = player.m_21124_(MobEffects.f_19617_);
        assertEquals(1, absorption.m_19564_());
        assertEquals(80, absorption.m_19557_());
        assertEquals(wear + 1, pickaxe.m_41773_());
        // 20 ticks is one second into the 8-second cooldown, so the refusal message reports 7
        // seconds left.
        tick(20);
        player.f_8941_.useItem(player, level, pickaxe, InteractionHand.MAIN_HAND);
        assertEquals(wear + 1, pickaxe.m_41773_());
        assertEquals("冷却剩余: 7秒", player.getMessages().get(player.getMessages().size() - 1).text().getString());
    }

    @Test
    void peerlessSwordDrinksALavaCauldron() {
        BlockPos cauldron = new BlockPos(2, 1, 0);
        level.m_46597_(cauldron, Blocks.f_152477_.m_49966_());
        ItemStack sword = hold(new ItemStack(ModItems.PEERLESS_SWORD.get()));
        // Starting from wear 20, drinking the lava must leave 12, restoring 8 points, and turn the
        // cauldron into Blocks.f_50256_.
        sword.m_41721_(20);
        rightClickBlock(cauldron);
        assertTrue(level.m_8055_(cauldron).m_60713_(Blocks.f_50256_));
        assertEquals(12, sword.m_41773_());
    }

    @Test
    void enchantLoaderRaisesOneEnchantmentOnTheAnvil() {
        // Slot 0 holds the enchanted sword and slot 1 the loader. The result raises exactly one of
        // the two enchantments by one level, chosen at random, for a cost of 1 and one loader.
        AnvilMenu anvil = new AnvilMenu(1);
        ItemStack sword = new ItemStack(new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
        EnchantmentHelper.m_44865_(Map.of(Enchantments.f_44977_, 2, MyMoreEnchantments.LIFE_STEAL.get(), 1), sword);
        anvil.setItem(0, sword);
        anvil.setItem(1, new ItemStack(ModItems.EnchantLoder.get()));
        Map<?, Integer> levels = EnchantmentHelper.m_44831_(anvil.getResult());
        assertTrue(levels.equals(Map.of(Enchantments.f_44977_, 3, MyMoreEnchantments.LIFE_STEAL.get(), 1))
                || levels.equals(Map.of(Enchantments.f_44977_, 2, MyMoreEnchantments.LIFE_STEAL.get(), 2)), levels.toString());
        assertEquals(1, anvil.getCost());
        assertEquals(1, anvil.getMaterialCost());

        // With the levels the test treats as maxed, 5 and 3, neither enchantment can rise, so the
        // anvil offers an empty result.
        ItemStack maxed = new ItemStack(new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
        EnchantmentHelper.m_44865_(Map.of(Enchantments.f_44977_, 5, MyMoreEnchantments.LIFE_STEAL.get(), 3), maxed);
        anvil.setItem(0, maxed);
        assertTrue(anvil.getResult().m_41619_());
    }

    @Test
    void overamethystSwordEvolvesEveryEleventhKill() {
        ItemStack sword = hold(new ItemStack(ModItems.OVERAMETHYST_SWORD.get()));
        // Starting wear of 100 lets the two evolution outcomes be told apart. Eleven hits add 11,
        // so a repair of 4 leaves 107, while a new enchantment leaves 111.
        sword.m_41721_(100);
        int before = player.getMessages().size();
        // Each one-health zombie dies to a single hit. The seventh kill posts the kill-count line
        // as the first new message, and the eleventh triggers evolution and resets KillCount to 0.
        for (int kill = 1; kill <= 11; kill++) {
            Zombie zombie = spawn(EntityType.ZOMBIE, 1.5, 1, 0.5);
            zombie.m_21153_(1.0F);
            player.m_5706_(zombie);
            assertFalse(zombie.m_6084_());
            if (kill == 7) {
                assertEquals("超越进化 - 已击杀 7 个生物", player.getMessages().get(before).text().getString());
            }
        }
        // Skips the kill-count line at index before, leaving only what the eleventh kill reported.
        List<String> told = player.getMessages().subList(before + 1, player.getMessages().size()).stream()
                .map(m -> m.text().getString()).toList();
        assertEquals(0, sword.m_41783_().m_128451_("KillCount"));
        if (told.get(0).equals("超越进化 - 剑身得到了修复")) {
            assertEquals(List.of("超越进化 - 剑身得到了修复", "恢复了 4 点耐久"), told);
            assertEquals(107, sword.m_41773_());
        } else {
            // Enchantment branch: exactly one enchantment must have been added, taken from
            // EVOLUTION_ENCHANTMENTS, applicable to the sword, and named in the single message.
            Map<Enchantment, Integer> gained = EnchantmentHelper.m_44831_(sword);
            assertEquals(1, gained.size());
            Enchantment added = gained.keySet().iterator().next();
            assertTrue(ModItems.EVOLUTION_ENCHANTMENTS.get().contains(added) && added.m_6081_(sword));
            assertEquals(List.of("超越进化 - 获得新附魔: " + added.m_44700_(1).getString()), told);
            assertEquals(111, sword.m_41773_());
        }
    }
}
