// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid) {
        super(false, false);
        this.fluid = fluid;
    }

    /**
     * Always the fluid's one state; Minecraft's picks it by fill level.
     */
    @Override
    public FluidState getFluidState() {
        return fluid.defaultFluidState();
    }
}
