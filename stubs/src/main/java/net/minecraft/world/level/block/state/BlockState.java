// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FluidState;

/** Every block here has one state. */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block.isAir();
    }

    public boolean m_280296_() {
        return block.isSolid();
    }

    /**
     * This stub ignores the level and position and returns only the block's solid flag, while
     * Minecraft's version passes them to the state's own check.
     */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return block.isSolid();
    }

    public FluidState m_60819_() {
        return block.getFluidState();
    }

    public boolean m_278721_() {
        return block instanceof LiquidBlock;
    }

    public boolean m_278200_() {
        return block.isFlammable();
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}
