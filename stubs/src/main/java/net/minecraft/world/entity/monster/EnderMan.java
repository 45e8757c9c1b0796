// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class EnderMan extends Monster {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
        setBaseAttribute(Attributes.f_22276_, 40.0);
        setBaseAttribute(Attributes.f_22279_, 0.3);
        setBaseAttribute(Attributes.f_22281_, 7.0);
    }
}
