/*
 * Pins combat enchantments, mod weapons and the Misery effect to exact numbers. hit measures the
 * health a target loses to one player attack with a given stack. shoot launches an arrow owned by
 * the player and lets it fly for five ticks. Results are compared against the plain 10-damage
 * SWORD, so each bonus shows as the difference. hitGolem uses a fresh iron golem with chosen
 * health, which survives the blow and lets a health threshold be tested on either side. Config
 * chances are set to 1.0 or 0.0 so random triggers become certain.
 */
package com.main.mymoreenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.mymoreenchantments.buff.ModEffects;
import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class WeaponJobsTest extends GameTest {
    /** A sword the player hits with for 10 (1 of its own, 9 of the sword's). */
    static final Item SWORD = new SwordItem(Tiers.IRON, 7, -2.4F, new Item.Properties());

    /** The damage the target takes from one attack with the stack in hand. */
    float hit(LivingEntity target, ItemStack weapon) {
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        float before = target.m_21223_();
        player.m_5706_(target);
        return before - target.m_21223_();
    }

    /**
     * A new golem at 2 blocks along x on every call means no health, effects or counters carry
     * over between calls; the enchanted copy is always built on the shared SWORD.
     */
    float hitGolem(Enchantment enchantment, int lvl, float health) {
        IronGolem golem = spawn(EntityType.f_20460_, 2, 1, 0);
        golem.m_21153_(health);
        return hit(golem, enchanted(SWORD, enchantment, lvl));
    }

    /** Shoots an arrow from where the player stands along the motion. */
    void shoot(Vec3 motion) {
        // The player is the arrow's owner, so the shot starts where the player stands and the bow
        // or crossbow enchantment in the main hand applies to it.
        Arrow arrow = new Arrow(level, player);
        arrow.m_20256_(motion);
        level.m_7967_(arrow);
        tick(5);
    }

    @Test
    void lifeStealHealsAShareOfTheBlow() {
        // From 10 health, one 10-damage hit with Life Steal III must leave the player at 13, so 3
        // of the 10 come back.
        player.m_21153_(10);
        assertEquals(10, hit(spawn(EntityType.ZOMBIE, 2, 1, 0), enchanted(SWORD, MyMoreEnchantments.LIFE_STEAL.get(), 3)));
        assertEquals(13, player.m_21223_());
    }

    @Test
    void criticalStrikeTriplesWhenItFires() {
        // Chance 1.0 forces the critical, making 10 into 30; chance 0.0 leaves the plain 10.
        ModEnchantmentConfig.CRITICAL_BASE_CHANCE.set(1.0);
        assertEquals(30, hitGolem(MyMoreEnchantments.CRITICAL_STRIKE.get(), 1, 100));
        ModEnchantmentConfig.CRITICAL_BASE_CHANCE.set(0.0);
        assertEquals(10, hitGolem(MyMoreEnchantments.CRITICAL_STRIKE.get(), 1, 100));
    }

    @Test
    void soulStrikeAddsAShareOfMaxHealth() {
        // Against a golem of 100 max health, Soul Strike III turns 10 into 13, an extra 3.
        assertEquals(13, hitGolem(MyMoreEnchantments.SOUL_STRIKE.get(), 3, 100));
    }

    @Test
    void judgmentStrikesTheWounded() {
        // Judgment V fires at 50 health but not at 51, half of the golem's 100 counting as
        // wounded; when it fires the hit deals 25.
        assertEquals(25, hitGolem(MyMoreEnchantments.JUDGMENT.get(), 5, 50));
        assertEquals(10, hitGolem(MyMoreEnchantments.JUDGMENT.get(), 5, 51));
    }

    @Test
    void sanctionStrikesTheHale() {
        // The mirror of Judgment: at 51 it fires for 25, at 50 the hit stays at 10.
        assertEquals(25, hitGolem(MyMoreEnchantments.SANCTION.get(), 5, 51));
        assertEquals(10, hitGolem(MyMoreEnchantments.SANCTION.get(), 5, 50));
    }

    @Test
    void mercyAddsAShareOfTheWearersMaxHealth() {
        player.m_8061_(EquipmentSlot.CHEST, enchanted(new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE,
                new Item.Properties()), MyMoreEnchantments.MERCY.get(), 1));
        assertEquals(14, hit(spawn(EntityType.f_20460_, 2, 1, 0), new ItemStack(SWORD)), 1e-4);
    }

    @Test
    void timeSlashStrikesTheTargetBackWhenItWasLeftAlone() throws InterruptedException {
        // The first hit arms Time Slash. After a real-time pause of 2.1 s, the next hit deals 16
        // and moves the golem back 6 along x from 2.5. A third, immediate hit deals 10 and leaves
        // it where it is.
        IronGolem golem = spawn(EntityType.f_20460_, 2.5, 1, 0.5);
        ItemStack sword = enchanted(SWORD, MyMoreEnchantments.TIME_SLASH.get(), 3);
        hit(golem, sword);
        Thread.sleep(2100);
        golem.m_20334_(0.05, 0, 0);
        assertEquals(16, hit(golem, sword));
        assertEquals(2.5 - 6, golem.m_20185_(), 1e-9);
        assertEquals(10, hit(golem, sword));
        assertEquals(2.5 - 6, golem.m_20185_(), 1e-9);
    }

    @Test
    void winterChillSlowsAndSnowsAroundTheTarget() {
        // Winter Chill II must give the zombie amplifier 1 of f_19597_ for 80 ticks. Any non-empty
        // spot in the 3x3 ring at y 1, x 1 to 3 and z -1 to 1, must be f_50125_, and at least one
        // must be.
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        hit(zombie, enchanted(SWORD, MyMoreEnchantments.WINTER_CHILL.get(), 2));
        MobEffectInstance slow = zombie.m_21124_(MobEffects.f_19597_);
        assertEquals(1, slow.m_19564_());
        assertEquals(80, slow.m_19557_());
        int snow = 0;
        for (int i = 0; i < 9; i++) {
            BlockPos pos = new BlockPos(1 + i % 3, 1, -1 + i / 3);
            if (!level.m_46859_(pos)) {
                assertSame(Blocks.f_50125_, level.m_8055_(pos).m_60734_());
                snow++;
            }
        }
        assertTrue(snow > 0);
    }

    @Test
    void timeStopStrikeFreezesTheMobForThreeSeconds() {
        // With chance 1.0, the zombie is given a target and motion first; the hit must clear both
        // and freeze it for exactly 60 ticks, checked at 59 and at 60, after which it targets the
        // player again.
        ModEnchantmentConfig.TIME_STOP_STRIKE_BASE_CHANCE.set(1.0);
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        zombie.m_6710_(player);
        zombie.m_20334_(0.1, 0, 0);
        hit(zombie, enchanted(SWORD, MyMoreEnchantments.TIME_STOP_STRIKE.get(), 1));
        assertTrue(zombie.m_21525_());
        assertNull(zombie.m_5448_());
        assertEquals(Vec3.f_82478_, zombie.m_20184_());
        tick(59);
        assertTrue(zombie.m_21525_());
        tick(1);
        assertFalse(zombie.m_21525_());
        assertSame(player, zombie.m_5448_());
    }

    @Test
    void soulSiphonGathersAStackPerKill() {
        // Two 10-point hits kill the 20-health zombie, which stores one stack; that stack adds
        // 0.1, so the next hit deals 10.1. A preset count of 150 must not rise on a further kill.
        ItemStack sword = enchanted(SWORD, MyMoreEnchantments.SOUL_SIPHON.get(), 1);
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        hit(zombie, sword);
        hit(zombie, sword);
        assertFalse(zombie.m_6084_());
        assertEquals(1, sword.m_41783_().m_128451_("SoulSiphonStacks"));
        assertEquals(10.1F, hit(spawn(EntityType.f_20460_, 2, 1, 0), sword), 1e-4);
        sword.m_41783_().m_128405_("SoulSiphonStacks", 150);
        zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        zombie.m_21153_(1);
        hit(zombie, sword);
        assertEquals(150, sword.m_41783_().m_128451_("SoulSiphonStacks"));
    }

    @Test
    void whisperArrowsPassArmour() {
        player.setItemInHand(InteractionHand.MAIN_HAND,
                enchanted(new BowItem(new Item.Properties()), MyMoreEnchantments.WHISPER.get(), 1));
        // The zombie stands 3 blocks along +x, the direction of the shot.
        Zombie zombie = spawn(EntityType.ZOMBIE, 3, 1, 0.5);
        shoot(new Vec3(1, 0, 0));
        // 2 (the arrow) / (1 - 2/25: armour 2 against 2 damage) + 7
        assertEquals(2 / 0.96F + 7, 20 - zombie.m_21223_(), 1e-4);
    }

    @Test
    void tidalSurgeLiftsTheTarget() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        zombie.m_20334_(0, 0.1, 0);
        hit(zombie, enchanted(new TridentItem(new Item.Properties()), MyMoreEnchantments.TIDAL_SURGE.get(), 1));
        assertEquals(1.6, zombie.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void berserkPushesAndSpeedsThePlayerUpForThreeSeconds() {
        // The golem stands along +z. The first axe hit must set its motion to (0, 0.2, 0.5),
        // pushing it away from the player. After the second hit both attributes read 1.4 times
        // their base, 0.1 and 4.0, until 60 more ticks restore them.
        IronGolem golem = spawn(EntityType.f_20460_, 0.5, 1, 2.5);
        ItemStack axe = enchanted(new AxeItem(Tiers.IRON, 6, -3.1F, new Item.Properties()), MyMoreEnchantments.BERSERK.get(), 1);
        hit(golem, axe);
        assertEquals(new Vec3(0, 0.2, 0.5), golem.m_20184_());
        hit(golem, axe);
        tick(1);
        assertEquals(0.1 * 1.4, player.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(4.0 * 1.4, player.m_21133_(Attributes.f_22283_), 1e-9);
        tick(60);
        assertEquals(0.1, player.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(4.0, player.m_21133_(Attributes.f_22283_), 1e-9);
    }

    @Test
    void detonationBlowsUpWhatTheArrowKills() {
        // Fired from (-1.5, 1, -2.5) along (0.8, 0, 0.6), the arrow kills the one-health zombie.
        // The blast must hurt the golem but not the player, and it must leave the stone floor at
        // (2, 0, 0) in place.
        player.m_6021_(-1.5, 1, -2.5);
        player.setItemInHand(InteractionHand.MAIN_HAND,
                enchanted(new CrossbowItem(new Item.Properties()), MyMoreEnchantments.DETONATION.get(), 1));
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        zombie.m_21153_(1);
        IronGolem golem = spawn(EntityType.f_20460_, 2, 1, 2);
        shoot(new Vec3(0.8, 0, 0.6));
        assertFalse(zombie.m_6084_());
        // the blast at 2 of 4 blocks: (0.25 + 0.5) / 2 * 7 * 4 + 1 = 11.5, then 20 from the player
        assertEquals(100 - 11.5F - 20, golem.m_21223_(), 1e-4);
        assertEquals(20, player.m_21223_());
        assertSame(Blocks.STONE, level.m_8055_(new BlockPos(2, 0, 0)).m_60734_());
    }

    @Test
    void thePeerlessSwordBurnsAndGrowsEveryNinthHit() {
        ItemStack sword = new ItemStack(ModItems.PEERLESS_SWORD.get());
        // With DamageBonus 2.0 every hit deals 13 + 2 and sets the golem burning; healing it to
        // 100 each time keeps it alive. HitCounter runs 1 to 8 and returns to 0 on the ninth hit,
        // which raises the bonus by 0.1 to 2.1.
        sword.m_41784_().m_128350_("DamageBonus", 2.0F);
        IronGolem golem = spawn(EntityType.f_20460_, 2, 1, 0);
        for (int i = 1; i <= 9; i++) {
            golem.m_21153_(100);
            assertEquals(13 + 2, hit(golem, sword), 1e-4);
            assertTrue(golem.m_20094_() > 0);
            assertEquals(i % 9, sword.m_41783_().m_128451_("HitCounter"));
        }
        assertEquals(2.1F, sword.m_41783_().m_128457_("DamageBonus"), 1e-6);
        // One hit before the ninth, with the bonus at 86.95: growth by 0.1 would give 87.05, yet
        // the stored bonus must read 87, so growth stops at 87.
        sword.m_41783_().m_128350_("DamageBonus", 86.95F);
        sword.m_41783_().m_128405_("HitCounter", 8);
        hit(golem, sword);
        assertEquals(87, sword.m_41783_().m_128457_("DamageBonus"));
    }

    @Test
    void theAmethystKnifeGivesExperienceEveryFourthAttack() {
        // Three knife hits give no experience; the fourth gives 5 and resets MagicStealCounter to
        // 0.
        ItemStack knife = new ItemStack(ModItems.AMETHYST_KNIFE.get());
        IronGolem golem = spawn(EntityType.f_20460_, 2, 1, 0);
        for (int i = 0; i < 3; i++) {
            hit(golem, knife);
        }
        assertEquals(0, player.totalExperience);
        hit(golem, knife);
        assertEquals(5, player.totalExperience);
        assertEquals(0, knife.m_41783_().m_128451_("MagicStealCounter"));
    }

    @Test
    void blueDreamAddsMagicDamagePerBlueDreamCarried() {
        // One Blue Dream in inventory slot 5 plus the one in hand makes two carried.
        player.m_150109_().f_35974_.set(5, new ItemStack(ModItems.BLUE_DREAM.get()));
        // 1 for the blow, 2 x 1.5 magic
        assertEquals(1 + 3, hit(spawn(EntityType.f_20460_, 2, 1, 0), new ItemStack(ModItems.BLUE_DREAM.get())), 1e-4);
    }

    @Test
    void miseryMakesTheMobTakeMore() {
        // Misery at amplifier 1 raises the plain sword's 10-point hit to 14.
        IronGolem golem = spawn(EntityType.f_20460_, 2, 1, 0);
        golem.m_7292_(new MobEffectInstance(ModEffects.MISERY.get(), 200, 1));
        assertEquals(14, hit(golem, new ItemStack(SWORD)), 1e-4);
    }
}
