// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.core;

/** A registry's type, used in registry keys; the entries live in Forge's registries. */
public interface Registry<T> {
}
