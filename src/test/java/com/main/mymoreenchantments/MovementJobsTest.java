/*
 * Puts each armour enchantment of the mod to work in the integrated game and checks what it leaves
 * on the player, on nearby mobs and in the world. Each test puts on one enchanted piece with wear,
 * places mobs or blocks around the player, advances the game with tick, and then reads effects,
 * speed modifiers, health, positions, targets or sent packets. Timing checks come in pairs such as
 * 259 then 260 ticks, which pin the exact tick a job fires on. The helpers turn modifiers, effect
 * durations, equipment packets and clouds into plain values that assertEquals can compare.
 */
package com.main.mymoreenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MovementJobsTest extends GameTest {

    /** Puts on armour of the type carrying the enchantment. */
    /** The speed modifiers on the player as "OPERATION amount". */
    private List<String> speedBonuses() {
        // Each amount is rounded to three decimals, so a float-derived value such as 0.6000000238
        // reads as "MULTIPLY_TOTAL 0.6". An empty list means no modifier is left on the attribute.
        return player.m_21051_(Attributes.f_22279_).getModifiers().stream()
                .map(m -> m.getOperation() + " " + Math.round(m.getAmount() * 1000) / 1000.0).toList();
    }

    private int duration(LivingEntity entity, MobEffect effect) {
        MobEffectInstance instance = entity.m_21124_(effect);
        // Gives 0 when the effect is absent, so a missing effect and an expired one read the same.
        return instance == null ? 0 : instance.m_19557_();
    }

    @Test
    void shadowStepHidesTheSneakingPlayer() {
        wear(ArmorItem.Type.BOOTS, MyMoreEnchantments.SHADOW_STEP.get(), 3);
        ServerPlayer watcher = game.login(UUID.randomUUID(), "Watcher");
        Zombie zombie = spawn(EntityType.ZOMBIE, 3.5, 1, 0.5);
        player.setShiftKeyDown(true);
        // One tick of sneaking is enough: the player gets a 60-tick f_19609_ and a 0.6
        // total-multiply speed bonus. After that, the zombie's m_6710_ call leaves it with no
        // target.
        tick(1);
        assertEquals(60, duration(player, MobEffects.f_19609_));
        assertEquals(List.of("MULTIPLY_TOTAL 0.6"), speedBonuses());
        zombie.m_6710_(player);
        assertNull(zombie.m_5448_());
        // The watcher gets one equipment packet that hides the gear, and the player gets none
        // about himself, so only other players see the gear hidden.
        assertEquals(List.of(true), gearHiddenIn(watcher));
        assertEquals(List.of(), gearHiddenIn(player));

        player.setShiftKeyDown(false);
        tick(1);
        assertFalse(player.m_21023_(MobEffects.f_19609_));
        assertEquals(List.of(), speedBonuses());
        // Releasing sneak removes the effect and the bonus on the next tick. It also sends the
        // watcher a second packet with the gear shown, hence [true, false].
        assertEquals(List.of(true, false), gearHiddenIn(watcher));
    }

    /** For each equipment packet about the player that reached the other: whether it showed him with nothing on. */
    private List<Boolean> gearHiddenIn(ServerPlayer to) {
        // Only equipment packets whose entity id is the player's count, so packets about other
        // entities the receiver can see are skipped.
        return to.f_8906_.getSentPackets().stream()
                .filter(p -> p instanceof ClientboundSetEquipmentPacket e && e.entity() == player.m_19879_())
                .map(p -> ((ClientboundSetEquipmentPacket) p).slots().stream().allMatch(slot -> slot.getSecond().m_41619_()))
                .toList();
    }

    @Test
    void swiftWindSpeedsTheSprint() {
        wear(ArmorItem.Type.LEGGINGS, MyMoreEnchantments.SWIFT_WIND.get(), 2);
        player.setSprinting(true);
        tick(1);
        // At level 2 a sprint adds the same 0.6 bonus, and stopping the sprint removes it on the
        // next tick.
        assertEquals(List.of("MULTIPLY_TOTAL 0.6"), speedBonuses());
        player.setSprinting(false);
        tick(1);
        assertEquals(List.of(), speedBonuses());
    }

    @Test
    void earthFuryLaunchesWhatIsNearTheSprinterThenRests() {
        wear(ArmorItem.Type.LEGGINGS, MyMoreEnchantments.EARTH_FURY.get(), 1);
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        player.setSprinting(true);
        tick(1);
        // The zombie 2 blocks from the sprinter is thrown up at exactly 2.2 on the first tick. The
        // value holds through the next 30 ticks, so no second launch comes in that time. On tick
        // 32 another 2.2 is added, giving 4.4, so launches come 31 ticks apart.
        assertEquals(2.2, zombie.m_20184_().f_82480_, 1e-9);
        tick(30);
        assertEquals(2.2, zombie.m_20184_().f_82480_, 1e-9);
        tick(1);
        assertEquals(4.4, zombie.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void wickedStepLeavesPoisonCloudsBehind() {
        wear(ArmorItem.Type.BOOTS, MyMoreEnchantments.WICKED_STEP.get(), 2);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
        Zombie zombie = spawn(EntityType.ZOMBIE, 2, 1, 0.5);
        tick(1);
        // The player's own f_19614_ effect is cleared on the first tick.
        assertFalse(player.m_21023_(MobEffects.f_19614_));
        tick(5);
        List<EnchantmentHandler.CustomPoisonCloud> clouds = clouds();
        assertEquals(1, clouds.size());
        EnchantmentHandler.CustomPoisonCloud first = clouds.get(0);
        // By tick 6 there is one cloud, placed at the player's exact position.
        assertEquals(player.m_20182_(), first.m_20182_());
        tick(9);
        // The zombie 1.5 blocks away still has full health after 15 ticks. On tick 16 it loses 6
        // and gains a 20-tick f_19597_ at amplifier 0 but no f_19613_. The player stays at 20 and
        // a second cloud has appeared.
        assertEquals(20, zombie.m_21223_());
        tick(1);
        assertEquals(14, zombie.m_21223_());
        assertEquals(20, duration(zombie, MobEffects.f_19597_));
        assertEquals(0, zombie.m_21124_(MobEffects.f_19597_).m_19564_());
        assertFalse(zombie.m_21023_(MobEffects.f_19613_));
        assertEquals(20, player.m_21223_());
        assertEquals(2, clouds().size());
        tick(65);
        // The first cloud is still there 65 ticks after tick 16 and is gone one tick later.
        assertFalse(first.m_213877_());
        tick(1);
        assertTrue(first.m_213877_());

        player.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        // With the boots off for 80 ticks no cloud is left, so new clouds only follow while the
        // boots are worn.
        tick(80);
        assertEquals(List.of(), clouds());
        wear(ArmorItem.Type.BOOTS, MyMoreEnchantments.WICKED_STEP.get(), 3);
        Zombie second = spawn(EntityType.ZOMBIE, 2, 1, 0.5);
        tick(16);
        // At level 3 the new zombie loses 9 instead of 6 by tick 16, and both effects rise to
        // amplifier 1.
        assertEquals(11, second.m_21223_());
        assertEquals(1, second.m_21124_(MobEffects.f_19613_).m_19564_());
        assertEquals(1, second.m_21124_(MobEffects.f_19597_).m_19564_());
    }

    private List<EnchantmentHandler.CustomPoisonCloud> clouds() {
        // Unlike all in GameTest, this keeps entities whose m_213877_ is set, so an empty result
        // means the clouds have left the level's entity list.
        return level.getAllEntities().stream().filter(e -> e instanceof EnchantmentHandler.CustomPoisonCloud)
                .map(e -> (EnchantmentHandler.CustomPoisonCloud) e).toList();
    }

    @Test
    void chargePassesThroughBlocksFasterAndFaster() throws InterruptedException {
        wear(ArmorItem.Type.CHESTPLATE, MyMoreEnchantments.CHARGE.get(), 1);
        player.setSprinting(true);
        tick(1);
        // Sprinting in the chestplate sets player.f_19794_ on the first tick.
        assertTrue(player.f_19794_);
        // The bonus grows with wall-clock time rather than ticks, so 1.1 s of sleep between two
        // ticks must already lift it above 0.109.
        Thread.sleep(1100);
        tick(1);
        double bonus = player.m_21051_(Attributes.f_22279_).getModifiers().iterator().next().getAmount();
        assertTrue(bonus > 0.109 && bonus < 0.5, "bonus " + bonus); // 0.1 a second, counted by the wall clock
        // Lowering CHARGE_MAX_BOOST to 0.1 caps the bonus at exactly that value on the next tick.
        ModEnchantmentConfig.CHARGE_MAX_BOOST.set(0.1);
        tick(1);
        assertEquals(List.of("MULTIPLY_TOTAL 0.1"), speedBonuses());
        player.setSprinting(false);
        tick(1);
        // Stopping the sprint clears both f_19794_ and the speed modifier.
        assertFalse(player.f_19794_);
        assertEquals(List.of(), speedBonuses());
    }

    @Test
    void radiancePushesMonstersAwayAndMakesThePlayerGlow() {
        wear(ArmorItem.Type.HELMET, MyMoreEnchantments.RADIANCE.get(), 1);
        Zombie zombie = spawn(EntityType.ZOMBIE, 2.5, 1, 0.5);
        tick(1);
        // The zombie starts 2 blocks east of the player and ends at x 5.5 with z unchanged, so it
        // is pushed straight out along the line from the player. The player also gets a 100-tick
        // f_19619_.
        assertEquals(5.5, zombie.m_20185_(), 1e-9);
        assertEquals(0.5, zombie.m_20189_(), 1e-9);
        assertEquals(100, duration(player, MobEffects.f_19619_));
        tick(5);
        // Five more ticks leave the zombie at 5.5, so it is not pushed again at that distance.
        assertEquals(5.5, zombie.m_20185_(), 1e-9);
    }

    @Test
    void messTurnsMobsOnOneAnother() {
        wear(ArmorItem.Type.HELMET, MyMoreEnchantments.MESS.get(), 1);
        Zombie zombie = spawn(EntityType.ZOMBIE, 3.5, 1, 0.5);
        Pig pig = spawn(EntityType.PIG, 5.5, 1, 0.5);
        // The zombie 3 blocks away is set on the pig on tick 260 and not before. Once its target
        // is cleared, it is set again another 260 ticks later, so the job repeats on a 260-tick
        // period.
        tick(259);
        assertNull(zombie.m_5448_());
        tick(1);
        assertSame(pig, zombie.m_5448_());
        zombie.m_6710_(null);
        tick(259);
        assertNull(zombie.m_5448_());
        tick(1);
        assertSame(pig, zombie.m_5448_());
    }

    @Test
    void curseRootCursesWhatIsNearAndTheSixthCurseExplodes() {
        wear(ArmorItem.Type.HELMET, MyMoreEnchantments.CURSE_ROOT.get(), 1);
        Zombie zombie = spawn(EntityType.ZOMBIE, 3.5, 1, 0.5);
        tick(259);
        // Nothing happens for 259 ticks. On tick 260 the player pays 2 health, going from 20 to
        // 18, and the zombie gains one harmful effect.
        assertEquals(20, player.m_21223_());
        assertTrue(zombie.m_21220_().isEmpty());
        tick(1);
        assertEquals(18, player.m_21223_());
        assertEquals(1, zombie.m_21220_().size());
        MobEffectInstance curse = zombie.m_21220_().iterator().next();
        assertEquals(MobEffectCategory.HARMFUL, curse.m_19544_().m_19483_());
        assertEquals(259, curse.m_19557_()); // 260, less the zombie's own tick after the player's
        // Four more periods bring the total to five curses and the zombie is still alive. The
        // sixth, at 260 × 6 ticks, kills it. The player has paid 2 per curse: 20 − 6 × 2 = 8.
        tick(260 * 4);
        assertTrue(zombie.m_6084_());
        tick(260);
        assertFalse(zombie.m_6084_());
        assertEquals(8, player.m_21223_());
    }

    @Test
    void oceanSerenityHealsInWaterAndRainOnly() {
        wear(ArmorItem.Type.CHESTPLATE, MyMoreEnchantments.OCEAN_SERENITY.get(), 1);
        // Health starts at 10 so a heal can show below the 20 maximum.
        player.m_21153_(10);
        BlockPos feet = player.m_20183_();
        level.m_46597_(feet, Blocks.WATER.m_49966_());
        tick(9);
        // Standing in water, the player heals 1 on the tenth tick, going from 10 to 11.
        assertEquals(10, player.m_21223_());
        tick(1);
        assertEquals(11, player.m_21223_());
        level.m_46597_(feet, Blocks.f_50016_.m_49966_());
        tick(10);
        // Out of the water and with no rain, ten ticks heal nothing. Once it is raining, ten ticks
        // heal 1 again, going from 11 to 12.
        assertEquals(11, player.m_21223_());
        level.setRaining(true);
        tick(10);
        assertEquals(12, player.m_21223_());
    }

    @Test
    void bloomingStepBonemealsTheGrassUnderfoot() {
        // A chance of 1.0 removes the randomness, so the growth lands on a known tick.
        ModEnchantmentConfig.BLOOMING_STEP_SUCCESS_CHANCE.set(1.0);
        wear(ArmorItem.Type.BOOTS, MyMoreEnchantments.BLOOMING_STEP.get(), 1);
        BlockPos ground = player.m_20183_().m_7495_();
        level.m_46597_(ground, Blocks.f_50440_.m_49966_());
        // The block above the ground stays m_46859_ for 14 ticks and holds Blocks.GRASS on the
        // 15th.
        tick(14);
        assertTrue(level.m_46859_(ground.m_7494_()));
        tick(1);
        assertSame(Blocks.GRASS, level.m_8055_(ground.m_7494_()).m_60734_());
    }

    @Test
    void animalAffinityCallsAnimalsOver() {
        wear(ArmorItem.Type.HELMET, MyMoreEnchantments.ANIMAL_AFFINITY.get(), 1);
        Pig pig = spawn(EntityType.PIG, 8.5, 1, 0.5);
        tick(1);
        // On the first tick the pig 8 blocks away starts navigating to the player at speed 1.3.
        assertSame(player, pig.m_21573_().getTarget());
        assertEquals(1.3, pig.m_21573_().getSpeed(), 1e-9);
    }

    @Test
    void dreamcatcherGrowsWithEachMorningAndGoesWithTheLeggings() {
        ItemStack leggings = wear(ArmorItem.Type.LEGGINGS, MyMoreEnchantments.DREAMCATCHER.get(), 1);
        // Setting the day time 10 ticks before 24000 and then playing 20 ticks carries the game
        // past that boundary before the player leaves the bed.
        level.setDayTime(24000 - 10);
        tick(20);
        player.stopSleepInBed(false, true);
        ItemStack worn = player.m_6844_(EquipmentSlot.LEGS);
        // The worn leggings now hold DreamcatcherStacks 1, and max health is 21, one over the base
        // 20.
        assertEquals(1, worn.m_41783_().m_128451_("DreamcatcherStacks"));
        assertEquals(21, player.m_21233_());
        // Taking the leggings off drops max health to 20, and putting the same stack back restores
        // 21, so the bonus follows the leggings stack.
        player.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);
        assertEquals(20, player.m_21233_());
        player.m_8061_(EquipmentSlot.LEGS, worn);
        assertEquals(21, player.m_21233_());
    }
}
