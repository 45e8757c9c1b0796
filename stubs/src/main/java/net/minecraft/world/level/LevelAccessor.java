// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    DifficultyInstance m_6436_(BlockPos pos);

    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    MinecraftServer m_7654_();

    RandomSource m_213780_();

    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7967_(Entity entity);

    /**
     * This is abstract in the stub, while Minecraft gives this two-argument form a default that
     * delegates to the overload taking the breaking entity.
     */
    boolean m_46961_(BlockPos pos, boolean drop);
}
