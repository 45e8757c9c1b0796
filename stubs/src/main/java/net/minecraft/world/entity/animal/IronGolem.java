// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem {
    private boolean playerCreated;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        setBaseAttribute(Attributes.f_22276_, 100.0);
        setBaseAttribute(Attributes.f_22279_, 0.25);
        setBaseAttribute(Attributes.f_22278_, 1.0);
        setBaseAttribute(Attributes.f_22281_, 15.0);
    }

    public void m_28887_(boolean playerCreated) {
        this.playerCreated = playerCreated;
    }

    public boolean isPlayerCreated() {
        return playerCreated;
    }
}
