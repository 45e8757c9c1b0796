/*
 * Deals damage once a second to undead mobs while they carry the glowing effect, crediting whoever
 * applied it. onEffectAdded records the applier in a shared map when the effect is added.
 * onLivingTick counts ticks in the mob's persistent data, and on every 20th tick it hurts the mob
 * by the configured amount and spawns particles on the server. Once the effect is gone, the
 * counter tag and the map entry are removed.
 */
package com.main.mymoreenchantments.jizhi.SA;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GlowingEffectDamageHandler {
    private static final String TIMER_TAG = "GlowingDamageTimer";
    // 弱引用来关联效果施加者
    private static final Map<LivingEntity, Entity> GLOWING_SOURCES = Collections.synchronizedMap(new WeakHashMap<>());

    // 记录发光效果的施加者（如玩家）
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        if (event.getEffectInstance().m_19544_() == MobEffects.f_19619_) {
            // The map has weak keys, so an entry can vanish once the mob is no longer referenced
            // elsewhere, and it is wrapped so that put, get and remove are synchronized. The
            // applier stored here may be null, which later falls through to the damage branch that
            // needs no entity.
            GLOWING_SOURCES.put(
                    event.getEntity(),
                    event.getEffectSource() // 获取效果施加者
            );
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_6336_() != MobType.f_21641_){ // 只对亡灵生物生效
            return;
        }
        if (entity.m_21023_(MobEffects.f_19619_)) {
            // 持久化伤害计时器
            CompoundTag data = entity.getPersistentData();
            // A missing tag reads as 0, so a mob that has just started glowing is first hurt on
            // its 20th tick.
            int timer = data.m_128451_(TIMER_TAG);

            // 每秒处理一次（20 tick = 1秒）
            if (++timer >= 20) {
                Entity source = GLOWING_SOURCES.getOrDefault(entity, null);
                // With a recorded applier, that entity is passed as both direct and indirect cause
                // of the damage; otherwise a source built without any entity is used.
                DamageSource damageSource = source != null
                        ? entity.m_9236_().m_269111_().m_269104_(source, source)
                        : entity.m_9236_().m_269111_().m_269425_();

                // 造成伤害（使用配置值）
                entity.m_6469_(
                        damageSource,
                        ModEnchantmentConfig.GLOWING_DAMAGE.get().floatValue()
                );

                // 添加粒子效果
                if (!entity.m_9236_().m_5776_()) {
                    ServerLevel level = (ServerLevel) entity.m_9236_();
                    level.m_8767_(
                            ParticleTypes.f_175830_,
                            entity.m_20185_(),
                            entity.m_20186_() + entity.m_20206_() / 2,
                            entity.m_20189_(),
                            32, 0.5, 0.5, 0.5, 0.2
                    );
                }

                timer = 0;
            }
            // The count is written back every tick so it carries over to the next tick; after a
            // hit it holds 0.
            data.m_128405_(TIMER_TAG, timer);
        } else {
            // 清理数据
            entity.getPersistentData().m_128473_(TIMER_TAG);
            GLOWING_SOURCES.remove(entity);
        }
    }
}
