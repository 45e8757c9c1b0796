// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> savedData = new HashMap<>();

    /** A player logs in: its saved data comes back, it joins its level, PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        CompoundTag saved = savedData.get(player.m_20148_());
        if (saved != null) {
            for (String key : saved.getAllKeys()) {
                player.getPersistentData().m_128365_(key, saved.m_128469_(key).copy());
            }
        }
        players.add(player);
        player.serverLevel().addPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A player logs out: PlayerLoggedOutEvent, its data is saved, it leaves its level. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savedData.put(player.m_20148_(), player.getPersistentData().copy());
        players.remove(player);
        player.serverLevel().removePlayer(player);
        player.m_146870_();
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public void m_11268_(Packet<?> packet) {
        players.forEach(player -> player.f_8906_.m_9829_(packet));
    }
}
