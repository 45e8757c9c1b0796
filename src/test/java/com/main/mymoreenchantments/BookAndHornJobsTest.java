/*
 * Drives the six offhand book enchantments and the eight goat-horn enchantments through the
 * running game from GameTest. Book tests put a level-1 enchanted f_42614_ in the offhand, usually
 * tick once, then check attributes, health, food and hit damage. Horn tests build an instrument
 * horn, enchant it and use it through player.f_8941_. They then check effects, spawned entities,
 * chat, particles, cooldowns and the count of event-bus listeners. Entities are placed at measured
 * distances, so the 32-block reach can be probed from both sides.
 */
package com.main.mymoreenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** The six books held in the offhand and the eight goat horns blown with a right click. */
class BookAndHornJobsTest extends GameTest {

    private void holdBook(RegistryObject<Enchantment> enchantment) {
        // Replaces whatever is in the offhand. The callers tick before checking effects that
        // depend on holding the book.
        player.setItemInHand(InteractionHand.OFF_HAND, enchanted(Items.f_42614_, enchantment.get(), 1));
    }

    private void putBookAway() {
        // Tests empty the offhand and tick once more to show that the book's bonuses end.
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.f_41583_);
    }

    /** A goat horn playing the instrument, carrying the enchantment, in the main hand. */
    private ItemStack holdHorn(RegistryObject<Enchantment> enchantment, String instrument) {
        // The instrument is built into the id, so "call" gives "minecraft:call_goat_horn".
        ItemStack horn = InstrumentItem.create(new InstrumentItem(new Item.Properties()), "minecraft:" + instrument + "_goat_horn");
        // Map.of with one entry stores exactly one enchantment, at level 1.
        EnchantmentHelper.m_44865_(Map.of(enchantment.get(), 1), horn);
        player.setItemInHand(InteractionHand.MAIN_HAND, horn);
        return horn;
    }

    private void blow(ItemStack horn) {
        // Each horn test uses its horn through this same call, in the main hand, and reads
        // cooldowns, messages and effects from what follows.
        player.f_8941_.useItem(player, level, horn, InteractionHand.MAIN_HAND);
    }

    private String lastMessage() {
        List<ServerPlayer.Message> messages = player.getMessages();
        // The newest message is last. With no messages, get(-1) throws, so call this only after
        // something was sent.
        return messages.get(messages.size() - 1).text().getString();
    }

    private static void assertEffect(LivingEntity entity, MobEffect effect, int amplifier, int duration) {
        MobEffectInstance instance = entity.m_21124_(effect);
        // The failure message names the entity and the effect, so a failure inside a loop over
        // several entities shows which one it was.
        assertEquals(amplifier, instance.m_19564_(), entity + " " + effect);
        assertEquals(duration, instance.m_19557_(), entity + " " + effect);
    }

    // ---- books ----

    @Test
    void lvYaoDoublesTheExperienceGained() {
        holdBook(MyMoreEnchantments.LV_YAO);
        // Gaining 10 experience ends with a total of 20, so the gain is doubled.
        player.m_6756_(10);
        assertEquals(20, player.totalExperience);
    }

    @Test
    void shenSongHealsHurtPlayersNearOnEachTwentyTickMarkButNotMobs() {
        holdBook(MyMoreEnchantments.SHEN_SONG);
        // A second player stands two blocks east and a zombie one block south. All three drop to 5
        // so that any healing shows.
        ServerPlayer other = game.login(UUID.randomUUID(), "Other");
        other.m_6034_(2.5, 1, 0.5);
        Zombie zombie = spawn(EntityType.ZOMBIE, 0.5, 1, 1.5);
        for (LivingEntity entity : List.of(player, other, zombie)) {
            entity.m_21153_(5);
        }
        // After 20 ticks each player is at 8 (+3) and the zombie still at 5. One more tick adds
        // another 3 to each player, giving 11, and the zombie is never healed.
        tick(20);
        assertEquals(List.of(8f, 8f, 5f), List.of(player.m_21223_(), other.m_21223_(), zombie.m_21223_()));
        tick(1);
        assertEquals(List.of(11f, 11f, 5f), List.of(player.m_21223_(), other.m_21223_(), zombie.m_21223_()));
    }

    @Test
    void yueChenAddsNineAttackDamageAndDoublesHealingWhileHeld() {
        holdBook(MyMoreEnchantments.YUE_CHEN);
        // Attack damage reads 10, the base 1 plus 9. The hit then takes the zombie from 20 to 10,
        // and a heal of 2 from 10 gives 14, so healing counts double.
        tick(1);
        assertEquals(10.0, player.m_21133_(Attributes.f_22281_));
        Zombie zombie = spawn(EntityType.ZOMBIE, 1.5, 1, 0.5);
        player.m_5706_(zombie);
        assertEquals(10f, zombie.m_21223_());
        player.m_21153_(10);
        player.m_5634_(2);
        assertEquals(14f, player.m_21223_());

        putBookAway();
        tick(1);
        assertEquals(1.0, player.m_21133_(Attributes.f_22281_));
    }

    @Test
    void xingMouBlowsUpTheZombieInTheServerTickOnceWithinHalfASecond() {
        holdBook(MyMoreEnchantments.XING_MOU);
        Zombie zombie = spawn(EntityType.ZOMBIE, 1.5, 1, 0.5);
        // The bystander is 1.6 blocks from the target along z and must stay at 20.
        Zombie bystander = spawn(EntityType.ZOMBIE, 1.5, 1, 2.1);
        tick(1);
        // The hit itself does only 1, and the blast comes on the next server tick.
        player.m_5706_(zombie);
        assertEquals(19f, zombie.m_21223_());
        tick(1);
        float afterExplosion = zombie.m_21223_();
        assertTrue(afterExplosion < 19f);
        assertEquals(20f, bystander.m_21223_());
        assertEquals(20f, player.m_21223_());

        // A second hit right after does only its own 1, so the blast fires once within the window.
        player.m_5706_(zombie);
        tick(1);
        assertEquals(afterExplosion - 1, zombie.m_21223_());
    }

    @Test
    void ruMengRaisesMaxHealthToFortyEightWhileHeld() {
        holdBook(MyMoreEnchantments.RU_MENG);
        // Holding the book, max health is 48 and a heal of 100 stops at 48. Dropping the book
        // clamps both values back to 20.
        tick(1);
        assertEquals(48f, player.m_21233_());
        player.m_5634_(100);
        assertEquals(48f, player.m_21223_());

        putBookAway();
        tick(1);
        assertEquals(20f, player.m_21233_());
        assertEquals(20f, player.m_21223_());
    }

    @Test
    void zhongZhangFeedsThePlayerAndHalfTheHitsDoTwelveMoreOrTwentyFourOnAWitch() {
        // From food 5 and saturation 0, one tick with the book sets both to 20.
        player.m_36324_().m_38705_(5);
        player.m_36324_().setSaturation(0);
        holdBook(MyMoreEnchantments.ZHONG_ZHANG);
        tick(1);
        assertEquals(20, player.m_36324_().m_38702_());
        assertEquals(20f, player.m_36324_().m_38722_());

        Zombie zombie = spawn(EntityType.ZOMBIE, 1.5, 1, 0.5);
        Witch witch = spawn(EntityType.WITCH, -1.5, 1, 0.5);
        // A hit does 1 or 13 to the zombie (12 extra) and 1 or 25 to the witch (24 extra). Here 26
        // is the witch's full health.
        assertEquals(Set.of(1f, 13f), damagesOf(zombie, 20f));
        assertEquals(Set.of(1f, 25f), damagesOf(witch, 26f));
    }

    /** The damage each of 30 hits does, the target healed back to full between them. */
    private Set<Float> damagesOf(LivingEntity target, float full) {
        // Each hit starts from full, so full minus the health afterwards is that hit's damage. The
        // Set keeps only distinct outcomes, so the assertion passes whichever hits get the bonus,
        // as long as each outcome appears at least once in the 30.
        Set<Float> damages = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            target.m_21153_(full);
            player.m_5706_(target);
            damages.add(full - target.m_21223_());
        }
        return damages;
    }

    // ---- horns ----

    @Test
    void callComerCallsAPlayerMadeIronGolemAndTheHornCoolsDown() {
        ItemStack horn = holdHorn(MyMoreEnchantments.CALL_COMER, "call");
        // One blow spawns exactly one golem. It is player-made, has the player's UUID under
        // OwnerUUID, stands within one block and is announced in chat.
        blow(horn);
        List<IronGolem> golems = level.getAllEntities().stream()
                .filter(IronGolem.class::isInstance).map(IronGolem.class::cast).toList();
        assertEquals(1, golems.size());
        IronGolem golem = golems.get(0);
        assertTrue(golem.isPlayerCreated());
        assertEquals(player.m_20148_(), golem.getPersistentData().getUUID("OwnerUUID"));
        assertTrue(Math.abs(golem.m_20185_() - player.m_20185_()) <= 1 && Math.abs(golem.m_20189_() - player.m_20189_()) <= 1);
        assertEquals("✧玩家 Tester 呼唤来钢铁守护者。", lastMessage());

        // The horn item's cooldown still holds at 99 ticks and ends at 100.
        assertTrue(player.m_36335_().m_41519_(horn.m_41720_()));
        tick(99);
        assertTrue(player.m_36335_().m_41519_(horn.m_41720_()));
        tick(1);
        assertFalse(player.m_36335_().m_41519_(horn.m_41720_()));
    }

    @Test
    void admireStarsGuardsThePlayerAndDropsThirteenFireballsThatExplodeWhereTheyLand() {
        // ground under the floor, so a fireball falling into another's crater meets a block there
        for (int x = -24; x <= 24; x++) {
            // The stone fills a 49 by 49 area, 12 deep, from y -12 to -1.
            for (int z = -24; z <= 24; z++) {
                for (int y = -12; y < 0; y++) {
                    level.m_46597_(new BlockPos(x, y, z), Blocks.STONE.m_49966_());
                }
            }
        }
        // The player gets f_19606_ at amplifier 4 for 60 ticks. Thirteen fireballs start at y
        // 35.5, each within 24 blocks of (0.5, 0.5) horizontally.
        blow(holdHorn(MyMoreEnchantments.ADMIRE_STARS, "admire"));
        assertEffect(player, MobEffects.f_19606_, 4, 60);
        List<Vec3> starts = fireballs().stream().map(SmallFireball::m_20182_).toList();
        assertEquals(13, starts.size());
        for (Vec3 start : starts) {
            assertEquals(35.5, start.f_82480_);
            assertTrue(Math.abs(start.f_82479_ - 0.5) <= 24 && Math.abs(start.f_82481_ - 0.5) <= 24);
        }
        // The zombie stands 2 east of the first fireball's column and the player 2 east of the
        // second.
        Zombie zombie = spawn(EntityType.ZOMBIE, starts.get(0).f_82479_ + 2, 1, starts.get(0).f_82481_);
        player.m_6034_(starts.get(1).f_82479_ + 2, 1, starts.get(1).f_82481_);

        // By 30 ticks every fireball is gone. m_46859_ must hold three blocks east of each column
        // at y 0, and f_50083_ must appear somewhere in the box.
        tick(30);
        assertTrue(fireballs().isEmpty());
        for (Vec3 start : starts) {
            assertTrue(level.m_46859_(BlockPos.m_274561_(start.f_82479_ + 3, 0, start.f_82481_)), "power 4 at " + start);
        }
        assertTrue(BlockPos.m_121921_(new AABB(-24, -12, -24, 24, 8, 24))
                .anyMatch(pos -> level.m_8055_(pos).m_60734_() == Blocks.f_50083_));
        assertTrue(zombie.m_21223_() < 20f);
        assertEquals(20f, player.m_21223_());
        // While guarded, knockback leaves motion at zero. After 61 ticks in all, one past the
        // 60-tick effect, the same knockback moves toward negative x.
        player.m_147240_(1, 1, 0);
        assertEquals(Vec3.f_82478_, player.m_20184_());
        tick(31);
        player.m_147240_(1, 1, 0);
        assertTrue(player.m_20184_().f_82479_ < 0);
    }

    @Test
    void aFireballThatSeesABlockAndThePlayerBelowItExplodesOnce() {
        blow(holdHorn(MyMoreEnchantments.ADMIRE_STARS, "admire"));
        Vec3 start = fireballs().get(0).m_20182_();
        // Stone at y 27 under the first fireball, with the player at y 28 on top of it, means the
        // fireball meets both. Only one f_123812_ particle is sent in 4 ticks, so they trigger
        // just one explosion.
        level.m_46597_(BlockPos.m_274561_(start.f_82479_, 27, start.f_82481_), Blocks.STONE.m_49966_());
        player.m_6034_(start.f_82479_, 28, start.f_82481_);
        tick(4);
        assertEquals(1, level.getSentParticles().stream().filter(p -> p.particle() == ParticleTypes.f_123812_).count());
    }

    private List<SmallFireball> fireballs() {
        return level.getAllEntities().stream()
                .filter(SmallFireball.class::isInstance).map(SmallFireball.class::cast).toList();
    }

    @Test
    void dreamFutureGivesSpeedThreeToEveryoneWithin32() {
        // The zombie is 20 blocks away and still gets f_19596_ at amplifier 2 for 80 ticks.
        Zombie zombie = spawn(EntityType.ZOMBIE, 20.5, 1, 0.5);
        blow(holdHorn(MyMoreEnchantments.DREAM_FUTURE, "dream"));
        assertEffect(player, MobEffects.f_19596_, 2, 80);
        assertEffect(zombie, MobEffects.f_19596_, 2, 80);
    }

    @Test
    void yearnShoreGivesLevitationAndSlowFallingWithin32() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 5.5, 1, 0.5);
        blow(holdHorn(MyMoreEnchantments.YEARN_SHORE, "yearn"));
        for (LivingEntity entity : List.of(player, zombie)) {
            // Both get f_19620_ at amplifier 1 for 100 ticks and f_19591_ at amplifier 1 for 140.
            assertEffect(entity, MobEffects.f_19620_, 1, 100);
            assertEffect(entity, MobEffects.f_19591_, 1, 140);
        }
    }

    @Test
    void ponderPastSlowsEveryoneWithin32AndNoOneFurther() {
        Zombie near = spawn(EntityType.ZOMBIE, 5.5, 1, 0.5);
        // At 40 blocks this zombie is past 32, so it must not get f_19597_.
        Zombie far = spawn(EntityType.ZOMBIE, 40.5, 1, 0.5);
        blow(holdHorn(MyMoreEnchantments.PONDER_PAST, "ponder"));
        assertEffect(player, MobEffects.f_19597_, 2, 80);
        assertEffect(near, MobEffects.f_19597_, 2, 80);
        assertFalse(far.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void singLifeHealsEveryoneWithin32ByEight() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 5.5, 1, 0.5);
        zombie.m_21153_(5);
        player.m_21153_(10);
        blow(holdHorn(MyMoreEnchantments.SING_LIFE, "sing"));
        // The zombie goes from 5 to 13 and the player from 10 to 18: +8 each.
        assertEquals(13f, zombie.m_21223_());
        assertEquals(18f, player.m_21223_());
    }

    @Test
    void seekSomethingPointsTowardsTheVillageForFortyTicksThenFindsNothingOutOfRange() {
        // A structure from the f_215889_ tag sits 100 blocks east. The blow reports 100 m and adds
        // one listener to the Forge bus.
        level.placeStructure(StructureTags.f_215889_, new BlockPos(100, 1, 0));
        EventBus bus = (EventBus) MinecraftForge.EVENT_BUS;
        int listeners = bus.registeredCount();
        ItemStack horn = holdHorn(MyMoreEnchantments.SEEK_SOMETHING, "seek");
        blow(horn);
        assertEquals("✧发现村庄 [距离: 100米]", lastMessage());
        assertEquals(listeners + 1, bus.registeredCount());

        // Over 40 ticks the trail sends 70 f_123810_ particles, each heading +x (dx over 0.29, dz
        // near 0). One more tick removes the listener, and the 59 ticks after that add none.
        tick(40);
        List<ServerLevel.SentParticles> trail = level.getSentParticles().stream()
                .filter(p -> p.particle() == ParticleTypes.f_123810_).toList();
        assertEquals(70, trail.size());
        assertTrue(trail.stream().allMatch(p -> p.dx() > 0.29 && Math.abs(p.dz()) < 0.01));
        tick(1);
        assertEquals(listeners, bus.registeredCount());
        tick(59);
        assertEquals(70, level.getSentParticles().stream().filter(p -> p.particle() == ParticleTypes.f_123810_).count());

        // By now 40 + 1 + 59 = 100 ticks have passed since the first blow. Far from any structure,
        // the horn reports nothing found.
        player.m_6034_(10000.5, 1, 0.5);
        blow(horn);
        assertEquals("✧附近未发现特殊结构", lastMessage());
    }

    @Test
    void feelNowClearsEveryEffectWithin32() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 5.5, 1, 0.5);
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 1));
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
        // The zombie carries two effects and the player one, and one blow empties both.
        blow(holdHorn(MyMoreEnchantments.FEEL_NOW, "feel"));
        assertTrue(zombie.m_21220_().isEmpty());
        assertTrue(player.m_21220_().isEmpty());
    }
}
