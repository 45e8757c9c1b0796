/*
 * Drives the armour enchantments, the shield reflect and the Totem of Hell through the GameTest
 * helpers. Each test equips gear, deals damage with hurt or a zombie's attack, advances the server
 * with tick, then checks health, attributes, item damage, cooldowns and motion. The assertions
 * assume a player at 20 health near (0.5, 1, 0.5). Zombies spawn two blocks east, so a push away
 * from the player shows as positive x velocity.
 */
package com.main.mymoreenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The armour and defence enchantments and the Totem of Hell, driven as the game drives them. */
class ArmourJobsTest extends GameTest {
    /**
     * The Legacy test needs its own stack, because it must set the damage before equipping the
     * chestplate directly instead of through wear.
     */
    private static final Item CHEST = new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties());

    /**
     * Reads the current f_22276_ value; 20 is the unenchanted baseline that the Holy Protection
     * test returns to.
     */
    private double maxHealth() {
        return player.m_21133_(Attributes.f_22276_);
    }

    @Test
    void fortitudeTakesOneOffPerLevel() {
        wear(ArmorItem.Type.CHESTPLATE, MyMoreEnchantments.FORTITUDE.get(), 1);
        wear(ArmorItem.Type.LEGGINGS, MyMoreEnchantments.FORTITUDE.get(), 1);
        // There are two pieces at level 1 each, and hurt(5) leaves 17, so the blow did only 3: one
        // point off per level, summed over both pieces.
        hurt(5);
        assertEquals(17, player.m_21223_());
    }

    @Test
    void ventFuryHurtsAndPushesWhatIsNear() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        wear(ArmorItem.Type.CHESTPLATE, MyMoreEnchantments.VENT_FURY.get(), 1);
        hurt(1);
        // One burst takes the zombie from 20 to 16. The positive x velocity means it was pushed
        // away from the player.
        assertEquals(16, zombie.m_21223_());
        assertTrue(zombie.m_20184_().f_82479_ > 0);
        // Adding All Magic II on the leggings makes the next 1-point hurt cost the zombie 12 more,
        // from 16 to 4.
        wear(ArmorItem.Type.LEGGINGS, MyMoreEnchantments.ALL_MAGIC.get(), 2);
        hurt(1);
        assertEquals(4, zombie.m_21223_());
    }

    @Test
    void dodgeCancelsTheBlowAndSteps() {
        // A chance of 1.0 makes the dodge fire every time, so the result does not depend on a
        // roll.
        ModEnchantmentConfig.DODGE_BASE_CHANCE.set(1.0);
        wear(ArmorItem.Type.CHESTPLATE, MyMoreEnchantments.DODGE.get(), 1);
        hurt(5);
        assertEquals(20, player.m_21223_());
        // The step stays within one block of the start on each horizontal axis, at the same
        // height.
        assertTrue(Math.abs(player.m_20185_() - 0.5) <= 1 && Math.abs(player.m_20189_() - 0.5) <= 1);
        assertEquals(1, player.m_20186_());
    }

    @Test
    void vengeanceSavesOnceThenCoolsDown() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        ItemStack chest = wear(ArmorItem.Type.CHESTPLATE, MyMoreEnchantments.VENGEANCE.get(), 1);
        hurt(10);
        // The hurt(10) left 10 health, so this lethal hurt(30) triggers Vengeance. Health ends at
        // 14, the zombie loses 10 and is pushed east, and the chestplate takes 14 damage.
        hurt(30);
        assertEquals(14, player.m_21223_());
        assertEquals(10, zombie.m_21223_());
        assertTrue(zombie.m_20184_().f_82479_ > 0);
        assertEquals(14, chest.m_41773_());
        assertTrue(player.m_36335_().m_41519_(chest.m_41720_()));
        hurt(30);
        assertFalse(player.m_6084_());
        // Once triggered, the chestplate item is on cooldown, so the next lethal blow kills. The
        // cooldown still holds after 899 ticks and ends at tick 900.
        tick(899);
        assertTrue(player.m_36335_().m_41519_(chest.m_41720_()));
        tick(1);
        assertFalse(player.m_36335_().m_41519_(chest.m_41720_()));
    }

    @Test
    void shieldReflectHealsAndPushes() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        hurt(5);
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(new ShieldItem(new Item.Properties()), MyMoreEnchantments.SHIELD_REFLECT.get(), 1));
        // The player is at 15 from the earlier hurt(5). Blocking the zombie's attack with the
        // raised shield heals 2, to 17, and sets the zombie's velocity to exactly 1.5 in x and 0.5
        // in y.
        player.startUsingItem(InteractionHand.MAIN_HAND);
        zombie.doHurtTarget(player);
        assertEquals(17, player.m_21223_());
        assertEquals(1.5, zombie.m_20184_().f_82479_, 1e-9);
        assertEquals(0.5, zombie.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void legacyMendsTheBreakingChestplate() {
        ItemStack chest = enchanted(CHEST, MyMoreEnchantments.LEGACY.get(), 1);
        // The chestplate is one point short of breaking. The hit keeps health at 20, resets the
        // damage to 0 and stores one LegacyStacks mark, and one stack later shows as 22 max
        // health.
        chest.m_41721_(chest.m_41776_() - 1);
        player.m_8061_(EquipmentSlot.CHEST, chest);
        hurt(5);
        assertEquals(20, player.m_21223_());
        assertEquals(0, chest.m_41773_());
        assertEquals(1, chest.m_41783_().m_128451_("LegacyStacks"));
        // in a single-player world the client ticks its own copy of the player too
        Minecraft.m_91087_().f_91074_.m_8119_();
        tick(1);
        assertEquals(22, maxHealth());
    }

    @Test
    void holyProtectionAddsHealthWhileWorn() {
        wear(ArmorItem.Type.CHESTPLATE, MyMoreEnchantments.HOLY_PROTECTION.get(), 3);
        // Level 3 on one piece gives 26 max health. Removing the chestplate restores 20 on the
        // next tick, so the bonus lasts only while it is worn.
        tick(1);
        assertEquals(26, maxHealth());
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        tick(1);
        assertEquals(20, maxHealth());
    }

    @Test
    void allMagicTradesHealthForDamage() {
        wear(ArmorItem.Type.CHESTPLATE, MyMoreEnchantments.ALL_MAGIC.get(), 2);
        // At level 2 max health falls to 14, current health is clamped to that 14, and f_22281_
        // rises from its base of 1 to 5.
        tick(1);
        assertEquals(14, maxHealth());
        assertEquals(14, player.m_21223_());
        assertEquals(5, player.m_21133_(Attributes.f_22281_));
    }

    @Test
    void supremacyResistsKnockbackAndHarm() {
        wear(ArmorItem.Type.HELMET, MyMoreEnchantments.SUPREMACY.get(), 1);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
        // After one tick f_22278_ reads 1.0, f_19614_ is gone and f_19596_ remains.
        tick(1);
        assertEquals(1.0, player.m_21133_(Attributes.f_22278_));
        assertFalse(player.m_21023_(MobEffects.f_19614_));
        assertTrue(player.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void naturalRegenerationHealsOnlyWhenUnhurt() {
        wear(ArmorItem.Type.CHESTPLATE, MyMoreEnchantments.NATURAL_REGENERATION.get(), 1);
        player.m_21153_(10);
        // One tick heals from 10 to 12. After hurt(1) the next tick leaves 11, so no healing
        // happens on the tick after damage.
        tick(1);
        assertEquals(12, player.m_21223_());
        hurt(1);
        tick(1);
        assertEquals(11, player.m_21223_());
    }

    @Test
    void totemOfHellSavesUntilSpent() {
        ItemStack totem = new ItemStack(ModItems.TOTEM_OF_HELL.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, totem);
        // The first lethal hit leaves 1 health and the listed effects. It places f_50083_ at (1,
        // 1, 1) while (0, 0, 0) stays stone, and adds 1 damage to the totem.
        hurt(30);
        assertEquals(1, player.m_21223_());
        assertEquals(1, player.m_21124_(MobEffects.f_19605_).m_19564_());
        assertEquals(1, player.m_21124_(MobEffects.f_19617_).m_19564_());
        assertTrue(player.m_21023_(MobEffects.f_19607_));
        assertEquals(2, player.m_21124_(MobEffects.f_19600_).m_19564_());
        assertEquals(Blocks.f_50083_, level.m_8055_(new BlockPos(1, 1, 1)).m_60734_());
        assertEquals(Blocks.STONE, level.m_8055_(new BlockPos(0, 0, 0)).m_60734_());
        assertEquals(1, totem.m_41773_());
        // The second save spends the totem and empties the hand, and the third lethal hit kills,
        // so the totem gives exactly two saves.
        hurt(30);
        assertEquals(1, player.m_21223_());
        assertTrue(player.m_21205_().m_41619_());
        hurt(30);
        assertFalse(player.m_6084_());
    }
}
