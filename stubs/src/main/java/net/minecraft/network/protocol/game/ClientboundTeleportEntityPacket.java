// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** Sent to the client, which is not rebuilt: nothing here reads what it carries. */
public class ClientboundTeleportEntityPacket implements Packet<Object> {
    public ClientboundTeleportEntityPacket(Entity entity) {
    }
}
