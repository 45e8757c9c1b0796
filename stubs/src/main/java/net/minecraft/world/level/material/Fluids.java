// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

/**
 * No flowing fluids here, unlike Minecraft's.
 */
public class Fluids {
    public static final Fluid EMPTY = new Fluid(null);
    public static final Fluid WATER = new Fluid(FluidTags.f_13131_);
    public static final Fluid LAVA = new Fluid(FluidTags.LAVA);
}
