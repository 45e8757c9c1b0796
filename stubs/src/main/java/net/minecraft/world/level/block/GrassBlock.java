// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** Bonemealed, it grows grass on the free grass blocks around it. */
public class GrassBlock extends Block implements BonemealableBlock {
    public GrassBlock() {
        super(true, false);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return level.m_8055_(pos.m_7494_()).m_60795_();
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos.m_121990_(pos.m_7918_(-3, 0, -3), pos.m_7918_(3, 0, 3)).forEach(ground -> {
            if (level.m_8055_(ground).m_60713_(this) && level.m_46859_(ground.m_7494_()) && random.m_188503_(4) == 0) {
                level.m_46597_(ground.m_7494_(), Blocks.GRASS.m_49966_());
            }
        });
        level.m_46597_(pos.m_7494_(), Blocks.GRASS.m_49966_());
    }
}
