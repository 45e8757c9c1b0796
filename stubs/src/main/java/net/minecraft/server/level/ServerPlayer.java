// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;

/**
 * A server player whose game mode is read from its mode object and whose chat and action-bar
 * messages are kept in call order.
 */
public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private final List<Message> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    /** Moves the player into a level at a place. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            serverLevel().removePlayer(this);
            setLevel(level);
            level.addPlayer(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_240418_(Component message, boolean actionBar) {
        // The message is only stored here, where the game sends it to the client.
        messages.add(new Message(message, actionBar));
    }

    @Override
    public void m_213846_(Component message) {
        m_240418_(message, false);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        m_240418_(message, actionBar);
    }

    /** Everything the player was told, in order: chat lines and action-bar lines. */
    public List<Message> getMessages() {
        return List.copyOf(messages);
    }

    public record Message(Component text, boolean actionBar) {
    }
}
