// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Minecraft's evoker descends from illager classes, not straight from Monster.
 */
public class Evoker extends Monster {
    public Evoker(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
        setBaseAttribute(Attributes.f_22276_, 24.0);
        setBaseAttribute(Attributes.f_22279_, 0.5);
    }

    @Override
    public MobType m_6336_() {
        return MobType.ILLAGER;
    }
}
