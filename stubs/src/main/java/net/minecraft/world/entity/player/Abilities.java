// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.player;

/**
 * Only two of Minecraft's ability flags exist here.
 */
public class Abilities {
    public boolean f_35935_;
    public boolean instabuild;
}
