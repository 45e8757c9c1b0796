/*
 * When a non-zombie living entity dies on the server and the killer is a Zombie but not a
 * ZombifiedPiglin, a fresh Zombie is created at the victim's position. It is initialised with
 * spawn type EVENT and the difficulty at the killer's position, then added to the level.
 */
package com.main.mymoreenchantments.jizhi.cp;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EntityEventHandler {
    @SubscribeEvent
    public static void onEntityKilled(LivingDeathEvent event) {
        Level world = event.getEntity().m_9236_();
        if(world.m_5776_()) return;

        // 检查击杀来源是否为Zombie（非猪灵）且非僵尸被击杀
        Entity attacker = event.getSource().m_7639_();
        // ZombifiedPiglin is a subclass of Zombie, so it has to be excluded explicitly.
        if(attacker instanceof Zombie zombie && !(attacker instanceof ZombifiedPiglin)) {
            Entity target = event.getEntity();
            // Victims that are themselves zombies are skipped, so a zombie killing a zombie does
            // not produce an extra one.
            if(!(target instanceof Zombie)) {
                // 在目标位置生成新的僵尸
                Zombie newZombie = new Zombie(world);
                newZombie.m_20359_(target);
                // The difficulty is looked up at the killer's block position, not the victim's.
                newZombie.m_6518_((ServerLevelAccessor) world, world.m_6436_(zombie.m_20183_()),
                        MobSpawnType.EVENT, null, null);
                world.m_7967_(newZombie);


            }
        }
    }
}
