/*
 * Checks the limits each enchantment job keeps: which hand or item may carry it, whose blow sets
 * it off, what block or item it accepts, and when it must stay quiet. Items are built on the spot;
 * carrying puts several enchantments on a stack in a fixed order. hold, use and drops stand in for
 * the player's hands, a right-click and the items left on the ground. Where a job is random, its
 * config chance is raised to 1.0 so one action gives a known result. Each test sets cases that
 * must fire beside near misses that must not, and tells them apart by health, experience, effects,
 * cooldowns and drops.
 */
package com.main.mymoreenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: who may set an enchantment off, with what, from where, and when not. */
class RulesTest extends GameTest {
    /** Hits for 10: 1 of the player's own, 9 of the sword's. */
    private static final Item SWORD = new SwordItem(Tiers.IRON, 7, -2.4F, new Item.Properties());
    /**
     * An unenchanted iron chestplate. Tests put an enchantment on a copy of it with enchanted, and
     * the Vengeance case checks its cooldown.
     */
    private static final Item CHEST = new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties());

    /** The stack carrying each enchantment at the level, in the order given. */
    private static ItemStack carrying(ItemStack stack, int level, Enchantment... enchantments) {
        // A LinkedHashMap keeps the enchantments in the order passed, which the horn case needs.
        // There a non-horn enchantment is listed before FEEL_NOW, and all of them share the one
        // level.
        Map<Enchantment, Integer> levels = new LinkedHashMap<>();
        for (Enchantment enchantment : enchantments) {
            levels.put(enchantment, level);
        }
        EnchantmentHelper.m_44865_(levels, stack);
        return stack;
    }

    private void hold(ItemStack main, ItemStack off) {
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        player.setItemInHand(InteractionHand.OFF_HAND, off);
    }

    /** Right-clicks with the stack in the main hand. */
    private void use(ItemStack stack) {
        // The stack is put in the hand before useItem, so the held stack and the used stack are
        // the same object.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.f_8941_.useItem(player, level, stack, InteractionHand.MAIN_HAND);
    }

    private List<ItemStack> drops(Item item) {
        // Each ItemEntity counts once however large its stack is, which is why the husbandry check
        // reads m_41613_ from the stack.
        return level.getAllEntities().stream().filter(ItemEntity.class::isInstance)
                .map(e -> ((ItemEntity) e).getItem()).filter(s -> s.is(item)).toList();
    }

    @Test
    void booksActOnlyFromTheOffhandOnThePlayersBlowsAndHornEnchantmentsOnlyFromAGoatHornOffCooldown() {
        Enchantment lvYao = MyMoreEnchantments.LV_YAO.get();
        Enchantment yueChen = MyMoreEnchantments.YUE_CHEN.get();
        // a writable book in the main hand, a sword carrying the book enchantments in the offhand: neither counts
        for (boolean bookInMainHand : List.of(true, false)) {
            ItemStack carrier = carrying(new ItemStack(bookInMainHand ? Items.f_42614_ : SWORD), 1, lvYao, yueChen,
                    MyMoreEnchantments.RU_MENG.get());
            hold(bookInMainHand ? carrier : ItemStack.f_41583_, bookInMainHand ? ItemStack.f_41583_ : carrier);
            tick(1);
            // In both grips, m_6756_(10) adds 10 to totalExperience. The f_22281_ attribute
            // staying at 1.0 and max health staying at 20 show that none of the three enchantments
            // acted.
            player.m_6756_(10);
            assertEquals(1.0, player.m_21133_(Attributes.f_22281_));
            assertEquals(20f, player.m_21233_());
        }
        // Two plain calls give 10 + 10 = 20, so neither grip added experience.
        assertEquals(20, player.totalExperience);
        // a written book counts as well as a writable one
        hold(ItemStack.f_41583_, carrying(new ItemStack(Items.f_42615_), 1, lvYao));
        player.m_6756_(10);
        // With LV_YAO on the offhand book, one call of 10 lifts the total from 20 to 40, twice the
        // plain amount.
        assertEquals(40, player.totalExperience);

        // Xing Mou answers the player's blows only, not a zombie's blow on the player
        hold(ItemStack.f_41583_, carrying(new ItemStack(Items.f_42614_), 1, MyMoreEnchantments.XING_MOU.get()));
        Zombie zombie = spawn(EntityType.ZOMBIE, 0.5, 1, 1.1); // within the blast had Xing Mou gone off at the player
        zombie.doHurtTarget(player);
        tick(1);
        // The zombie's blow takes the player from 20 to 17, and the zombie stays at 20, so
        // XING_MOU did not answer that blow.
        assertEquals(17f, player.m_21223_());
        assertEquals(20f, zombie.m_21223_());

        // Feel Now clears effects: not from a book, from a horn even after a non-horn enchantment, not while cooling down
        hold(ItemStack.f_41583_, ItemStack.f_41583_);
        Enchantment feelNow = MyMoreEnchantments.FEEL_NOW.get();
        // LV_YAO comes first on the horn, so FEEL_NOW must still be found after a non-horn
        // enchantment.
        ItemStack horn = carrying(InstrumentItem.create(new InstrumentItem(new Item.Properties()), "minecraft:feel_goat_horn"),
                1, lvYao, feelNow);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400));
        use(carrying(new ItemStack(Items.f_42614_), 1, feelNow));
        // The f_19596_ effect survives a use of the book that carries FEEL_NOW.
        assertTrue(player.m_21023_(MobEffects.f_19596_));
        use(horn);
        assertFalse(player.m_21023_(MobEffects.f_19596_));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400));
        tick(99);
        use(horn);
        // The horn clears the effect on its first use. 99 ticks later a second use leaves the new
        // effect in place. One tick more, 100 after the first use, clears it again.
        assertTrue(player.m_21023_(MobEffects.f_19596_));
        tick(1);
        use(horn);
        assertFalse(player.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void weaponEnchantmentsAnswerOnlyThePlayersOwnBlowsAndTimeStopDoesNotFreezeAFrozenMobAgain() {
        // Both chances at 1.0 mean that any sword hit reaching these jobs would certainly crit and
        // freeze.
        ModEnchantmentConfig.CRITICAL_BASE_CHANCE.set(1.0);
        ModEnchantmentConfig.TIME_STOP_STRIKE_BASE_CHANCE.set(1.0);
        player.m_8061_(EquipmentSlot.CHEST, enchanted(CHEST, MyMoreEnchantments.VENT_FURY.get(), 1));
        player.setItemInHand(InteractionHand.MAIN_HAND, carrying(new ItemStack(SWORD), 3, MyMoreEnchantments.LIFE_STEAL.get(),
                MyMoreEnchantments.CRITICAL_STRIKE.get(), MyMoreEnchantments.SOUL_STRIKE.get(),
                MyMoreEnchantments.TIME_STOP_STRIKE.get(), MyMoreEnchantments.WINTER_CHILL.get()));
        player.m_21153_(10);
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        // the zombie's blow (3) on the player and Vent Fury's magic (2 + 2) on the zombie: the sword (level 3) stays out of both
        zombie.doHurtTarget(player);
        assertEquals(7f, player.m_21223_());
        assertEquals(16f, zombie.m_21223_());
        // Neither m_21525_ nor f_19597_ on the zombie shows that none of the sword's jobs ran on
        // the zombie's own attack.
        assertFalse(zombie.m_21525_());
        assertFalse(zombie.m_21023_(MobEffects.f_19597_));

        // a second Time Stop hit on the frozen zombie neither lengthens the freeze nor keeps it frozen for good
        Zombie frozen = spawn(EntityType.ZOMBIE, -1.5, 1, 0.5);
        // The zombie is given the player as target, so after it thaws it can be checked to still
        // hold that target.
        frozen.m_6710_(player);
        // With an attack bonus of 0, each hit deals 3: the tier's 2, since 2 + 7 gives SWORD's 9,
        // plus the player's 1. Two hits take the zombie from 20 to 14.
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(new SwordItem(Tiers.IRON, 0, -2.4F, new Item.Properties()),
                MyMoreEnchantments.TIME_STOP_STRIKE.get(), 1));
        player.m_5706_(frozen);
        tick(30);
        player.m_5706_(frozen);
        assertEquals(14f, frozen.m_21223_());
        tick(29);
        // The second hit landed 30 ticks into the freeze. The zombie is still frozen 59 ticks
        // after the first hit and free at 60, so the freeze runs 60 ticks from the first hit and
        // the second hit did not extend it.
        assertTrue(frozen.m_21525_());
        tick(1);
        assertFalse(frozen.m_21525_());
        assertSame(player, frozen.m_5448_());
    }

    @Test
    void chainMiningTakesOnlyLikeNeighboursHusbandryOnlyGrassOrDirtAndTheAnvilOnlyTheLoader() {
        // Three stone blocks sit in a row from the centre eastward, with dirt one block west. The
        // level-1 CHAIN_MINING pickaxe decides which of them go.
        BlockPos centre = new BlockPos(6, 3, 6);
        for (int dx : new int[] {0, 1, 2}) {
            level.m_46597_(centre.m_7918_(dx, 0, 0), Blocks.STONE.m_49966_());
        }
        level.m_46597_(centre.m_7918_(-1, 0, 0), Blocks.f_50493_.m_49966_());
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()),
                MyMoreEnchantments.CHAIN_MINING.get(), 1));
        player.f_8941_.destroyBlock(centre);
        // Breaking the centre also takes the stone beside it but not the stone two blocks along,
        // and the dirt stays. The two stone drops match the two blocks broken.
        assertTrue(level.m_46859_(centre) && level.m_46859_(centre.m_7918_(1, 0, 0)));
        assertSame(Blocks.f_50493_, level.m_8055_(centre.m_7918_(-1, 0, 0)).m_60734_());
        assertSame(Blocks.STONE, level.m_8055_(centre.m_7918_(2, 0, 0)).m_60734_());
        assertEquals(2, drops(Blocks.STONE.asItem()).size());
        assertEquals(0, drops(Blocks.f_50493_.asItem()).size());

        // Chance 1.0 makes the dirt give its yield on the first use.
        ModEnchantmentConfig.HUSBANDRY_BASE_CHANCE.set(1.0);
        BlockPos dirt = new BlockPos(-3, 0, 0);
        level.m_46597_(dirt, Blocks.f_50493_.m_49966_());
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(new HoeItem(Tiers.IRON, -2, -1.0F, new Item.Properties()),
                MyMoreEnchantments.HUSBANDRY.get(), 3));
        for (BlockPos pos : List.of(new BlockPos(-2, 0, 0), dirt)) { // the stone floor, then the dirt
            player.f_8941_.useItemOn(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        }
        // There is one stack of f_42499_ with count 3, equal to the hoe's level, and it came from
        // the dirt alone. The stone floor gave nothing.
        assertEquals(List.of(3), drops(Items.f_42499_).stream().map(ItemStack::m_41613_).toList());

        AnvilMenu anvil = new AnvilMenu(1);
        anvil.setItem(0, enchanted(SWORD, MyMoreEnchantments.LIFE_STEAL.get(), 1));
        anvil.setItem(1, new ItemStack(Items.f_42614_));
        // With Items.f_42614_ in the second slot the result stays m_41619_. With EnchantLoder
        // there the result is filled, so only the latter of the two gives a result.
        assertTrue(anvil.getResult().m_41619_());
        anvil.setItem(1, new ItemStack(ModItems.EnchantLoder.get()));
        assertFalse(anvil.getResult().m_41619_());
    }

    @Test
    void anUnboundCompassDoesNothingVengeanceTakesAnExactlyFatalBlowAndTheTotemWorksFromTheOffhand() {
        // a compass lacking either half of its lodestone binding, or its position of the wrong type, neither moves nor tells
        int told = player.getMessages().size();
        // The three cases remove LodestonePos, remove LodestoneDimension, or overwrite
        // LodestonePos with an int so the key has the wrong tag type.
        for (String broken : List.of("LodestonePos", "LodestoneDimension", "X")) {
            ItemStack compass = new ItemStack(Items.f_42522_);
            CompoundTag pos = new CompoundTag();
            pos.m_128405_("X", 50);
            compass.m_41784_().m_128365_("LodestonePos", pos);
            compass.m_41784_().m_128359_("LodestoneDimension", "minecraft:overworld");
            if (broken.equals("X")) {
                compass.m_41784_().m_128405_("LodestonePos", 50);
            } else {
                compass.m_41784_().m_128473_(broken);
            }
            use(compass);
        }
        // A compass with no tag is tried too. After all four uses the player is still at (0.5, 1,
        // 0.5) and no message has been added.
        use(new ItemStack(Items.f_42522_));
        assertEquals(new Vec3(0.5, 1, 0.5), player.m_20182_());
        assertEquals(told, player.getMessages().size());

        player.m_8061_(EquipmentSlot.CHEST, enchanted(CHEST, MyMoreEnchantments.VENGEANCE.get(), 1));
        player.m_21153_(10);
        // 10 damage at 10 health is exactly fatal. VENGEANCE leaves the player at 14 instead and
        // makes m_36335_().m_41519_(CHEST) true.
        hurt(10);
        assertEquals(14f, player.m_21223_());
        assertTrue(player.m_36335_().m_41519_(CHEST));

        ItemStack sword = new ItemStack(SWORD);
        ItemStack totem = new ItemStack(ModItems.TOTEM_OF_HELL.get());
        hold(sword, totem);
        // 30 damage against 14 health: with TOTEM_OF_HELL in the offhand the player survives at 1.
        // The totem takes 1 damage and the main-hand sword none, so the offhand stack is the one
        // worn down.
        hurt(30);
        assertEquals(1f, player.m_21223_());
        assertEquals(1, totem.m_41773_());
        assertEquals(0, sword.m_41773_());
    }
}
