/*
 * Steers iron golems toward whatever a nearby player last attacked. Attacks are stored per player
 * UUID along with the game time, so a newer hit replaces that player's older record. On each
 * server tick, if a golem's target is missing, invalid or stale, the newest qualifying record from
 * a nearby player becomes its target.
 */
package com.main.mymoreenchantments.jizhi.Golem;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme")
public class IronGolemTargetHandler {
    /**
     * Keyed by the attacking player, so each player contributes at most one record: their latest.
     */
    private static final Map<UUID, AttackRecord> PLAYER_ATTACK_RECORDS = new HashMap<>();
    private static final int PRIORITY_DURATION = 200; // 10秒 = 200 ticks

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // 只处理玩家攻击事件
        if (event.getSource().m_7639_() instanceof Player player) {
            LivingEntity target = event.getEntity();
            
            // 只在服务端记录有效目标
            if (target.m_9236_().m_5776_() || !isValidTarget(target)) return;

            // 记录玩家攻击目标和时间戳
            PLAYER_ATTACK_RECORDS.put(
                player.m_20148_(),
                new AttackRecord(target, player.m_9236_().m_46467_())
            );
        }
    }

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof IronGolem golem)) return;
        if (golem.m_9236_().m_5776_()) return;

        // 只在目标失效时更新
        if (shouldUpdateTarget(golem)) {
            Optional<LivingEntity> newTarget = findPriorityTarget(golem);
            newTarget.ifPresent(golem::m_6710_);
        }
    }

    private static boolean isValidTarget(LivingEntity entity) {
        return !(entity instanceof Player)
            && !(entity instanceof IronGolem)
            && entity.m_6084_();
    }

    private static boolean shouldUpdateTarget(IronGolem golem) {
        LivingEntity currentTarget = golem.m_5448_();
        return currentTarget == null 
            || !currentTarget.m_6084_()
            || !isValidTarget(currentTarget)
            || isTargetExpired(golem, currentTarget);
    }

    /**
     * A hit at tick 1000 keeps the target until tick 1200, and it expires at 1201. This matches
     * the inclusive freshness check in findPriorityTarget.
     */
    private static boolean isTargetExpired(IronGolem golem, LivingEntity target) {
        return golem.m_9236_().m_46467_() - getLastAttackTime(target) > PRIORITY_DURATION;
    }

    /**
     * Several players may have hit the same entity, so the latest of their timestamps is used.
     */
    private static long getLastAttackTime(LivingEntity target) {
        return PLAYER_ATTACK_RECORDS.values().stream()
            .filter(r -> r.target().equals(target))
            .mapToLong(AttackRecord::timestamp)
            .max()
            .orElse(0);
    }

    /**
     * Keeps players from m_6907_ within 256 by m_20280_. It then filters each player's record by
     * freshness, same level as the golem, distance 256 from the golem and validity. The most
     * recent surviving record wins.
     */
    private static Optional<LivingEntity> findPriorityTarget(IronGolem golem) {
        return golem.m_9236_().m_6907_().stream()
            .filter(player -> player.m_20280_(golem) <= 256)
            .flatMap(player -> Stream.ofNullable(PLAYER_ATTACK_RECORDS.get(player.m_20148_()))
                .filter(r -> r.timestamp() + PRIORITY_DURATION >= golem.m_9236_().m_46467_())
                .filter(r -> r.target().m_9236_() == golem.m_9236_())
                .filter(r -> r.target().m_20280_(golem) <= 256)
                .filter(r -> isValidTarget(r.target())))
            .max(Comparator.comparingLong(AttackRecord::timestamp))
            .map(AttackRecord::target);
    }

    /**
     * Equality and hashing use the target's m_20148_ plus the timestamp, not the entity reference.
     */
    record AttackRecord(LivingEntity target, long timestamp) {
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AttackRecord that = (AttackRecord) o;
            return timestamp == that.timestamp 
                && target.m_20148_().equals(that.target.m_20148_());
        }
        
        @Override
        public int hashCode() {
            return Objects.hash(target.m_20148_(), timestamp);
        }
    }
}
