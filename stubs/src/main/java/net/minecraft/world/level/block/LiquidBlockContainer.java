// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.block;

/** A block that can hold a liquid inside it (none of this stand-in's blocks do). */
public interface LiquidBlockContainer {
}
