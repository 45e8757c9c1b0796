// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Sets no follow range, while Minecraft's zombie sets it to 35.
 */
public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        setBaseAttribute(Attributes.f_22279_, 0.23);
        setBaseAttribute(Attributes.f_22281_, 3.0);
        setBaseAttribute(Attributes.ARMOR, 2.0);
    }

    public Zombie(Level level) {
        this(EntityType.ZOMBIE, level);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
