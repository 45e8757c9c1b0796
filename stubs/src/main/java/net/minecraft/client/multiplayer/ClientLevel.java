// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, long seed) {
        super(dimension, true, seed);
    }

    @Override
    public List<LocalPlayer> m_6907_() {
        // Only LocalPlayers, freshly listed; Minecraft returns its stored list of every client
        // player.
        List<LocalPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof LocalPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }
}
