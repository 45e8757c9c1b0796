// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.jetbrains.annotations.Nullable;

/** The integrated server: an overworld and a nether, its players, its loot tables, and the tick. */
public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final LootDataManager lootData = new LootDataManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(long seed) {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, seed));
        // The nether gets the seed plus one here; in Minecraft every level shares the world seed.
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, seed + 1));
        ServerLifecycleHooks.setCurrentServer(this);
        lootData.reload();
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.f_46428_);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public LootDataManager m_278653_() {
        return lootData;
    }

    /** Work handed to the server runs within its next tick. */
    @Override
    public void execute(Runnable task) {
        // Always queued here, even from within a tick, unlike Minecraft, which can run a task at
        // once when called on its own thread.
        tasks.add(task);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
