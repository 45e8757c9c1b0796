// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClientboundTeleportEntityPacket(int id, Vec3 position) implements Packet<Object> {
    public ClientboundTeleportEntityPacket(Entity entity) {
        this(entity.m_19879_(), entity.m_20182_());
    }
}
