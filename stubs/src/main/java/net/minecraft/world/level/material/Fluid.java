// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class Fluid {
    private final TagKey<Fluid> tag;
    private final FluidState defaultState = new FluidState(this);

    public Fluid(TagKey<Fluid> tag) {
        this.tag = tag;
    }

    /**
     * Each fluid has at most one tag here.
     */
    public boolean is(TagKey<Fluid> other) {
        return other.equals(tag);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }
}
