// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Sent to the client, which is not rebuilt: nothing here reads what it carries. */
public class ClientboundSetCarriedItemPacket implements Packet<Object> {
    public ClientboundSetCarriedItemPacket(int slot) {
    }
}
