// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

/** Sent to the client, which is not rebuilt: nothing here reads what it carries. */
public class ClientboundUpdateAttributesPacket implements Packet<Object> {
    public ClientboundUpdateAttributesPacket(int entityId, Collection<AttributeInstance> attributes) {
    }
}
