// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.jetbrains.annotations.Nullable;

/** A world: blocks kept in a map (air elsewhere), its entities, time, weather and random. */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("the_nether"));
    public final RandomSource f_46441_;
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;
    private long dayTime;
    private boolean raining;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.create(seed);
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /** One tick of world time. */
    protected void tickTime() {
        gameTime++;
        dayTime++;
    }

    /**
     * The build limits of -64 and 320 are fixed for every dimension, unlike Minecraft, where they
     * come from the dimension type (the nether spans 0 to 256).
     */
    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        // No block entity is ever stored, so this is always null.
        return null;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour updates or client syncs happen.
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (drop) {
            Block.m_49881_(state, this, pos, null, null, net.minecraft.world.item.ItemStack.f_41583_);
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override
    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /**
     * Every position counts as loaded, unlike Minecraft, which checks loaded chunks.
     */
    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    /** The first free position above the highest block of the column. */
    @Override
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) {
                return new BlockPos(pos.m_123341_(), y + 1, pos.m_123343_());
            }
        }
        return new BlockPos(pos.m_123341_(), m_141937_(), pos.m_123343_());
    }

    /** It rains here when the level rains and nothing solid stands above. */
    public boolean m_46758_(BlockPos pos) {
        if (!raining) {
            return false;
        }
        for (int y = pos.m_123342_() + 1; y < m_151558_(); y++) {
            if (m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_280296_()) {
                return false;
            }
        }
        return true;
    }

    /** Walks the segment and stops at the first block that is not air (fluids ignored). */
    @Override
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 delta = context.getTo().m_82546_(from);
        // The segment is sampled eight times per block of length and full cubes are tested.
        // Minecraft traces block shapes exactly and reports the face that was hit, while this
        // always reports UP.
        int steps = Math.max(1, (int) Math.ceil(delta.length() * 8));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
            BlockState state = m_8055_(pos);
            if (!state.m_60795_() && !state.m_278721_()) {
                return new BlockHitResult(point, net.minecraft.core.Direction.UP, pos, false);
            }
        }
        Vec3 to = context.getTo();
        return BlockHitResult.miss(to, net.minecraft.core.Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        // Only solid blocks are tested here. Minecraft also checks entity collisions and the world
        // border.
        return BlockPos.m_121921_(box).noneMatch(pos -> m_8055_(pos).m_280296_() && new AABB(pos).intersects(box));
    }

    // ---- entities ----

    @Override
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity entity : entities) {
            if (entity.m_19879_() == id) {
                return entity;
            }
        }
        return null;
    }

    public abstract List<? extends Player> m_6907_();

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.m_213877_() && entity.m_20191_().intersects(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().intersects(box)
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    @Nullable
    public Player m_45924_(double x, double y, double z, double distance, boolean creativePlayers) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player player : m_6907_()) {
            double d = player.m_20182_().distanceTo(new Vec3(x, y, z));
            if (!player.m_5833_() && (distance < 0 || d < distance) && d < best && (!creativePlayers || !player.m_7500_())) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    // ---- explosions ----

    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return m_255391_(source, x, y, z, radius, false, interaction);
    }

    /** Hurts the living within the radius; the blocks in it become air unless the interaction is NONE. */
    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire,
                               ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, interaction);
        explosion.explode();
        return explosion;
    }

    public enum ExplosionInteraction {
        NONE, MOB, TNT
    }

    // ---- things a player would see or hear ----

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    @Override
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_7605_(Entity entity, byte event) {
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // Difficulty is fixed at 1.0, unlike Minecraft, where it changes with time and local
        // inhabitance.
        return new DifficultyInstance(1.0F);
    }
}
