/*
 * Makes snow golems attack what a player hit within the last 200 ticks. Hits on entities that are
 * neither players nor snow golems are stored per player UUID. On a server tick, a golem with no
 * usable target picks the newest fresh record whose target is in its level and within 20 blocks,
 * then emits particles. Every snow golem tick also prunes records older than 200 ticks.
 */
package com.main.mymoreenchantments.jizhi.Golem;

import java.util.Comparator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme")
public class SnowGolemPriorityTargetSystem {
    /**
     * A later hit by the same player replaces that player's record. Records from all levels share
     * this map, which is why isValid checks the level.
     */
    private static final Map<UUID, AttackRecord> PLAYER_ATTACK_RECORDS = new ConcurrentHashMap<>();
    private static final int RECORD_DURATION = 200; // 10秒 = 200 ticks
    private static final double DETECTION_RANGE = 20.0;

    private record AttackRecord(LivingEntity target, long timestamp) {
        /**
         * Comparing level identity keeps a golem from chasing targets recorded in another level.
         */
        public boolean isValid(Level level) {
            return target.m_6084_()
                && !(target instanceof Player)
                && !(target instanceof SnowGolem)
                && target.m_9236_() == level;
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            LivingEntity target = event.getEntity();
            
            if (isValidTarget(target)) {
                PLAYER_ATTACK_RECORDS.put(
                    player.m_20148_(),
                    new AttackRecord(target, player.m_9236_().m_46467_())
                );
            }
        }
    }

    @SubscribeEvent
    public static void onSnowGolemUpdate(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof SnowGolem snowGolem)) return;
        if (snowGolem.m_9236_().m_5776_()) return;

        // 只在目标无效时尝试更新
        if (shouldUpdateTarget(snowGolem)) {
            findBestTarget(snowGolem).ifPresent(target -> {
                snowGolem.m_6710_(target);
                spawnTargetingParticles(snowGolem);
            });
        }

        // 定期清理过期记录
        cleanExpiredRecords(snowGolem.m_9236_().m_46467_());
    }

    private static boolean isValidTarget(LivingEntity entity) {
        return entity.m_6084_() 
            && !(entity instanceof Player)
            && !(entity instanceof SnowGolem);
    }

    /**
     * There is no expiry check, so a golem with a valid target keeps it even when fresher records
     * appear.
     */
    private static boolean shouldUpdateTarget(SnowGolem golem) {
        LivingEntity currentTarget = golem.m_5448_();
        return currentTarget == null 
            || !currentTarget.m_6084_()
            || !isValidTarget(currentTarget);
    }

    private static Optional<LivingEntity> findBestTarget(SnowGolem golem) {
        long currentTime = golem.m_9236_().m_46467_();
        
        return PLAYER_ATTACK_RECORDS.values().stream()
            .filter(record -> record.timestamp() + RECORD_DURATION >= currentTime)
            .filter(record -> record.isValid(golem.m_9236_()))
            .filter(record -> isInRange(record.target(), golem))
            .max(Comparator.comparingLong(AttackRecord::timestamp))
            .map(AttackRecord::target);
    }

    private static boolean isInRange(LivingEntity target, SnowGolem golem) {
        // Compares the squared distance with 20 × 20 = 400. A target 15 blocks away (225)
        // qualifies; one 21 blocks away (441) does not.
        double distanceSqr = target.m_20280_(golem);
        return distanceSqr <= DETECTION_RANGE * DETECTION_RANGE;
    }

    private static void spawnTargetingParticles(SnowGolem golem) {
        if (!(golem.m_9236_() instanceof ServerLevel level)) return;

        level.m_8767_(ParticleTypes.f_175821_,
            golem.m_20185_(),
            golem.m_20186_() + 0.5,
            golem.m_20189_(),
            8, 0.3, 0.2, 0.3, 0.1);
    }

    /**
     * Runs on every snow golem tick, so it repeats within one tick when several golems exist. A
     * record from tick 1000 is removed at tick 1201, the same tick it stops passing the freshness
     * filter.
     */
    private static void cleanExpiredRecords(long currentTime) {
        PLAYER_ATTACK_RECORDS.values().removeIf(record -> 
            currentTime - record.timestamp() > RECORD_DURATION);
    }
}
