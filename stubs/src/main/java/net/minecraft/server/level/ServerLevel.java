// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.Structure;
import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final Set<ChunkPos> forcedChunks = new HashSet<>();
    private final List<PlacedStructure> structures = new ArrayList<>();
    private final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, seed);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        // A new list on each call here, while Minecraft returns the level's own player list.
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    public void addPlayer(ServerPlayer player) {
        entities.add(player);
    }

    public void removePlayer(ServerPlayer player) {
        entities.remove(player);
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        for (Entity entity : entities) {
            if (entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy,
                                                   double dz, double speed) {
        // Records the burst and returns the count of every player in the level, unlike Minecraft,
        // which counts only players close enough to be sent it.
        sentParticles.add(new SentParticles(particle, x, y, z, count, dx, dy, dz, speed));
        return m_6907_().size();
    }

    /** Every burst of particles the level sent to its players, in order. */
    public List<SentParticles> getSentParticles() {
        return List.copyOf(sentParticles);
    }

    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
        ChunkPos pos = new ChunkPos(chunkX, chunkZ);
        return forced ? forcedChunks.add(pos) : forcedChunks.remove(pos);
    }

    /** Where a structure of the tag stands (what world generation would have placed). */
    public void placeStructure(TagKey<Structure> tag, BlockPos pos) {
        structures.add(new PlacedStructure(tag, pos));
    }

    /** The nearest placed structure of the tag within the radius, counted in chunks. */
    @Nullable
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos from, int radius, boolean skipKnownStructures) {
        BlockPos nearest = null;
        for (PlacedStructure structure : structures) {
            BlockPos pos = structure.pos();
            boolean inRange = Math.abs((pos.m_123341_() >> 4) - (from.m_123341_() >> 4)) <= radius
                    && Math.abs((pos.m_123343_() >> 4) - (from.m_123343_() >> 4)) <= radius;
            if (structure.tag().equals(tag) && inRange && (nearest == null || from.m_123331_(pos) < from.m_123331_(nearest))) {
                nearest = pos;
            }
        }
        return nearest;
    }

    /** One tick: time advances, every entity ticks, the removed leave. */
    public void tick() {
        tickTime();
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(entity -> entity.m_213877_() && !(entity instanceof ServerPlayer));
    }

    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy,
                                double dz, double speed) {
    }

    private record PlacedStructure(TagKey<Structure> tag, BlockPos pos) {
    }
}
