// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

/** Keeps where the mob was asked to go and how fast; nothing walks it there. */
public class PathNavigation {
    private Entity target;
    private double speed;

    public boolean m_5624_(Entity target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    public boolean m_26572_() {
        return target != null;
    }

    public void m_26573_() {
        target = null;
        speed = 0;
    }

    @Nullable
    public Entity getTarget() {
        return target;
    }

    public double getSpeed() {
        return speed;
    }
}
