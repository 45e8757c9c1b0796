// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.levelgen.structure;

/** A kind of structure; the level keeps where structures of a tag were placed. */
public abstract class Structure {
}
