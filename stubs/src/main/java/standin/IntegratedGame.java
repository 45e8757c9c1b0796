// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package standin;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** The integrated game: the mod loaded, a server with its overworld, and the client of one player. */
public final class IntegratedGame {
    public static final int FLOOR_RADIUS = 24;
    public final MinecraftServer server;
    public final ServerLevel overworld;

    private IntegratedGame(MinecraftServer server) {
        this.server = server;
        this.overworld = server.overworld();
    }

    /** Loads the mod (and its configs) and starts a server whose overworld has a stone floor at y 0 under the spawn. */
    public static IntegratedGame start(Path gameDir, long seed) {
        Loader.load(gameDir);
        IntegratedGame game = new IntegratedGame(new MinecraftServer(seed));
        for (int x = -FLOOR_RADIUS; x <= FLOOR_RADIUS; x++) {
            for (int z = -FLOOR_RADIUS; z <= FLOOR_RADIUS; z++) {
                game.overworld.m_46597_(new BlockPos(x, 0, z), Blocks.STONE.m_49966_());
            }
        }
        return game;
    }

    /** A player logs in at the spawn; the client now plays as it. */
    public ServerPlayer login(UUID uuid, String name) {
        GameProfile profile = new GameProfile(uuid, name);
        ServerPlayer player = new ServerPlayer(server, overworld, profile);
        player.m_7678_(0.5, 1.0, 0.5, 0.0F, 0.0F);
        player.m_6853_(true);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = new ClientLevel(Level.f_46428_, 0L);
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, profile);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    public void logout(ServerPlayer player) {
        server.m_6846_().remove(player);
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().f_91073_ = null;
    }

    /**
     * Runs all the ticks at once on the calling thread, while a real server ticks on its own
     * thread at 20 ticks a second.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }
}
