/*
 * Opens the mod's "mme:main" channel, whose protocol string "1" must match on both sides.
 * Registers two empty messages: id 0 runs DoubleJumpHandler for the sender, and id 1 flips the
 * sender's persistent double-jump flag and reports the new state. register must run before either
 * send method is used.
 */
package com.main.mymoreenchantments.jizhi.doublejump;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL = "1";
    /**
     * Both acceptance predicates use PROTOCOL::equals, so a peer with any other version string is
     * refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("mme", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    public static void register() {
        INSTANCE.registerMessage(
                0,
                DoubleJumpPacket.class,
                DoubleJumpPacket::encode,
                DoubleJumpPacket::new,
                (msg, ctx) -> {
                    // The work is moved onto the main server thread with enqueueWork, so player
                    // data and motion are not changed from the network thread.
                    ctx.get().enqueueWork(() -> {
                        ServerPlayer player = ctx.get().getSender();
                        if(player != null) {
                            DoubleJumpHandler.handleDoubleJump(player);
                        }
                    });
                    // The packet is marked handled right away, even though the queued work runs
                    // later.
                    ctx.get().setPacketHandled(true);
                }
        );

        INSTANCE.registerMessage(
                1,
                ToggleDoubleJumpPacket.class,
                ToggleDoubleJumpPacket::encode,
                ToggleDoubleJumpPacket::new,
                (msg, ctx) -> {
                    ctx.get().enqueueWork(() -> {
                        ServerPlayer player = ctx.get().getSender();
                        if(player != null) {
                            // Inverts the same flag that DoubleJumpHandler checks, so the requests
                            // alternate between enable and disable.
                            boolean newState = !player.getPersistentData().m_128471_("mme_doublejump_enabled");
                            player.getPersistentData().m_128379_("mme_doublejump_enabled", newState);
                            player.m_5661_(
                                    Component.m_237113_("二段跳功能: " + (newState ? "§a启用" : "§c禁用")),
                                    true
                            );
                        }
                    });
                    ctx.get().setPacketHandled(true);
                }
        );
    }

    public static void sendToggleRequest() {
        INSTANCE.sendToServer(new ToggleDoubleJumpPacket());
    }

    public static void sendDoubleJumpRequest() {
        INSTANCE.sendToServer(new DoubleJumpPacket());
    }

    /**
     * Has no fields, so encode and the buffer constructor move no data, and the message id alone
     * carries the request.
     */
    public static class DoubleJumpPacket {
        public DoubleJumpPacket() {}
        public DoubleJumpPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
    }

    public static class ToggleDoubleJumpPacket {
        public ToggleDoubleJumpPacket() {}
        public ToggleDoubleJumpPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
    }
}
