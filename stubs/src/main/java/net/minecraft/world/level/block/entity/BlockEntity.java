// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.block.entity;

/** No block here keeps a block entity; the type exists for the calls that pass one along. */
public abstract class BlockEntity {
}
